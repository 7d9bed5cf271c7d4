/*
 * Stand-in for the Google Analytics SDK's Tracker, which no registry here serves: send logs the
 * hit with the screen set on the tracker; nothing goes over the network.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", trackingId + " " + hit.get("&t") + ": " + screenName);
	}
}
