/*
 * Drives the belt screen under Robolectric with every media file reported as one second long, so
 * advancing the main looper by SOUND_MS completes a sound. The helpers launch the screen, idle the
 * looper and check which resource a player plays. coinToTunnel and launchAfterASequence replay the
 * user's taps, and each test asserts the visible state, the started intents or the handler effects
 * that follow.
 */
package velraria.henshinbelt.krbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import velraria.henshinbelt.krbirth.util.DataCollection;

@RunWith(RobolectricTestRunner.class)
public class BirthHenshinBeltActivityTest {

	static final int SOUND_MS = 1000;

	@Before
	public void setUp() {
		// Registered before each launch, so every DataSource a player opens reports SOUND_MS as
		// its length and its completion fires once the looper is idled that far.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0);
			}
		});
	}

	static BirthHenshinBeltActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("velraria.henshinbelt.krbirth");
		return Robolectric
				.buildActivity(BirthHenshinBeltActivity.class, intent).setup().get();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static void assertPlays(MediaPlayer player, int sound) {
		assertTrue(player.isPlaying());
		// Players are compared by data source, which is the resource URI built from the package
		// and the raw id.
		assertEquals(DataSource.toDataSource("android.resource://velraria.henshinbelt.krbirth/" + sound),
				shadowOf(player).getDataSource());
	}

	static int frame(BirthHenshinBeltActivity activity) {
		// Identifies the current run frame by the drawable resource it was created from.
		return shadowOf(activity.imCoinRun.getDrawable()).getCreatedFromResId();
	}

	/** Taps the coin, waits for the hold loop, taps the tunnel and lets the run frames pass. */
	static void coinToTunnel(BirthHenshinBeltActivity activity) {
		activity.btnCoin.performClick();
		idle(SOUND_MS);
		activity.btnTunel.performClick();
		// 900 ms covers the three 300 ms steps after the tunnel tap: two run frames, then the
		// ending sound.
		idle(900);
	}

	/** Launches the screen and runs one coin sequence to its end. */
	static BirthHenshinBeltActivity launchAfterASequence() {
		BirthHenshinBeltActivity activity = launch();
		coinToTunnel(activity);
		// One more sound length lets the ending sound finish, after which the coin and attack
		// buttons are shown again.
		idle(SOUND_MS);
		return activity;
	}

	@Test
	public void launcherStartsTheBeltScreen() {
		BirthHenshinBeltActivity activity = launch();

		assertEquals(View.VISIBLE, activity.btnCoin.getVisibility());
		assertEquals(View.GONE, activity.hlv.getVisibility());
		assertFalse(activity.btnTunel.isEnabled());
		// loadAd posts onAdLoaded to the main looper, so the banner is checked only after the
		// looper has run.
		idle(100);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void coinTapRunsTheWholeSequence() {
		BirthHenshinBeltActivity activity = launch();

		activity.btnCoin.performClick();
		assertPlays(activity.mp, R.raw.insert_coin);
		assertEquals(View.GONE, activity.btnCoin.getVisibility());
		idle(SOUND_MS);
		assertPlays(activity.mp1, R.raw.hold_click);
		assertTrue(activity.btnTunel.isEnabled());

		activity.btnTunel.performClick();
		assertPlays(activity.mp2, R.raw.run_coin);
		assertFalse(activity.btnTunel.isEnabled());
		idle(300);
		assertEquals(R.drawable.im_coin_run1, frame(activity));
		idle(300);
		assertEquals(R.drawable.im_coin_run2, frame(activity));
		idle(300);
		assertPlays(activity.mp3, R.raw.ending_sound);
		assertNull(activity.mp1);

		idle(SOUND_MS);
		assertEquals(View.VISIBLE, activity.btnCoin.getVisibility());
		assertEquals(View.VISIBLE, activity.btnAttack.getVisibility());
		idle(2000);
		// AdBuddiz.showAd logs under this tag only at the Info log level, so any entry shows that
		// an interstitial was asked for once the sequence ended.
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").size() > 0);
	}

	@Test
	public void pickedAttackPlaysItsOwnSound() {
		BirthHenshinBeltActivity activity = launchAfterASequence();

		activity.btnAttack.performClick();
		assertEquals(View.VISIBLE, activity.hlv.getVisibility());
		// Picks the second cell: position 1 selects index 1 of DataCollection.
		activity.hlv.performItemClick(activity.hlv.getChildAt(1), 1, 1);
		assertEquals(View.GONE, activity.hlv.getVisibility());
		assertFalse(activity.btnAttack.isEnabled());

		idle(SOUND_MS);
		activity.btnTunel.performClick();
		idle(900);
		// After a pick, the ending player plays the picked attack's sound instead of ending_sound.
		assertPlays(activity.mp3, DataCollection.sound[1]);
	}

	@Test
	public void coinTapAfterAFinishedSequenceStartsAgain() {
		BirthHenshinBeltActivity activity = launchAfterASequence();

		coinToTunnel(activity);
		assertPlays(activity.mp3, R.raw.ending_sound);
	}

	@Test
	public void shareOffersTheShareText() {
		BirthHenshinBeltActivity activity = launch();

		activity.findViewById(R.id.rl_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://belt-maker.example"));
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backWithTheGridOpenClosesOnlyTheGrid() {
		BirthHenshinBeltActivity activity = launchAfterASequence();
		activity.btnAttack.performClick();

		activity.onBackPressed();
		assertEquals(View.GONE, activity.hlv.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backLeavesThroughExitActivity() {
		BirthHenshinBeltActivity activity = launch();

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking checks that both flags are set and ignores any other flags on the intent.
		assertEquals(newTask, home.getFlags() & newTask);

		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, home).create().get();
		assertTrue(exit.isFinishing());
		// ExitActivity finishes on create and moves its task to the back, so the app leaves
		// without staying on screen.
		assertTrue(shadowOf(exit).isTaskMovedToBack());
	}

	@Test
	public void backDuringTheInsertSoundLeavesNoSoundPlaying() {
		BirthHenshinBeltActivity activity = launch();
		activity.btnCoin.performClick();
		MediaPlayer insert = activity.mp;

		activity.onBackPressed();
		// Three sound lengths give any pending completion time to start a later sound, which the
		// test requires not to happen.
		idle(3 * SOUND_MS);
		assertFalse(insert.isPlaying());
		assertEquals(0, activity.conSound);
		assertFalse(activity.mp1.isPlaying());
	}

	@Test
	public void aCrashReachesTheReplacedHandlerOnce() {
		final int[] handled = new int[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				handled[0]++;
			}
		});
		// The counting handler is installed before launch. Whatever default the screen leaves
		// after a launch, a full sequence and another coin tap, that default must pass a crash on
		// to the counting handler exactly once.
		try {
			launchAfterASequence().btnCoin.performClick();
			Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
			assertEquals(1, handled[0]);
		} finally {
			// Restores the earlier default so later tests run with the usual handler.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void finishAllFinishesAnOpenScreen() {
		BirthHenshinBeltActivity activity = launch();

		// The static call reaches the open screen without holding a reference to it.
		BirthHenshinBeltActivity.finishAll();
		assertTrue(activity.isFinishing());
	}
}
