/*
 * Moves the pieces across a single full-board view, in which a Board custom view draws each piece
 * at its field. During a move, a separate overlay view (childImage or botImage) is animated
 * between coordinates that Board computes. move hides the moving piece from Board, places the
 * overlay at the start point and slides it for 500 ms. onShownMoveEnd then stores the new field,
 * redraws Board, hides the overlay, and runs the callback after 100 ms. A botField of -1 means
 * there is no bot on the board.
 */
package miridex.iqkaland.game.board;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.custom_view.Board;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.settings.Settings;

/**
 * A Második táblakészlet.
 *
 */

public class FullBoard extends GameBoard {
    private Board board;
    private boolean figuresSet;
    boolean single;

    /**
     * A második táblakészlet létrehozása
     */
    public FullBoard(GameActivity activity, GameConstants.GameType gameType) {
        super(activity);

        this.board = activity.findViewById(R.id.board_bg);

        userField = 0;
        // Only a single-player game gets -1, the value Board receives for an absent bot.
        botField = gameType == GameConstants.GameType.SINGLE ? -1 : 0;
        board.reload(userField, botField, true);

        childImage.setBackgroundResource(Settings.getChildImageResSmall(activity));

        if (gameType == GameConstants.GameType.BOT_GAME) {
            botImage = activity.findViewById(R.id.movingBotView);
            botImage.setVisibility(View.VISIBLE);
            botImage.setBackgroundResource(R.drawable.bot_small);
        }
    }

    @Override
    public void placeUserAndBot(int userField, int botField) {
        this.userField = userField;
        this.botField = botField;
        board.reload(userField, botField, true);
    }

    @Override
    public void placeUserOn(int field) {
        userField = field;
        // Unlike the other placement methods, this uses the one-argument reload.
        board.reload(field);
    }

    @Override
    public void placeBotOn(int field) {
        this.botField = field;
        this.board.reload(userField, this.botField, true);
    }

    private void setFigures() {
        int pieceBmpHeight = board.getPieceBmpHeight();
        int userBmpWidth = board.getUserBmpWidth();

        // If either size is still 0, nothing is resized and figuresSet stays false, so the next
        // move tries again.
        if (pieceBmpHeight != 0 && userBmpWidth != 0) {
            childImage.setLayoutParams(new RelativeLayout.LayoutParams(userBmpWidth, pieceBmpHeight));

            // The bot overlay is sized and shown only while a bot has a field.
            if (botField != -1) {
                int botBmpWidth = board.getBotBmpWidth();
                botImage.setVisibility(View.VISIBLE);
                botImage.setLayoutParams(new RelativeLayout.LayoutParams(botBmpWidth, pieceBmpHeight));
            }

            figuresSet = true;
        }
    }

    @Override
    protected int move(final boolean user, final boolean forward, int steps, final Runnable doWhenReady) {
        if (!figuresSet) {
            this.setFigures();
        }

        int act = user ? userField : botField;
        // Clamped to fields 0 to 53, e.g. 50 forward by 6 gives 53 and 2 back by 5 gives 0; the
        // value is returned before the animation has moved anything.
        final int shouldMoveTo = forward ? Math.min(53, act + steps) : Math.max(0, act - steps);

        View movingView = user ? childImage : botImage;

        onMoveStart();

        // Both fields are passed because Board places each piece according to where the other one
        // stands.
        Point fromXY = user ? board.getUserXY(userField, botField) : board.getBotXY(userField, botField);
        Point toXY = user ? board.getUserXY(shouldMoveTo, botField) : board.getBotXY(userField, shouldMoveTo);

        final int originUserField = userField;
        final int originBotField = botField;

        movingView.setTranslationX(fromXY.x);
        movingView.setTranslationY(fromXY.y);
        movingView.setAlpha(1);

        // Passing -1 for the moving piece removes it from Board while the overlay stands in for
        // it; the other piece keeps its original field.
        board.reload(
                (!user) ? originUserField : -1,
                (!user) ? -1 : originBotField,
                user
        );

        movingView.animate().translationX(toXY.x).translationY(toXY.y)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        onShownMoveEnd(user, shouldMoveTo, forward, doWhenReady);

                    }
                });

        return shouldMoveTo;
    }

    /**
     * Runs as the animation's end action, so the field is updated only once the slide has
     * finished.
     */
    private void onShownMoveEnd(boolean user, int shouldMoveTo, boolean forward, final Runnable doWhenReady) {
        if (user) {
            userField = shouldMoveTo;
        } else {
            botField = shouldMoveTo;
        }

        // Board draws the piece at its new field before the overlay is made transparent, so the
        // piece stays visible throughout.
        board.reload(userField, botField, user);
        (user ? childImage : botImage).setAlpha(0);

        onMoveEnd();

        // The callback may be null; it runs 100 ms after the touch blocking has been released.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (doWhenReady != null) {
                    doWhenReady.run();
                }
            }
        }, 100);
    }
}
