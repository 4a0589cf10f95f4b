/*
 * Runs the single-player board game on top of Game: one constructor starts a fresh game, the other
 * rebuilds one from a SavedGame, and onUserStepped then decides after each move whether to end the
 * game, open a task card or throw the dice again. The game end goes through gameEndRunnable to the
 * activity's showGameEnd and is posted on the shared handler with a delay.
 */
package miridex.iqkaland.single_game;

import miridex.iqkaland.R;
import miridex.iqkaland.game.Game;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.SavedGame;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.graphics.SpeakAlerts;

public class SingleGame extends Game {

    private static final String FIRST_SINGLE_GAME = "first_sg_speech";

    private final SingleGameActivity activity;
    private final Runnable gameEndRunnable;

    public SingleGame(SingleGameActivity activity, GameBoard gameBoard) {
        super(activity, gameBoard);
        this.activity = activity;

        //Autoplay the first speech
        if (!activity.doAutoSpeakOnce(FIRST_SINGLE_GAME, R.raw.bemutatas_egyszemelyes)) {
            activity.getSpeakAlerts().postAlert(SpeakAlerts.AlertType.CLICK_DICE);
        }

        gameEndRunnable = new Runnable() {
            @Override
            public void run() {
                SingleGame.this.activity.showGameEnd();
            }
        };

        taskCards = TaskCard.getPack(GameConstants.GameType.SINGLE);
        throwDiceRunnable.run();
    }

    public SingleGame(SingleGameActivity activity, GameBoard gameBoard, SavedGame savedGame) {
        super(activity, gameBoard);
        this.activity = activity;
        gameStart = false;

        gameEndRunnable = new Runnable() {
            @Override
            public void run() {
                SingleGame.this.activity.showGameEnd();
            }
        };

        gameBoard.placeUserOn(savedGame.userPlace);
        stat.set(savedGame);
        taskCards = savedGame.getTaskCardList(GameConstants.GameType.SINGLE);

        // Resume order: a user already on field 53 goes straight to the end screen; a currentTask
        // of -1 means there is no open card, so the dice are thrown; otherwise the saved card is
        // rebuilt from its index and shown again.
        if (gameBoard.getUserField() == 53)
            handler.postDelayed(gameEndRunnable, 500);
        else if (savedGame.currentTask == -1)
            throwDiceRunnable.run();
        else {
            currentTaskCard = TaskCard.create(savedGame.currentTask, GameConstants.GameType.SINGLE);
            taskViewHandler.showTaskCard(currentTaskCard);
        }
    }

    @Override
    protected void onUserStepped() {
        // The same three-way choice as on resume, except that a plain field waits 100 ms before
        // the next throw.
        if (board.getUserField() == 53)
            handler.postDelayed(gameEndRunnable, 500);
        else if (GameBoard.isTaskField(board.getUserField())) {
            taskViewHandler.showTaskCard(currentTaskCard);
        } else
            handler.postDelayed(throwDiceRunnable, 100);
    }

    @Override
    protected void onTaskCardNoEffect() {
        throwDiceRunnable.run();
    }

    @Override
    public boolean isSingle() {
        return true;
    }

}
