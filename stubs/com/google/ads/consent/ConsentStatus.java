/*
 * Stand-in for the ad consent library's status, which no registry here serves.
 */
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
