/*
 * Base activity that sets up a fullscreen window with no title, reads the user's settings from
 * shared preferences (board mode, chosen child image, read-all-text, sound) and wraps a
 * SoundManager so subclasses can speak, play effects and loop background music. Speech requests
 * are posted to the main-thread handler and run only while the activity is active, meaning between
 * onResume and onPause, and not finishing. onResume marks the activity active, keeps the screen
 * on, creates sound resources and schedules background music, and onPause undoes these steps.
 * Subclasses supply the music resource and a layout that contains progressBarLayout for the
 * waiting overlay.
 */
package miridex.iqkaland.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundManager;
import miridex.iqkaland.sound.SoundType;

public abstract class CustomActivity extends AppCompatActivity implements SoundManager.SoundPlayer {
	
	/**
	 * Name of a separate preferences file that holds saved games, kept apart from the settings
	 * file.
	 */
	private static final String SAVED_GAMES = "saved";
	protected GameActivity.BoardType boardType;
	protected boolean soundOn, landscape;
	protected SoundManager soundManager;
	/**
	 * active is true only between onResume and onPause; every queued speech and the music retry
	 * check it before doing anything.
	 */
	protected boolean active, readAllText;
	/**
	 * Holds -1 when no child image has been chosen in settings.
	 */
	protected int chosenChildIndex;
	protected Runnable playBgMusicRunnable;
	protected Handler handler;
	protected SharedPreferences settings, savedGamePrefs;
	private int screenHeight, screenWidth;
	private AlertDialog currentDialog;
	private View progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		// Window features must be requested before any content is added, so subclasses call
		// setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		settings = getApplicationContext().getSharedPreferences(Settings.SETTINGS, Context.MODE_PRIVATE);
		savedGamePrefs = getApplicationContext().getSharedPreferences(SAVED_GAMES, Context.MODE_PRIVATE);
		boardType = settings.getBoolean(Settings.BOARD_MODE, false)
			? GameActivity.BoardType.FULL
			: GameActivity.BoardType.SCROLLABLE;
		chosenChildIndex = settings.getInt(Settings.CHILD_IMAGE_INDEX, -1);
		readAllText = settings.getBoolean(Settings.READ_ALL, true);
		// When sound is off, soundManager stays null, which is why every sound method checks it
		// for null.
		if(settings.getBoolean(Settings.SOUND, true)) {
			soundOn = true;
			soundManager = new SoundManager(this);
		}

