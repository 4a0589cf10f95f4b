/*
 * Main menu screen that starts the single or bot game and opens the settings, results, saved-game
 * and child-picker dialogs. While no dialog is open it runs idle button pulses and random
 * movements. These stop on every menu tap and on pause, and restart on resume or when a dialog
 * reports it has closed. Without a chosen child index, the picker opens on resume. Choosing a
 * child saves the index and reloads both game buttons' pictures. Settings callbacks write a
 * preference only when the value changes.
 */
package miridex.iqkaland.main_screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.bot_game.BotGameActivity;
import miridex.iqkaland.custom_view.BoatView;
import miridex.iqkaland.custom_view.BotGameButton;
import miridex.iqkaland.custom_view.SingleGameButton;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.single_game.SingleGameActivity;
import miridex.iqkaland.sound.SoundManager;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class MainActivity extends CustomActivity implements View.OnClickListener
{
	private static final String PLAYED_DESC = "speech_main_d";

	private BoatView boat;
	private SingleGameButton singleGameButton;
	private BotGameButton botGameButton;
	private ImageView settingsWheel;
	private ChooseChildDialog chooseChildDialog;
	private SettingsDialog settingsDialog;
	private ResultsDialog resultsDialog;

	private SavedGameDialog savedGameDialog;
	private RandomMovements randomMovements;
	private boolean moving;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		loadScreenData();

		randomMovements = new RandomMovements(this);

		loadViews();

		addListeners();

		// The dialogs are built after setContentView because Dialog looks up the frame in its
		// constructor.
		chooseChildDialog = new ChooseChildDialog(this);
		settingsDialog = new SettingsDialog(this);
		savedGameDialog = new SavedGameDialog(this);
		resultsDialog = new ResultsDialog(this);

		MobileAds.initialize(this);
	}

	private void loadViews()
	{
		settingsWheel = findViewById(R.id.settingsIcon);
		boat = findViewById(R.id.boat);
		singleGameButton = findViewById(R.id.singleGameButton);
		botGameButton = findViewById(R.id.botGameButton);
	}

	private void addListeners()
	{
		settingsWheel.setOnClickListener(this);
		boat.setOnClickListener(this);
		singleGameButton.setOnClickListener(this);
		botGameButton.setOnClickListener(this);
	}

	@Override
	protected int getBgMusicRes()
	{
		return R.raw.main_menu_bg_music;
	}

	public void onUserChooseNewGame(GameConstants.GameType gameType)
	{
		removeSavedGame(gameType);
		start(gameType);
	}

	public void onUserChooseContinue(GameConstants.GameType gameType)
	{
		start(gameType);
	}

	private void removeSavedGame(GameConstants.GameType gameType)
	{
		// commit writes synchronously, so the saved entry is removed before the game activity is
		// launched.
		savedGamePrefs.edit().remove(gameType == GameConstants.GameType.SINGLE ? SingleGameActivity.SAVED_GAME_NAME : BotGameActivity.SAVED_GAME_NAME).commit();
	}

	private void start(GameConstants.GameType gameType)
	{
		startWaiting(false);
		startActivity(new Intent(this, gameType == GameConstants.GameType.SINGLE ? SingleGameActivity.class : BotGameActivity.class));
	}

	@Override
	public void onClick(View v)
	{
		playSound(SoundType.CLICK_SMALL);
		if (v == singleGameButton)
		{
			stopMovement();
			// A saved entry for this mode routes the tap through savedGameDialog instead of
			// starting the game directly.
			if (savedGamePrefs.contains(SingleGameActivity.SAVED_GAME_NAME))
			{
				savedGameDialog.show(GameConstants.GameType.SINGLE);
			}
			else
			{
				start(GameConstants.GameType.SINGLE);
			}
		}
		else if (v == botGameButton)
		{
			stopMovement();
			if (savedGamePrefs.contains(BotGameActivity.SAVED_GAME_NAME))
			{
				savedGameDialog.show(GameConstants.GameType.BOT_GAME);
			}
			else
			{
				start(GameConstants.GameType.BOT_GAME);
			}
		}
		else if (v == settingsWheel)
		{
			stopMovement();
			settingsDialog.show();
		}
		else if (v == boat)
		{
			stopMovement();
			resultsDialog.show();
		}
	}

	private void startButtonPulseAndMove()
	{
		ButtonPulse.startMild(singleGameButton, 3);
		ButtonPulse.startMild(botGameButton, 3);
		ButtonPulse.startWheelSpin(settingsWheel);
		ButtonPulse.startMoveHorizontal(boat, 2);
	}

	private void stopButtonPulseAndMove()
	{
		ButtonPulse.stopWheelSpin(settingsWheel);
		ButtonPulse.stopMove(boat);
		ButtonPulse.stop(singleGameButton);
		ButtonPulse.stop(botGameButton);
	}

	private void startMovement()
	{
		// Posted and guarded by moving, so repeated calls start the animations only once;
		// stopMovement mirrors this.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (moving)
				{
					return;
				}
				moving = true;
				startButtonPulseAndMove();
				randomMovements.startRandomMovements();
			}
		});
	}

	private void stopMovement()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!moving)
				{
					return;
				}
				moving = false;
				stopButtonPulseAndMove();
				randomMovements.stopRandomMovements();
			}
		});
	}

	private void playDesc()
	{
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Skipped if the activity is no longer active when the half-second delay ends.
				if (active)
				{
					doAutoSpeakOnce(PLAYED_DESC, R.raw.desc);
				}
			}
		}, 500);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		boat.loadCoinCount();
		chooseChildDialog.resetCoinCount();

		// -1 means no child has been picked yet, so the picker opens; otherwise animations resume
		// only when none of the four dialogs is open.
		if (chosenChildIndex != -1 &&
				!(chooseChildDialog.isShown() || settingsDialog.isShown() || resultsDialog.isShown() || savedGameDialog.isShown()))
		{
			startMovement();
			playDesc();
		}
		else if (chosenChildIndex == -1)
		{
			showChooseChildDialog();
		}
	}

	public void showChooseChildDialog()
	{
		if (!chooseChildDialog.isShown())
		{
			chooseChildDialog.show();
		}
	}

	public void onChildImageChosen(int index)
	{
		// -1 comes from closing the picker without a choice; the stored index is then kept, but
		// the description and movement still start.
		if (index != -1)
		{
			settings.edit().putInt(Settings.CHILD_IMAGE_INDEX, index).apply();
			chosenChildIndex = index;
			botGameButton.reloadChildBmp(index);
			singleGameButton.reloadChildBmp(index);
		}
		playDesc();
		startMovement();
	}

	public void onDialogClosed()
	{
		startMovement();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		stopMovement();
	}

	public void onBoardTypeChosen(GameActivity.BoardType boardType)
	{
		if (this.boardType == boardType)
		{
			return;
		}
		this.boardType = boardType;
		// Stored as a boolean: true for FULL, false for any other board type.
		settings.edit().putBoolean(Settings.BOARD_MODE, boardType == GameActivity.BoardType.FULL).apply();
	}

	public void onReadAllTextSet(boolean isChecked)
	{
		if (readAllText == isChecked)
		{
			return;
		}
		readAllText = isChecked;
		settings.edit().putBoolean(Settings.READ_ALL, isChecked).apply();
	}

	public void setSoundEffects(boolean isChecked)
	{
		if (soundOn == isChecked)
		{
			return;
		}
		soundOn = isChecked;
		settings.edit().putBoolean(Settings.SOUND, soundOn).apply();
		// Turning sound on builds a new manager and restarts the background music; turning it off
		// releases the manager and drops the reference.
		if (soundOn)
		{
			soundManager = new SoundManager(this);
			createSoundManager();
			startPlayBgMusic();
		}
		else
		{
			releaseSoundManager();
			soundManager = null;
		}
	}

	public void onUserBoughtAnItem()
	{
		boat.loadCoinCount();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes the first open dialog in this fixed order and leaves the screen only when no
		// dialog is open.
		if (chooseChildDialog.isShown())
		{
			chooseChildDialog.hide();
		}
		else if (settingsDialog.isShown())
		{
			settingsDialog.hide();
		}
		else if (savedGameDialog.isShown())
		{
			savedGameDialog.hide();
		}
		else if (resultsDialog.isShown())
		{
			resultsDialog.hide();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
