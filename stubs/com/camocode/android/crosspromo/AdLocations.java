/*
 * Stand-in for the cross-promotion library's ad places.
 */
package com.camocode.android.crosspromo;

public enum AdLocations {
	wallapaper_settings
}
