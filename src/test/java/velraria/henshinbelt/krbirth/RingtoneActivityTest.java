/*
 * Checks that both the ringtone button and the options menu open RingtoneActivity. It also checks
 * that tapping the second list entry stores its sound as the ringtone when writing settings is
 * allowed, and that a refused write stores nothing and opens the system page for this package.
 */
package velraria.henshinbelt.krbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velraria.henshinbelt.krbirth.util.DataCollection;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

	@Test
	public void ringtoneButtonAndMenuItemOpenTheRingtoneScreen() {
		BirthHenshinBeltActivity activity = BirthHenshinBeltActivityTest.launch();

		activity.findViewById(R.id.rl_ringtone).performClick();
		assertEquals(RingtoneActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// "Select Ringtone" is the menu's only item, added with no id.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0);
		assertEquals(RingtoneActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static RingtoneActivity tapSecond() {
		// setup runs create through resume and makes the activity visible, so the list has rows to
		// click.
		RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
		shadowOf(activity.getListView()).performItemClick(1);
		return activity;
	}

	@Test
	public void tappingAnEntryMakesItsSoundTheRingtone() {
		RingtoneActivity activity = tapSecond();

		assertEquals("android.resource://velraria.henshinbelt.krbirth/" + DataCollection.sound[1],
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void refusedWritingSetsNothingAndAsksForTheSetting() {
		Context context = RuntimeEnvironment.getApplication();
		// An errored WRITE_SETTINGS app op makes Settings.System.canWrite return false, which
		// sends the tap down the permission branch.
		shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
				AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
				AppOpsManager.MODE_ERRORED);
		RingtoneActivity activity = tapSecond();

		// Null shows that no ringtone was written on the refused tap.
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
		assertEquals("package:velraria.henshinbelt.krbirth", intent.getDataString());
	}
}
