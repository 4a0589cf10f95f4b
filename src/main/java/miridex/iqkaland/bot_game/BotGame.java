/*
 * Runs a race between the user and a bot to field 53, the last field. The user's throw, move and
 * task cards come from Game. After that the bot throws through BotGameGraphics, which calls
 * onHideBotDice to move the bot and save the game, and onBotStepped then passes the turn back.
 * When either side reaches 53, the game-end dialog opens after 500 ms. The second constructor
 * restores a saved game and resumes at a win, a pending task card or whichever throw was due.
 */
package miridex.iqkaland.bot_game;

import miridex.iqkaland.R;
import miridex.iqkaland.game.Game;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.SavedGame;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.graphics.SpeakAlerts;

public class BotGame extends Game {
	
	static final String ROBOT_NEXT = "robot_next";
	private static final String FIRST_BOT_GAME = "first_bot_game_speech";
	private final BotGameActivity activity;
	private final BotGameGraphics graphics;
	/**
	 * Created once in loadCommon, so the same instances can be posted to the handler again and
	 * again.
	 */
	private Runnable botSteppedRunnable, userWonRunnable, botWonRunnable, botThrowRunnable;

	private void loadCommon() {
		botSteppedRunnable = new Runnable() {
			@Override
			public void run() {
				onBotStepped();
			}
		};
		userWonRunnable = new Runnable() {
			@Override
			public void run() {
				activity.showGameEnd(true);
			}
		};
		botWonRunnable = new Runnable() {
			@Override
			public void run() {
				activity.showGameEnd(false);
			}
		};
		botThrowRunnable = new Runnable() {
			@Override
			public void run() {
				throwDiceWithBot();
			}
		};
	}

	public BotGame(BotGameActivity activity, GameBoard gameBoard) {
		super(activity, gameBoard);
		this.activity = activity;
		graphics = new BotGameGraphics(activity, this);
		taskCards = TaskCard.getPack(GameConstants.GameType.BOT_GAME);
		
		loadCommon();
		
		// The introduction speech plays only in the first bot game; in later games the click-dice
		// alert is posted instead.
		if(!activity.doAutoSpeakOnce(FIRST_BOT_GAME, R.raw.bemutatas_robot)) {
			activity.getSpeakAlerts().postAlert(SpeakAlerts.AlertType.CLICK_DICE);
		}

		throwDiceRunnable.run();
	}
	
	public BotGame(final BotGameActivity activity, final GameBoard gameBoard, SavedGame savedGame) {
		super(activity, gameBoard);
		this.activity = activity;
		gameStart = false;
		graphics = new BotGameGraphics(activity, this);

		loadCommon();

		board.placeUserAndBot(savedGame.userPlace, savedGame.botPlace);
		stat.set(savedGame);
		stayOut = savedGame.stayOut;
		taskCards = savedGame.getTaskCardList(GameConstants.GameType.BOT_GAME);

		// field 53 is the last field of the board
		if(board.getUserField() == 53) {
			handler.postDelayed(userWonRunnable, 500);
		} else if(board.getBotField() == 53) {
			handler.postDelayed(botWonRunnable, 500);
		} else {
			// currentTask is -1 when no task card was open at save time.
			if(savedGame.currentTask == -1) {
				if(savedGame.userRound){
					throwDiceRunnable.run();
				} else {
					throwDiceWithBot();
				}
			} else {
				currentTaskCard = TaskCard.create(savedGame.currentTask, GameConstants.GameType.BOT_GAME);
				taskViewHandler.showTaskCard(currentTaskCard);
			}
		}
	}
	
	public void onHideBotDice(int result) {
		int field = board.moveBotForward(result, botSteppedRunnable);
		// Saved with userRound true, because the user throws next after the bot moves.
		save(board.getUserField(), field, true);
	}
	
	@Override
	protected void onUserStepped() {
		if(board.getUserField() == 53) {
			handler.postDelayed(userWonRunnable, 500);
		} else {
			// On a task field the pending card is shown, and the turn passes on after it; on any
			// other field the bot throws at once.
			if(GameBoard.isTaskField(board.getUserField())) {
				taskViewHandler.showTaskCard(currentTaskCard);
			} else {
				throwDiceWithBot();
			}
		}
	}

	private void throwDiceWithBot() {
		activity.doAutoSpeakOnce(ROBOT_NEXT, R.raw.a_robot_kovetkezik);
		// The base result is 1 to 3. If the user is behind the bot, a 2-in-3 chance forces the
		// result to 1. If the user is more than 5 fields ahead (for example user 20, bot 14), a
		// 50% chance forces it to 3.
		int result = random.nextInt(3) + 1;
		if(board.getUserField() < board.getBotField()) {
			if(random.nextInt(3) < 2) {
				result = 1;
			}
		} else if(board.getUserField() > board.getBotField() + 5) {
			if(random.nextBoolean()) {
				result = 3;
			}
		}
		graphics.throwDiceWithBot(result);
	}

	private void onBotStepped() {
		if(board.getBotField() == 53) {
			handler.postDelayed(botWonRunnable, 500);
		} else {
			// When stayOut is set, the user's next throw is skipped: the flag is cleared and the
			// bot throws again after 1000 ms.
			if(stayOut) {
				activity.doAutoSpeak(R.raw.egyszer_kimaradsz_a_robot_dobhat);
				stayOut = false;
				handler.postDelayed(botThrowRunnable, 1000);
			} else {
				handler.postDelayed(throwDiceRunnable, 500);
			}
		}
	}
	
	@Override
	protected void onTaskCardNoEffect() {
		throwDiceWithBot();
	}
	
	@Override
	public boolean isSingle() {
		return false;
	}
}