		// Retries every 500 ms while startPlayBgMusic returns false, and stops once the music
		// starts, the activity becomes inactive or sound is off.
		playBgMusicRunnable = new Runnable() {
			@Override
			public void run() {
				if(CustomActivity.this.active && soundOn && soundManager != null) {
					if(!soundManager.startPlayBgMusic(getBgMusicRes())) {
						handler.postDelayed(this, 500);
					}
				}
			}
		};
	}

	protected abstract int getBgMusicRes();
	
	// handy method to play sound just once
	public boolean doAutoSpeakOnce(String key, int res) {
		if(!settings.contains(key)) {
			doAutoSpeak(res);
			settings.edit().putBoolean(key, true).apply();
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike doAutoSpeak, this ignores readAllText and speaks whenever the activity is active.
	 */
	public void doSpeak(final int res) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(active && !isFinishing()) {
					if(soundManager != null) {
						soundManager.startSpeak(res, true);
					}
				}
			}
		});
	}
	
	public void doSpeak(final int res1, final int res2) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(active && !isFinishing()) {
					if(soundManager != null) {
						soundManager.startTwoSpeaks(res1, res2);
					}
				}
			}
		});
	}
	
	/**
	 * Uses the same gate as doAutoSpeak, but passes false instead of true as the second argument
	 * to startSpeak.
	 */
	public void doAlertSpeak(final int res) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(active && !isFinishing() && isReadAllText()) {
					if(soundManager != null) {
						soundManager.startSpeak(res, false);
					}
				}
			}
		});
	}
	
	public void doAutoSpeak(final int res) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(active && !isFinishing() && isReadAllText()) {
					if(soundManager != null) {
						soundManager.startSpeak(res, true);
					}
				}
			}
		});

	}
	
	public void doAutoSpeak(final int res1, final int res2) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(active && !isFinishing() && isReadAllText()) {
					if(soundManager != null) {
						soundManager.startTwoSpeaks(res1, res2);
					}
				}
			}
		});
	}

	/**
	 * Posted rather than run directly, so it takes effect after any speech requests already
	 * waiting in the handler queue.
	 */
	public void stopSpeak() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(soundManager != null){
					soundManager.stopSpeak();
				}
			}
		});
	}
	
	public boolean isReadAllText() {
		return this.readAllText;
	}
	
	public int getChosenChildIndex() {
		return chosenChildIndex;
	}
	
	public GameActivity.BoardType getBoardType() {
		return boardType;
	}
	
	public SharedPreferences getSettings() {
		return settings;
	}
	
	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public boolean isSoundOn() {
		return soundOn;
	}
	
	/**
	 * The current layout must contain a view with id progressBarLayout. The method does nothing if
	 * the overlay is already visible.
	 */
	protected void startWaiting(boolean animated) {
		getProgressBarRefIfNeeded();
		if(progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		if(animated) {
			progressBar.animate().alpha(1f).setDuration(200);
		} else {
			progressBar.setAlpha(1f);
		}
	}
	
	protected void stopWaiting(boolean animated) {
		getProgressBarRefIfNeeded();
		if(progressBar.getVisibility() == View.GONE) {
			return;
		}
		if(animated) {
			// Visibility becomes GONE only when the fade-out ends, so the overlay stays in the
			// layout until the animation is done.
			progressBar.animate().alpha(0f).withEndAction(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			});
		} else {
			progressBar.setAlpha(0f);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	private void getProgressBarRefIfNeeded() {
		if(progressBar == null) {
			progressBar = findViewById(R.id.progressBarLayout);
		}
	}
	
	private void stopKeepingScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void setCurrentDialog(AlertDialog currentDialog) {
		this.currentDialog = currentDialog;
	}

	public boolean isLandscape() {
		return landscape;
	}
	
	// region Sound
	
	@Override
	public void playSound(SoundType sound) {
		if(!isFinishing() && soundManager != null) {
			soundManager.playSoundEffect(sound);
		}
	}
	
	@Override
	public void startPlay(SoundType sound) {
		if(!isFinishing() && soundManager != null) {
			soundManager.startPlay(sound);
		}
	}
	
	@Override
	public void stopPlay(SoundType sound) {
		if(soundManager != null) {
			soundManager.stopPlay(sound);
		}
	}
	
	// endregion Sound
	
	// region Lifecycle
	
	@Override
	protected void onDestroy() {
		// Drops pending speech and music retries so they cannot run against a destroyed activity.
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		// A dialog still showing when the activity goes away is dismissed so its window does not
		// outlive the activity.
		if(currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		active = true;
		keepScreenOn();
		// Sound resources are recreated before music is scheduled, because onPause released them.
		createSoundManager();
		startPlayBgMusic();
	}

	protected void createSoundManager() {
		if(soundManager != null) {
			soundManager.create();
		}
	}

	protected void releaseSoundManager() {
		if(soundManager != null) {
			soundManager.release();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		active = false;
		// The overlay is hidden at once, without animation, because the activity is leaving the
		// foreground.
		stopWaiting(false);
		stopKeepingScreenOn();
		releaseSoundManager();
	}
	
	protected void startPlayBgMusic() {
		if(soundManager != null) {
			// Removing the runnable before posting it keeps repeated resumes from queuing
			// duplicate music starts.
			handler.removeCallbacks(playBgMusicRunnable);
			handler.postDelayed(playBgMusicRunnable, 200);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		stopWaiting(false);
	}
	
	/**
	 * Must be called before getScreenWidth or getScreenHeight; until then both return 0.
	 */
	protected void loadScreenData() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public Handler getHandler() {
		return handler;
	}
	// endregion Lifecycle

}
