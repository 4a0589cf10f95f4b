/*
 * Turn logic shared by the game modes. throwDiceRunnable picks a result from 1 to 3 and asks
 * DiceBox to show it. DiceBox then calls onDiceThrowReady, which moves the user, draws a task card
 * when the user lands on a task field, counts the step, and saves. TaskViewHandler reports a
 * card's outcome through onTaskReady or onTaskFailed. These apply the reward or punishment, may
 * draw a further card, and save again. Subclasses supply isSingle, onTaskCardNoEffect, and
 * onUserStepped; the board runs onUserStepped through userSteppedRunnable once a move finishes.
 */
package miridex.iqkaland.game;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.graphics.SpeakAlerts;
import miridex.iqkaland.graphics.TaskViewHandler;

public abstract class Game implements DiceBox.DiceBoxListener, TaskViewHandler.TaskCardListener {
    protected final GameBoard board;
    protected final Handler handler;
    protected final Random random = new Random();
    private final GameActivity gameActivity;
    private final DiceBox diceBox;
    protected final Stat stat;
    /**
     * Set by the MISS_A_ROUND punishment and never cleared here. SavedGame reads it directly.
     */
    protected boolean stayOut;
    protected final TaskViewHandler taskViewHandler;
    /**
     * Deck of remaining cards. getNextTaskCard takes cards from the front and refills the deck
     * with a new pack when it is empty. The constructor does not assign it, so it must be set
     * before the first draw or save.
     */
    protected ArrayList<TaskCard> taskCards;
    /**
     * The card now waiting to be played, or null when none is pending.
     */
    protected TaskCard currentTaskCard;
    /**
     * True only until the first throw, so the tap-the-dice reminder is skipped on that throw.
     */
    protected boolean gameStart;

    protected final Runnable throwDiceRunnable;
    /**
     * Counts throws so that every tenth throw shows an interstitial; the count then resets to 0.
     */
    protected int diceThrowCount = 0;

    /**
     * Called when the user has finished stepping.
     */
    protected abstract void onUserStepped();

    /**
     * Is the dice currently changing?
     * @return Dice changing state
     */
    public boolean isShowingDice() {
        return diceBox != null && diceBox.isChanging();
    }

    /**
     * Called when a task card does not move the user
     */
    protected abstract void onTaskCardNoEffect();

    /**
     * Passed to every board move as its completion callback, so onUserStepped runs after the move
     * ends.
     */
    private final Runnable userSteppedRunnable = new Runnable() {
        @Override
        public void run() {
            onUserStepped();
        }
    };

    @Override
    public void onTaskReady(TaskCard card) {
        // Counts the card both as a task and as a well-done task; onTaskFailed counts only the
        // first.
        stat.incrementTaskCount();
        stat.incrementWellDoneTaskCount();
        int place = 0;
        switch (card.reward) {
            case STEP_FORWARD_ONE:
                place = board.moveUserForward(1, userSteppedRunnable);
                break;
            case STEP_FORWARD_TWO:
                place = board.moveUserForward(2, userSteppedRunnable);
                break;
            case THROW_AGAIN:
                gameActivity.doAutoSpeakOnce("throw_again_speech_", R.raw.ismet_te_dobhatsz);
                // onDiceThrowReady adds one step for the bonus throw, so taking one off here
                // leaves the step count unchanged overall.
                stat.decrementStepCount();
                place = board.getUserField();
                throwDiceRunnable.run();
                break;
            case NONE:
                place = board.getUserField();
                onTaskCardNoEffect();
                break;
        }
        // A new card is drawn only after a real move that lands on a task field. For example,
        // STEP_FORWARD_ONE that lands on a task field draws a card. With NONE or THROW_AGAIN the
        // user has not moved, so no new card is drawn.
        if (GameBoard.isTaskField(place) && card.reward != TaskCard.Reward.NONE &&
                card.reward != TaskCard.Reward.THROW_AGAIN)
            currentTaskCard = getNextTaskCard();
        else
            currentTaskCard = null;
        // The last argument is true in three cases: in single games, when a new card is pending,
        // or after THROW_AGAIN.
        save(place, board.getBotField(),
                isSingle() ||
                        currentTaskCard != null ||
                        card.reward == TaskCard.Reward.THROW_AGAIN);
    }

