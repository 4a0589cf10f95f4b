/*
 * Runs the phone board: a horizontally scrolling RecyclerView of stepping stones from
 * BoardAdapter, plus a CartoonTable overview showing both pieces. The userField and botField
 * values drive how the stones draw the pieces, so each change to them is followed by
 * notifyDataSetChanged and an update of the CartoonTable. During a move, the piece's field is set
 * to -1 so the stones stop drawing it. An overlay view then slides horizontally between the
 * on-screen x of the start and target stones, or an edge of the screen when a stone is not laid
 * out, taking 250 ms per step. At the end the field is stored, the overlay is hidden, and after
 * 100 ms the strip scrolls and the callback runs. Tapping the CartoonTable plays a spoken
 * description for the game type.
 */
package miridex.iqkaland.game.board;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.SteppingStoneView;
import miridex.iqkaland.game.BoardData;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.graphics.CartoonTable;
import miridex.iqkaland.settings.Settings;

/**
 * A mobilos táblakészlet.
 *
 */

public class ScrollableBoard extends GameBoard implements View.OnClickListener {
    private final GameConstants.GameType gameType;
    private final CustomActivity activity;

    private RecyclerView board;
    private BoardAdapter adapter;
    private final CartoonTable cartoonTable;
    private LinearLayoutManager layoutManager;

    public ScrollableBoard(final CustomActivity customActivity, GameConstants.GameType gameType) {
        super(customActivity);

        this.gameType = gameType;

        userField = 0;
        // -1 marks a single-player game with no bot; the adapter and the CartoonTable both receive
        // this value.
        botField = gameType == GameConstants.GameType.SINGLE ? -1 : 0;

        this.activity = customActivity;

        this.cartoonTable = customActivity.findViewById(R.id.cartoon_table);

        this.cartoonTable.placeUserAndBot(userField, botField);
        this.cartoonTable.setOnClickListener(this);

        // Must run before the sizing below, which reads the child and bot sizes from the adapter
        // that this creates.
        this.loadRecyclerView();

        // childImage mérete, átlátszósága és háttere.

        RelativeLayout.LayoutParams childLP = (RelativeLayout.LayoutParams) childImage.getLayoutParams();
        // The overlay gets the same size as the child bitmap the stones draw, so the swap between
        // stone and overlay does not change the piece's size.
        childLP.width = adapter.getChildBmpWidth();
        childLP.height = adapter.getChildBmpHeight();
        childImage.setLayoutParams(childLP);
        // Stays invisible until a move shows it.
        childImage.setAlpha(0);

        childImage.setBackgroundResource(Settings.getChildImageRes(customActivity));

        if (gameType == GameConstants.GameType.BOT_GAME) {
            botImage = customActivity.findViewById(R.id.movingBotView);
            botImage.setAlpha(0);
            botImage.setVisibility(View.VISIBLE);
            botImage.setBackgroundResource(R.drawable.bot_img);
            botImage.setLayoutParams(new RelativeLayout.LayoutParams(adapter.getBotBmpWidth(), adapter.getBotBmpHeight()));

            // In landscape, the overlay's vertical padding is a quarter padding for bot games,
            // e.g. halfPadding 10 gives 5 px, and 5 + 20 = 25 px otherwise.
            int botGap = adapter.getHalfPadding()/2;

            if (customActivity.isLandscape()){
                customActivity.findViewById(R.id.table_overlay).setPadding(0,botGap, 0,botGap);
            }
        } else {
            int overlayPaddingGap = adapter.getHalfPadding() / 2 + 2*adapter.getHalfPadding();

            if (customActivity.isLandscape()){
                customActivity.findViewById(R.id.table_overlay).setPadding(0,overlayPaddingGap, 0,overlayPaddingGap);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Game types other than these two make no sound.
        switch (gameType) {
            case SINGLE:
                activity.doSpeak(R.raw.jatektabla_egyszemelyes);
                break;

            case BOT_GAME:
                activity.doSpeak(R.raw.jatektabla_robot);
                break;
        }
    }

    private void loadRecyclerView() {
        board = activity.findViewById(R.id.game_table);
        board.setHasFixedSize(true);

        // Replaces the smooth scroll with one whose cost is 100 / densityDpi ms per pixel, e.g. at
        // 480 dpi about 0.21 ms per pixel, so 1000 px takes about 208 ms.
        layoutManager = new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                final float SPEED = 100f;

                final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        board.setLayoutManager(layoutManager);

        adapter = new BoardAdapter(activity, this, activity.getScreenWidth(), gameType == GameConstants.GameType.BOT_GAME);

        board.setAdapter(adapter);
    }

    @Override
    public void placeUserOn(int field) {
        userField = field;
        cartoonTable.placeUserOn(field);
        adapter.notifyDataSetChanged();

        // Jumps without animation so that the user's stone is in view.
        layoutManager.scrollToPosition(field);
    }

    @Override
    public void placeBotOn(int field) {
        this.botField = field;
        adapter.notifyDataSetChanged();

        cartoonTable.placeBotOn(field);
    }

    @Override
    public void placeUserAndBot(int userField, int botField) {
        this.userField = userField;
        this.botField = botField;

        cartoonTable.placeUserOn(this.userField);
        cartoonTable.placeBotOn(this.botField);

        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(this.userField);
    }

    @Override
    protected int move(final boolean user, final boolean isForward, final int steps, final Runnable doWhenReady) {
        int actPosition = user ? userField : botField;
        // Same clamp to 0 to 53 as the full board; the target is returned at once while the
        // animation runs on.
        final int shouldMoveTo = isForward ? Math.min(53, actPosition + steps) : Math.max(0, actPosition - steps);

        // With the field at -1, the next rebind stops the stones drawing this piece while the
        // overlay stands in for it.
        if (user) {
            this.userField = -1;
        } else {
            this.botField = -1;
        }

        // The stone's on-screen x, or -1 when that field's stone is not currently laid out.
        int origin = this.getPosition(actPosition, user);

        int target = this.getPosition(shouldMoveTo, user);

        final View movingView = user ? childImage : botImage;

        onMoveStart();

        // When neither stone is on screen, nothing is animated and the move completes at once,
        // with outOfField set to true.
        if (origin == -1 && target == -1) {

            // bábúk láthatatlanok

            onShownMoveEnd(user, shouldMoveTo, isForward, doWhenReady, true);
        } else {
            if (origin == -1) {
                // An off-screen start makes the piece enter from just past the left edge when
                // moving forward, or from the right edge when moving back.
                origin = isForward ? -adapter.getStoneWidth() : activity.getScreenWidth();
            }

            movingView.setTranslationX(origin);
            movingView.setAlpha(1);

            adapter.notifyDataSetChanged();

            ViewPropertyAnimator animation = movingView.animate();

            // An off-screen target makes the piece slide out past the edge it is heading toward.
            if (target == -1) {
                animation = animation.translationX(
                        isForward ? activity.getScreenWidth() : -adapter.getStoneWidth());
            } else {
                animation = animation.translationX(target);
            }

            // Scales with distance, e.g. three steps take 750 ms.
            animation.setDuration(250 * steps)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            onShownMoveEnd(user, shouldMoveTo, isForward, doWhenReady, false);
                        }
                    });
        }

