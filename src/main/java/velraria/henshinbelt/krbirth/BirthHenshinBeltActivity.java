/*
 * Runs a belt toy screen. A coin tap plays an insert sound, then a looping hold sound with
 * blinking colour overlays. A tunnel tap then plays a run sound, steps a coin image through three
 * frames and ends with either the ending sound or the sound of an attack chosen from a grid. Each
 * stage starts the next from a MediaPlayer completion listener or a delayed Runnable on myHandler,
 * so the order insertCoin, holdClick, runCoin, runCoin1, runCoin2, then endingSound or
 * attackSound, then resetAll, is set by those callbacks. conSound records which players are live
 * so clearSound can stop them, and myHandler with myRunnable hold the latest scheduled step.
 */
package velraria.henshinbelt.krbirth;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;

import velraria.henshinbelt.krbirth.adap.AllAdapter;
import velraria.henshinbelt.krbirth.util.DataCollection;
import velraria.henshinbelt.krbirth.util.GoogleAnalyticsRequest;

public class BirthHenshinBeltActivity extends Activity {

	/**
	 * Static list used by finishAll: each screen adds itself in onCreate and removes itself in
	 * onDestroy.
	 */
	private static ArrayList<BirthHenshinBeltActivity> activities = new ArrayList<BirthHenshinBeltActivity>();

	Animation animFadeUp;
	Animation animFadeDown;
	Animation animFadeCoin;
	Animation animZoom;
	Animation animBlinkWhite;
	Animation animBlinkBlue;
	Animation animBlinkRed;
	ImageView imUp;
	ImageView imDown;
	ImageView imShadow;
	ImageView imCoin;
	ImageView imCoinRun;
	ImageView imTunel;
	ImageView imColorBlue;
	ImageView imColorWhite;
	ImageView imColorRed;
	ImageView btnCoin;
	ImageView btnAttack;
	GridView hlv;
	RelativeLayout btnTunel;
	Uri mUri;
	/**
	 * Grid position of the chosen attack; it indexes DataCollection.image for the button picture
	 * and DataCollection.sound for the attack sound, so both arrays must follow the grid's order.
	 */
	int selectAttack = 0;