    @Override
    public void onTaskFailed(TaskCard card) {
        stat.incrementTaskCount();
        int place = 0;
        switch (card.punishment) {
            case STEP_BACK_ONE:
                place = board.moveUserBack(1, userSteppedRunnable);
                break;
            case STEP_BACK_TWO:
                place = board.moveUserBack(2, userSteppedRunnable);
                break;
            case MISS_A_ROUND:
                // The user does not move; only the flag is set.
                stayOut = true;
                place = board.getUserField();
                onTaskCardNoEffect();
                break;
            case NONE:
                place = board.getUserField();
                onTaskCardNoEffect();
                break;
        }
        // Mirrors onTaskReady: a further card is drawn only if a backward move ends on a task
        // field.
        if (GameBoard.isTaskField(place) && card.punishment != TaskCard.Punishment.NONE &&
            card.punishment != TaskCard.Punishment.MISS_A_ROUND)
            currentTaskCard = getNextTaskCard();
        else
            currentTaskCard = null;
        save(place, board.getBotField(),
                isSingle() ||
                        currentTaskCard != null);
    }

    public boolean isStayOut() {
        return stayOut;
    }

    /**
     * Refills the deck with a fresh pack for the current mode when it is empty, then removes and
     * returns the first card.
     */
    private TaskCard getNextTaskCard() {
        if (taskCards.isEmpty())
            taskCards = TaskCard.getPack(isSingle() ? GameConstants.GameType.SINGLE : GameConstants.GameType.BOT_GAME);
        return taskCards.remove(0);
    }


    public static final String THROW_DICE = "throw_dice_speech";

    @Override
    public void onDiceThrowReady(int number) {
        // The move starts here and finishes through userSteppedRunnable. The landing field it
        // returns decides whether a card is drawn.
        int place = board.moveUserForward(number, userSteppedRunnable);
        if (GameBoard.isTaskField(place))
            currentTaskCard = getNextTaskCard();
        stat.incrementStepCount();
        // In a bot game the user keeps the turn only while a card is pending; in single games the
        // turn always stays with the user.
        save(place, board.getBotField(), currentTaskCard != null ||
                isSingle());
    }

    @Override
    public abstract boolean isSingle();

    protected void save(int place, int botPlace, boolean userRound) {
        gameActivity.save(place, botPlace, userRound);
    }

    public TaskViewHandler getTaskViewHandler() {
        return taskViewHandler;
    }

    /**
     * DiceBox's constructor calls isSingle on this object before any subclass constructor body has
     * run. The subclass's isSingle must therefore not depend on the subclass's own fields.
     */
    protected Game(GameActivity gameActivity, GameBoard board) {
        this.gameActivity = gameActivity;
        this.board = board;
        this.handler = gameActivity.getHandler();
        stat = new Stat();
        gameStart = true;
        diceBox = new DiceBox(gameActivity, this);
        taskViewHandler = new TaskViewHandler(gameActivity, this);
        throwDiceRunnable = new Runnable() {
            @Override
            public void run() {
                diceThrowCount++;
                if (diceThrowCount == 10) {
                    gameActivity.showInterstitialOnStep();
                    diceThrowCount = 0;
                }

                // nextInt(3) gives 0 to 2, so the result is always 1, 2, or 3.
                int result = random.nextInt(3) + 1;

                if (!gameStart) {
                    gameActivity.getSpeakAlerts().postAlert(SpeakAlerts.AlertType.CLICK_DICE);
                } else {
                    gameStart = false;
                }

                // On a SCROLLABLE board, which is not FULL, a single game's dice is left visible
                // by DiceBox and is never hidden after a throw, so the throw starts at once. Every
                // other case slides the dice in first.
                if (isSingle() && gameActivity.getBoardType() == GameActivity.BoardType.SCROLLABLE)
                    diceBox.allowToThrowDice(result);
                else
                    diceBox.allowToThrowWithShow(result);

                if (diceThrowCount == 10) {
                    gameActivity.showInterstitialOnStep();
                    diceThrowCount = 0;
                }
            }
        };
    }


    /**
     * Returns -1 when no card is pending; SavedGame stores this value.
     */
    public int getCurrentTaskCardIndex() {
        return currentTaskCard == null ? -1 : currentTaskCard.index;
    }

    public Stat getStat() {
        return stat;
    }

    public ArrayList<TaskCard> getTaskCards() {
        return taskCards;
    }
}
