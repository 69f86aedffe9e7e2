/*
 * Stand-in for the ad service's callback: the action that runs once an interstitial is done.
 */
package com.camocode.android.ads;

public interface ActionAdListener {
	void startAction();
}
