/*
 * Sends one screen-view hit named by screenName, building a new tracker from the activity's
 * GoogleAnalytics instance on every call rather than keeping one.
 */
package velraria.henshinbelt.krbirth.util;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Reports the screens of the app to analytics.
 */
public class GoogleAnalyticsRequest {

	public static void setRequestAnalytics(Activity activity, String screenName) {
		Tracker tracker = GoogleAnalytics.getInstance(activity).newTracker("YOUR_ANALYTICS_TRACKING_ID");
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