        return shouldMoveTo;
    }

    private void onShownMoveEnd(final boolean user,
                                int shouldMoveTo,
                                final boolean forward,
                                final Runnable doWhenReady,
                                final boolean outOfField) {
        if (user) {
            cartoonTable.placeUserOn(shouldMoveTo);
            this.userField = shouldMoveTo;
        } else {
            cartoonTable.placeBotOn(shouldMoveTo);
            this.botField = shouldMoveTo;
        }

        adapter.notifyDataSetChanged();

        (user ? childImage : botImage).setAlpha(0);

        onMoveEnd();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (user) {
                    // After a shown move, the strip scrolls one stone past the user's new field in
                    // the direction of travel, e.g. forward to 10 scrolls to 11; after an unseen
                    // move it scrolls to the field itself.
                    board.smoothScrollToPosition(outOfField ? ScrollableBoard.this.userField : forward
                            ? Math.min(BoardData.FIELD_COUNT, ScrollableBoard.this.userField + 1) :
                            Math.max(0, ScrollableBoard.this.userField - 1));
                }

                if (doWhenReady != null) {
                    doWhenReady.run();
                }
            }
        }, 100);
    }

    /**
     * Meghatározza a csúszkán a mezőn lévő elem helyzetét.
     */
    private int getPosition(int field, boolean user) {
        // Only the attached children are checked, so any field scrolled out of the strip gives -1.
        for (int i = 0; i < layoutManager.getChildCount(); ++i) {
            SteppingStoneView stone = (SteppingStoneView) layoutManager.getChildAt(i);
            if (stone != null && stone.getField() == field) {
                // The piece sits inside its stone by halfPadding for the user, and for the bot by
                // twice that in portrait or four times in landscape, e.g. a left of 300 with
                // halfPadding 10 gives 310 for the user and 320 for the bot in portrait.
                return stone.getLeft() + (user ? adapter.getHalfPadding() :
                                activity.isLandscape() ?
                                        adapter.getHalfPadding() * 4 : adapter.getHalfPadding() * 2);
            }
        }

        return -1;
    }
}
