package miridex.iqkaland.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import miridex.iqkaland.R;
import miridex.iqkaland.game.MemoryCard;

/**
 * A card of the memory game: shows its back (memory_bg) until it is flipped to its card's picture.
 * The flips are ObjectAnimators on rotationY, so view.animate() loops on the card do not cancel them.
 */
public class MemoryCardView extends AppCompatImageView {

    /**
     * Length of each half of a flip, in ms.
     */
    private static final long HALF_FLIP_DURATION = 150;

    /**
     * Null until setCard. flip needs it.
     */
    private MemoryCard card;

    public MemoryCardView(Context context) {
        super(context);
        init();
    }

    public MemoryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemoryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A far camera keeps the turning card from growing over its neighbours.
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the card and shows its back.
     */
    public void setCard(MemoryCard card) {
        this.card = card;
        setImageResource(R.drawable.memory_bg);
    }

    public MemoryCard getCard() {
        return card;
    }

    /**
     * Turns the card to its picture, then runs endAction.
     */
    public void flip(Runnable endAction) {
        turnTo(card.getImageRes(), endAction);
    }

    /**
     * Turns the card to its back, then runs endAction (may be null).
     */
    public void flipBack(Runnable endAction) {
        turnTo(R.drawable.memory_bg, endAction);
    }

    /**
     * Marks the card as part of a found pair, then runs endAction (may be null).
     */
    public void setReady(Runnable endAction) {
        // Only the background changes, so the picture stays showing. endAction runs at once.
        setBackgroundResource(R.drawable.memory_bg_right);
        if (endAction != null) endAction.run();
    }

    /**
     * Turns the card edge-on, changes the image, and turns it back; endAction runs when the second
     * half ends (onAnimationEnd also comes after a cancel).
     */
    private void turnTo(final int imageRes, final Runnable endAction) {
        // Both halves give explicit start values, so each flip starts flat whatever rotationY was
        // before.
        ObjectAnimator hide = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0F, 90F);
        hide.setDuration(HALF_FLIP_DURATION);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is swapped while the card is edge-on, at 90 degrees, where the change
                // cannot be seen.
                setImageResource(imageRes);
                // Going from -90 to 0 lets the new face keep turning the same way instead of
                // turning back.
                ObjectAnimator show = ObjectAnimator.ofFloat(MemoryCardView.this, View.ROTATION_Y, -90F, 0F);
                show.setDuration(HALF_FLIP_DURATION);
                show.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (endAction != null) endAction.run();
                    }
                });
                show.start();
            }
        });
        hide.start();
    }
}
