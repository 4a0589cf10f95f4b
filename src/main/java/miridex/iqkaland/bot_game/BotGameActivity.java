/*
 * Screen for the bot game. It shows the waiting overlay, then after 1000 ms builds the board and a
 * BotGame. The game is restored from the saved string when one exists, and started fresh when none
 * exists or the string fails to parse as JSON. The game is saved after each bot move. At the end
 * the saved game is cleared, stats and coins are recorded, and a win or loss dialog is shown.
 */
package miridex.iqkaland.bot_game;

import android.os.Bundle;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.SavedGame;
import miridex.iqkaland.game.Stat;
import miridex.iqkaland.graphics.GameEndDialog;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundType;

import org.json.JSONException;

public class BotGameActivity extends GameActivity {

	static final String INTRODUCED_BOT_GAME = "speech_bot_game_desc";
	public static final String SAVED_GAME_NAME = "bot";
	private BotGame botGame;
	private GameEndDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(boardType == BoardType.SCROLLABLE
			? R.layout.activity_bot_game
			: R.layout.activity_bot_game_board);
		loadScreenData();

		startWaiting(false);

		dragHelperLayout = findViewById(R.id.dragHelper);
		dragHelperLayout.setHandler(handler);

		// If loadBoard leaves gameBoard null, the runnable returns early, so the overlay stays
		// visible and no game starts.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBoard();
				if(gameBoard == null) {
					return;
				}
				if(savedGameString != null) {
					try {
						SavedGame savedGame = SavedGame.getSavedGame(savedGameString);
						botGame = new BotGame(BotGameActivity.this, gameBoard, savedGame);
					} catch(JSONException e) {
						e.printStackTrace();
						botGame = new BotGame(BotGameActivity.this, gameBoard);
					}
				} else {
					botGame = new BotGame(BotGameActivity.this, gameBoard);
				}

				dragHelperLayout.setDragHelperLayoutListener(botGame.getTaskViewHandler());

				stopWaiting(true);
			}
		}, 1000);
	}

	@Override
	protected GameConstants.GameType getGameType() {
		return GameConstants.GameType.BOT_GAME;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void showGameEnd(boolean userWon) {
		Stat stat = botGame.getStat();
		// Setting botGame to null makes any later save call a no-op, so the finished game is not
		// written back after removeSavedGame.
		botGame = null;

		removeSavedGame();

		if(userWon) {
			Settings.incrementCoinCount(this);
		}
		Settings.addStats(this, GameConstants.GameType.BOT_GAME, stat, userWon);

		dialog = userWon
			? GameEndDialog.createUserWon(this)
			: GameEndDialog.createBotWon(this);

		playSound(userWon ? SoundType.WIN : SoundType.ROBOT_MOVE);
		dialog.show();
	}

	/**
	 * BotGame calls this with the user's field, the bot's field and true.
	 */
	@Override
	public void save(int myField, int opponentField, boolean humanRound) {
		if(botGame == null){
			return;
		}
		try {
			String savedGame = SavedGame.getSavedGameStr(botGame, myField, opponentField, humanRound);
			savedGamePrefs.edit().putString(SAVED_GAME_NAME, savedGame).apply();
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected String getSavedGameName() {
		return SAVED_GAME_NAME;
	}
	
	/**
	 * This no-argument variant is empty; the game end is handled by showGameEnd(boolean).
	 */
	@Override
	public void showGameEnd() {
	}
}
