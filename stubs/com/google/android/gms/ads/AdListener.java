/*
 * Stand-in for play-services-ads' AdListener, which no registry here serves: the callbacks that
 * the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * The real AdListener also has onAdClosed and onAdFailedToLoad.
	 */
	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