	Animation.AnimationListener blinkBlueAnimList = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {

		}

	};


	Animation.AnimationListener blinkRedAnimList = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {


		}

	};

	Animation.AnimationListener blinkWhiteAnimList = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {

		}

	};


	/**
	 * Set when an attack is picked from the grid and cleared by a coin tap after a finished round;
	 * runCoin2 reads it to choose the attack sound over the ending sound.
	 */
	Boolean statusAttack = false;

	/**
	 * Tells clearSound which players to stop: 0 the insert sound on mp, 1 the hold loop on mp1, 2
	 * the run sound on mp2, 3 both mp1 and mp3, 4 the final sound on mp3.
	 */
	int conSound = 0;
	Animation.AnimationListener fadeCoinAnimList = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {

		}

	};

	/**
	 * Every timed step replaces both myHandler and myRunnable, so removeCallbacks(myRunnable)
	 * cancels only the most recently scheduled step, such as the next coin frame or the delayed
	 * ad.
	 */
	private Handler myHandler;
	private Runnable myRunnable;
	Animation.AnimationListener fadeDownAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {


		}

	};
	Animation.AnimationListener fadeUpAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {


		}

		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {

		}

	};
	/**
	 * True while the attack grid is shown; Back then closes the grid instead of leaving the
	 * screen.
	 */
	Boolean statusMenuActive = false;
	/**
	 * One player per stage: mp for the insert sound, mp1 for the hold loop, mp2 for the run sound
	 * and mp3 for the ending or attack sound. Each stage releases its old player and builds a new
	 * one.
	 */
	MediaPlayer mp = new MediaPlayer();
	MediaPlayer mp1 = new MediaPlayer();
	MediaPlayer mp2 = new MediaPlayer();

	MediaPlayer mp3 = new MediaPlayer();
	/**
	 * Kept so the coin button can re-run onCreate with the same state bundle.
	 */
	Bundle bunSaved;

	/**
	 * Calls finish on every screen currently held in the static list.
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	/**
	 * Releases the four players before onCreate rebuilds them and when the screen is destroyed.
	 */
	private void releasePlayers() {
		for (MediaPlayer player : new MediaPlayer[] { mp, mp1, mp2, mp3 }) {
			if (player != null) {
				player.release();
			}
		}
	}

	/**
	 * Stops the animations on the seven animated views; their visibility is left unchanged.
	 */
	private void clearAll() {
		imShadow.clearAnimation();
		imUp.clearAnimation();
		imDown.clearAnimation();
		imColorBlue.clearAnimation();
		imColorRed.clearAnimation();
		imColorWhite.clearAnimation();
		imCoin.clearAnimation();
	}

	/**
	 * Stops and resets the players selected by conSound and sets them to null, so later stages
	 * build fresh ones; it then cancels the latest pending step. Example: once the tunnel has been
	 * tapped conSound is 3, so both mp1 and mp3 are stopped.
	 */
	private void clearSound() {
		clearAll();
		switch (conSound) {
			case 0 :
				if (mp != null) {
					mp.stop();
					mp.reset();

					mp = null;
				}
				break;

			case 1 :

				if (mp1 != null) {
					mp1.stop();

					mp1.reset();

					mp1 = null;
				}
				break;
			case 2 :

				if (mp2 != null) {
					mp2.stop();
					mp2.reset();
					mp2 = null;
				}
				break;

			case 3 :
				if (mp1 != null) {
					mp1.stop();

					mp1.reset();

					mp1 = null;
				}
				if (mp3 != null) {
					mp3.stop();

					mp3.reset();

					mp3 = null;
				}
				break;

			case 4 :
				if (mp3 != null) {
					mp3.stop();

					mp3.reset();

					mp3 = null;
				}
				break;

		}
		myHandler.removeCallbacks(myRunnable);
	}

	/**
	 * Plays when no attack was chosen. It hides the running coin, starts the zoom and the two fade
	 * animations, stops the hold loop and plays the ending sound on mp3. That sound's completion
	 * calls resetAll to ready the screen for another round.
	 */
	private void endingSound() {
		imCoinRun.setVisibility(View.GONE);
		imShadow.startAnimation(animZoom);
		imUp.startAnimation(animFadeUp);

		imDown.startAnimation(animFadeDown);

		if (mp1 != null) {
			mp1.stop();
			mp1.reset();
			mp1 = null;
		}
		// Set before playback so clearSound stops mp3 from here on.
		conSound = 4;
		try {
			if (mp3 != null) {
				mp3.release();
			}
			mp3 = new MediaPlayer();
			mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ending_sound);
			mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp3.setDataSource(getApplicationContext(), mUri);
			// prepare is synchronous, so the file is ready when start runs below. Any failure
			// lands in the empty catch, no completion fires, and resetAll is not reached.
			mp3.prepare();

			mp3.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {



					resetAll();

				}

			});
			mp3.start();

		} catch (Exception e) {

		}

	}

	/**
	 * Runs when the insert sound completes. It enables the tunnel button, shows the running coin
	 * and colour overlays, starts the three blink animations and plays the hold sound on mp1.
	 */
	private void holdClick() {
		btnTunel.setEnabled(true);

		imCoinRun.setVisibility(View.VISIBLE);
		imColorBlue.setVisibility(View.VISIBLE);
		imColorRed.setVisibility(View.VISIBLE);
		imShadow.setVisibility(View.VISIBLE);
		imColorBlue.startAnimation(animBlinkBlue);
		imColorRed.startAnimation(animBlinkRed);
		imColorWhite.startAnimation(animBlinkWhite);
		conSound = 1;

		try {
			if (mp1 != null) {
				mp1.release();
			}
			mp1 = new MediaPlayer();
			mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hold_click);
			mp1.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp1.setDataSource(getApplicationContext(), mUri);
			mp1.prepare();

			mp1.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					// Restarts the same player from its own completion listener, so the hold sound
					// loops until another stage stops or resets mp1.
					mp1.start();

				}

			});
			mp1.start();

		} catch (Exception e) {

		}

	}

	/**
	 * Starts a round. It shows the coin with its fade-in and hides the coin button so it cannot be
	 * tapped again mid-round. It then plays the insert sound, whose completion hands over to
	 * holdClick.
	 */
	private void insertCoin() {

		imCoin.setVisibility(View.VISIBLE);
		imCoin.startAnimation(animFadeCoin);

		btnCoin.setVisibility(View.GONE);

		try {
			if (mp != null) {
				mp.release();
			}
			mp = new MediaPlayer();
			mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.insert_coin);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setDataSource(getApplicationContext(), mUri);
			mp.prepare();

			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					holdClick();
				}

			});
			mp.start();
		} catch (Exception e) {

		}

	}

	/**
	 * With the grid open, Back only closes it. Otherwise the screen finishes, sounds and
	 * animations stop, and ExitActivity starts in a cleared new task; ExitActivity's onCreate
	 * calls its own onBackPressed, which moves the task to the back and finishes.
	 */
	public void onBackPressed() {

		if (statusMenuActive == true) {
			hlv.setVisibility(View.GONE);
			statusMenuActive = false;
		} else {

			super.onBackPressed();
			clearSound();
			Intent homeIntent = new Intent(this, ExitActivity.class);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
			this.finish();
		}

	}

	public void onCreate() {
		// DEBUG
		if (BuildConfig.DEBUG) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectAll().penaltyLog().penaltyDeath().build());
		}
		super.onCreate(bunSaved);

	}

	/**
	 * Builds the screen and wires up the round. The coin button also re-runs it after a finished
	 * round, so each step here has to work on a screen that is already built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		bunSaved = savedInstanceState;
		super.onCreate(bunSaved);
		// Keeps a re-run of onCreate from adding this screen to the list twice.
		if (!activities.contains(this)) {
			activities.add(this);
		}

		setContentView(R.layout.layout_birth);
		// Installed as the default handler for every thread.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		// Starting at 0 ties clearSound to mp, the first player a round uses.
		conSound = 0;

		btnCoin = findViewById(R.id.iv_btn_coin);

		imColorWhite = findViewById(R.id.iv_coin_center2);
		imColorRed = findViewById(R.id.iv_coin_center1);
		imColorBlue = findViewById(R.id.iv_coin_center);
		imShadow = findViewById(R.id.iv_shadow);
		imCoin = findViewById(R.id.iv_coin);
		imCoinRun = findViewById(R.id.iv_run_coin);
		imUp = findViewById(R.id.iv_ball_up);
		imDown = findViewById(R.id.iv_ball_buttom);
		imTunel = findViewById(R.id.iv_tunel);
		imCoinRun.setImageResource(R.drawable.im_coin_run);
		imCoinRun.setVisibility(View.GONE);
		imColorBlue.setVisibility(View.GONE);
		imColorRed.setVisibility(View.GONE);
		imShadow.setVisibility(View.GONE);

		imCoin.setVisibility(View.GONE);
		btnTunel = findViewById(R.id.btn_tunel);

		// While false, a coin tap inserts the coin directly; resetAll sets it true so that later
		// taps rebuild the screen first.
		statusBtn = false;

		btnTunel.setEnabled(false);
		hlv = findViewById(R.id.lvGrid);
		hlv.setVisibility(View.GONE);
		// The grid shows DataCollection.image paired with DataCollection.name, and a tapped
		// position becomes selectAttack.
		AllAdapter adapter = new AllAdapter(DataCollection.image,
				BirthHenshinBeltActivity.this, DataCollection.name);

		hlv.setAdapter(adapter);
		btnAttack = findViewById(R.id.iv_btn_attack);
		btnAttack.setVisibility(View.GONE);

		animFadeUp = AnimationUtils.loadAnimation(this, R.anim.fade_up_move);
		animFadeUp.setAnimationListener(fadeUpAnimList);
		animFadeDown = AnimationUtils
				.loadAnimation(this, R.anim.fade_down_move);
		animFadeCoin = AnimationUtils.loadAnimation(this, R.anim.fade_in_move);
		animZoom = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		animBlinkWhite = AnimationUtils.loadAnimation(this, R.anim.blink_white);
		animBlinkBlue = AnimationUtils.loadAnimation(this, R.anim.blink_blue);
		animBlinkRed = AnimationUtils.loadAnimation(this, R.anim.blink_red);
		animFadeDown.setAnimationListener(fadeDownAnimList);
		animFadeCoin.setAnimationListener(fadeCoinAnimList);
		animZoom.setAnimationListener(zoomAnimList);
		animBlinkWhite.setAnimationListener(blinkWhiteAnimList);
		animBlinkBlue.setAnimationListener(blinkBlueAnimList);
		animBlinkRed.setAnimationListener(blinkRedAnimList);
		imShadow.clearAnimation();
		imUp.clearAnimation();
		imDown.clearAnimation();
		imColorBlue.clearAnimation();
		imColorRed.clearAnimation();
		imColorWhite.clearAnimation();

		imCoin.clearAnimation();

		// Opens the attack grid after clearing the shadow and ball animations, and marks the menu
		// active for Back.
		btnAttack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imShadow.clearAnimation();
				imUp.clearAnimation();
				imDown.clearAnimation();
				hlv.setVisibility(View.VISIBLE);

				statusMenuActive = true;

			}
		});
		hlv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Picking an attack shows its picture on the attack button and disables that
				// button. It then cancels the pending step, such as the delayed ad from resetAll,
				// and starts a new round with the attack flag set.
				selectAttack = position;
				hlv.setVisibility(View.GONE);
				btnAttack.setImageResource(DataCollection.image[selectAttack]);
				btnAttack.setEnabled(false);
				statusAttack = true;

				myHandler.removeCallbacks(myRunnable);

				imCoinRun.setImageResource(R.drawable.im_coin_run);

				insertCoin();
				statusMenuActive = false;

			}
		});
		btnCoin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// After a finished round statusBtn is true. The attack choice is dropped, the
				// pending ad step is cancelled and onCreate is re-run, so views, listeners and
				// players return to their start state before the coin is inserted.
				if (statusBtn == true) {
					statusAttack = false;

					myHandler.removeCallbacks(myRunnable);

					onCreate(bunSaved);

					insertCoin();
				} else {
					insertCoin();
				}

			}
		});
		btnTunel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Shows the pressed tunnel image for 500 ms while the run sequence starts at once.
				imTunel.setImageResource(R.drawable.im_tunel_press);
				Handler handle = new Handler();
				handle.postDelayed(new Runnable() {
					public void run() {
						imTunel.setImageResource(R.drawable.im_tunel);

					}
				}, 500);
				runCoin();
			}
		});

		// Releases any players left from an earlier run of onCreate before replacing them, so a
		// re-run frees their native resources.
		releasePlayers();
		mp = new MediaPlayer();

		mp1 = new MediaPlayer();
		mp2 = new MediaPlayer();
		mp3 = new MediaPlayer();
		myHandler = new Handler();
		// Gives myRunnable a starting value before any step is scheduled; it does nothing when
		// run.
		myRunnable = new Runnable() {
			public void run() {
			}
		};

		RelativeLayout btnShare = findViewById(R.id.rl_share);
		RelativeLayout btnRingtone = findViewById(R.id.rl_ringtone);

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToShare();
			}
		});

		btnRingtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToRingtone();
			}
		});

		GoogleAnalyticsRequest.setRequestAnalytics(BirthHenshinBeltActivity.this, "Birth Belt");
		buildAds();
	}
	AdView adView ;

	/**
	 * Keeps the banner hidden until an ad loads or opens and then shows it; if loading fails the
	 * banner stays hidden.
	 */
	private void buildAds() {
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener(){
			@Override
			public void onAdOpened() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Opens the ringtone screen with the left slide transition, the same as the options menu item.
	 */
	private void goToRingtone() {
		Intent intent = new Intent(BirthHenshinBeltActivity.this, RingtoneActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Sends a plain-text share with a body and a subject through a chooser.
	 */
	private void goToShare() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Check out ~ Kamen Rider Birth Henshin Belt ~ visit to http://belt-maker.example";
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		String shareSub = "Birth Henshin Belt";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	/**
	 * Removes this screen from the list, cancels the pending step, releases all four players, and
	 * frees the banner and the AdBuddiz SDK.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		activities.remove(this);
		myHandler.removeCallbacks(myRunnable);
		releasePlayers();
		if (adView != null) {
			adView.destroy();
		}
		AdBuddiz.onDestroy();

	}

	/**
	 * Set by resetAll once a round has finished; the coin button then rebuilds the screen before
	 * the next round.
	 */
	Boolean statusBtn = false;
	Animation.AnimationListener zoomAnimList = new Animation.AnimationListener() {


		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {


		}

		public void onAnimationEnd(Animation animation) {



		}

	};

	/**
	 * Ends a round after the final sound completes. It hides the overlays, brings back the coin
	 * and attack buttons and re-enables attack choice. It also schedules showAds for 2000 ms later
	 * unless a coin or attack tap cancels it first.
	 */
	private void resetAll() {
		imShadow.clearAnimation();
		imColorBlue.clearAnimation();
		imColorRed.clearAnimation();
		imColorWhite.clearAnimation();

		imColorBlue.setVisibility(View.GONE);
		imColorRed.setVisibility(View.GONE);
		imShadow.setVisibility(View.GONE);

		btnCoin.setVisibility(View.VISIBLE);
		btnAttack.setVisibility(View.VISIBLE);
		statusBtn = true;
		btnAttack.setEnabled(true);
		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				showAds();
			}
		};
		myHandler.postDelayed(myRunnable, 2000);
	}

	/**
	 * Runs on a tunnel tap. It disables the tunnel so the sequence starts only once, plays the run
	 * sound on mp2 and schedules the first coin frame. Timing from the tap: frame run1 at 300 ms,
	 * run2 at 600 ms, and the final sound at 900 ms.
	 */
	private void runCoin() {

		btnTunel.setEnabled(false);
		conSound = 2;

		try {
			if (mp2 != null) {
				mp2.release();
			}
			mp2 = new MediaPlayer();
			mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.run_coin);
			mp2.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp2.setDataSource(getApplicationContext(), mUri);
			mp2.prepare();

			mp2.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

				}

			});
			mp2.start();

		} catch (Exception e) {

		}

		// conSound ends at 3, so from here clearSound stops mp1 and mp3.
		conSound = 3;
		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				imCoinRun.setImageResource(R.drawable.im_coin_run1);
				runCoin1();
			}
		};
		myHandler.postDelayed(myRunnable, 300);
	}

	/**
	 * Second 300 ms step; it replaces myHandler and myRunnable so a cancel reaches this step.
	 */
	private void runCoin1() {

		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				imCoinRun.setImageResource(R.drawable.im_coin_run2);

				runCoin2();
			}
		};
		myHandler.postDelayed(myRunnable, 300);

	}

	/**
	 * Last 300 ms step: it hides the coin, then plays the ending sound or the chosen attack sound
	 * depending on statusAttack.
	 */
	private void runCoin2() {
		conSound = 3;

		myHandler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				imCoin.clearAnimation();
				imCoin.setVisibility(View.GONE);

				if (statusAttack == false) {
					endingSound();
				} else {
					attackSound();
				}
			}
		};
		myHandler.postDelayed(myRunnable, 300);

	}

	/**
	 * Same visual end as endingSound, but the sound comes from DataCollection.sound at
	 * selectAttack.
	 */
	private void attackSound() {
		imCoinRun.setVisibility(View.GONE);
		imShadow.startAnimation(animZoom);
		imUp.startAnimation(animFadeUp);
		imDown.startAnimation(animFadeDown);
		if (mp1 != null || mp1.isPlaying()) {
			mp1.reset();
			mp1.release();
		}
		conSound = 4;
		try {
			if (mp3 != null) {
				mp3.release();
			}
			mp3 = new MediaPlayer();
			// The entry is appended after the package name like the R.raw ids above, so sound
			// entries are taken as raw resource ids.
			mUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ DataCollection.sound[selectAttack]);
			mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp3.setDataSource(getApplicationContext(), mUri);
			mp3.prepare();

			mp3.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					resetAll();

				}

			});
			mp3.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Sets up the AdBuddiz SDK, caches ads for this screen and shows one; it is reached 2000 ms
	 * after resetAll.
	 */
	private void showAds() {
		AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);
	}

	/**
	 * Adds a single menu item that opens the ringtone screen with the same transition as the
	 * ringtone button.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu
				.add("Select Ringtone")
				.setOnMenuItemClickListener(
						new OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {

								Intent intent = new Intent(BirthHenshinBeltActivity.this, RingtoneActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.left_in, R.anim.left_out);
								return true;
							}
						});
		return true;
	}

	/**
	 * Crash handler installed by onCreate. On an OutOfMemoryError it writes a heap dump, then
	 * prints the stack trace and passes the crash to the handler it replaced.
	 */
	public static class MyUncaughtExceptionHandler implements
			UncaughtExceptionHandler {

		/**
		 * The handler this one replaces, which still ends the app; a replaced handler of this class
		 * is skipped so that each crash is handled once.
		 */
		private final UncaughtExceptionHandler defaultHandler;

		public MyUncaughtExceptionHandler() {
			UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
			defaultHandler = current instanceof MyUncaughtExceptionHandler
					? ((MyUncaughtExceptionHandler) current).defaultHandler : current;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// equals matches OutOfMemoryError itself and not its subclasses. A failed dump is only
			// printed, so the crash still reaches the previous handler.
			if (ex.getClass().equals(OutOfMemoryError.class)) {
				try {
					Debug.dumpHprofData("/sdcard/dump.hprof");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			ex.printStackTrace();
			// With no earlier handler the crash is only printed.
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}

	}

}
