/*
 * Stand-in for the AdBuddiz interstitial SDK, which no registry here serves: it keeps its settings
 * and logs each interstitial that is asked for; it shows no ad.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {

	private static AdBuddizLogLevel logLevel;
	private static String publisherKey;

	public static void setLogLevel(AdBuddizLogLevel level) {
		logLevel = level;
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
		// This logs only at level Info, and with no level set it does nothing.
		if (logLevel == AdBuddizLogLevel.Info) {
			Log.i("AdBuddiz", "interstitial asked for by " + activity.getLocalClassName()
					+ " with key " + publisherKey);
		}
	}

	public static void onDestroy() {
	}
}
