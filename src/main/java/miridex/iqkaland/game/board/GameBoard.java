package miridex.iqkaland.game.board;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.game.BoardData;
import miridex.iqkaland.sound.SoundType;

/**
 * Az ábrázoláshoz szükséges hátteret biztosítja.
 */

public abstract class GameBoard {
    protected CustomActivity customActivity;
    final Handler handler;
    final View childImage;
    View botImage;

    int userField;
    int botField;

    /**
     * This listener consumes every touch, so the overlay blocks input while it is installed.
     */
    private final View.OnTouchListener listener;

    private final View overlay;

    /**
     * Végrehajtja az alapbeállításokat.
     */
    GameBoard(CustomActivity customActivity) {
        this.customActivity = customActivity;
        this.handler = customActivity.getHandler();

        overlay = customActivity.findViewById(R.id.table_overlay);
        childImage = customActivity.findViewById(R.id.movingChildView);

        // mozgás közben elnyeli az érintéseket
        listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        };
    }

    /**
     * A figura helyzetének megadása.
     * @return A pozíció száma, ahol van.
     */
    public int getUserField() {
        return userField;
    }

    /**
     * A robot helyzetének megadása.
     * @return A pozíció száma, ahol van.
     */
    public int getBotField() {
        return botField;
    }

    /**
     * Every move must be paired with onMoveEnd, or the overlay keeps swallowing touches.
     */
    void onMoveStart() {
        this.overlay.setOnTouchListener(listener);
    }

    void onMoveEnd() {
        this.overlay.setOnTouchListener(null);
    }

    /**
     * Megadja, hogy adott mezőre érve kell e kártyát húzni.
     * @param steppedOn a figura vagy bot mezőinek egyike.
     */
    public static boolean isTaskField(int steppedOn) {
        // steppedOn must be a valid index into PULL_CARD; -1 or a value past the end throws.
        return BoardData.PULL_CARD[steppedOn];
    }

    /**
     * Implementations return the clamped target field straight away, and doWhenReady runs after
     * the animation has finished.
     */
    protected abstract int move(
            boolean user,
            boolean isForward,
            int steps,
            final Runnable doWhenReady);

    /**
     * A figura {@code steps} darab kockával előrébb léptetése.
     * @param steps a lépések száma.
     * @param doWhenReady mit csináljon utána.
     * @return figurának a célhelye.
     */
    public int moveUserForward(int steps, final Runnable doWhenReady) {
        customActivity.playSound(SoundType.MOVE);
        return move(true, true, steps, doWhenReady);
    }

    /**
     * A bot steps darab kockával előrébb léptetése.
     * @param steps a lépések száma.
     * @param doWhenReady mit csináljon utána.
     * @return botnak a célhelye.
     */
    public int moveBotForward(int steps, final Runnable doWhenReady) {
        customActivity.playSound(SoundType.ROBOT_MOVE);
        return move(false, true, steps, doWhenReady);
    }

    /**
     * A figura {@code steps} darab kockával hátrébb léptetése.
     * @param steps a lépések száma.
     * @param doWhenReady mit csináljon utána.
     * @return figura célhelye.
     */
    public int moveUserBack(int steps, final Runnable doWhenReady) {
        customActivity.playSound(SoundType.MOVE);
        return move(true, false, steps, doWhenReady);
    }

    /**
     * A robot {@code steps} darab kockával hátrébb léptetése.
     * @param doWhenReady mit csináljon utána.
     */
    public void moveBotBack(int steps, final Runnable doWhenReady) {
        customActivity.playSound(SoundType.ROBOT_MOVE);
        move(false, false, steps, doWhenReady);
    }

    public abstract void placeUserAndBot(int userField, int botField);

    public abstract void placeUserOn(int field);

    public abstract void placeBotOn(int field);
}
