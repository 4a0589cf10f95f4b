package miridex.iqkaland.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.util.ButtonPulse;

/**
 * One hand of the HideEgg task, seen from its back with the fingers up (hand_left has its thumb
 * on the right, hand_right is its mirror image). In hand choose mode a tap picks the whole hand;
 * otherwise a tap names the finger nearest to the touch point.
 */
public class HandView extends AppCompatImageView {

    /**
     * How much the chosen hand grows; it grows from its bottom outer corner, towards the middle.
     */
    private static final float GROW_SCALE = 1.5f;

    /**
     * Which method is called depends on the hand choose mode at the time of the tap.
     */
    public interface HandClickListener {
        void onHandChoose(View view);

        void onHandClicked(View view, Finger finger);
    }

    /**
     * Each finger carries its fingertip and the bottom of its bar as fractions of the left hand's
     * picture (hand_left.png, 200 x 200); the right hand mirrors x.
     */
    public enum Finger {
        /**
         * The thumb's base is at 0.85, lower than the others' 0.55, so its bar is longer. On the
         * right hand its x is 1 - 0.825 = 0.175.
         */
        THUMB(0.825f, 0.48f, 0.85f, R.raw.valaszd_ki_a_huvelykujjat, "hüvelykujjat"),
        INDEX(0.645f, 0.2f, 0.55f, R.raw.valaszd_ki_a_mutatoujjat, "mutatóujjat"),
        MIDDLE(0.485f, 0.12f, 0.55f, R.raw.valaszd_ki_a_kozepsoujjat, "középső ujjat"),
        RING(0.325f, 0.18f, 0.55f, R.raw.valaszd_ki_a_gyuruujjat, "gyűrűsujjat"),
        PINKY(0.165f, 0.35f, 0.55f, R.raw.valaszd_ki_a_kisujjat, "kisujjat");

        private final float tipX;
        private final float tipY;
        private final float baseY;
        private final int soundRes;
        private final String string;

        Finger(float tipX, float tipY, float baseY, int soundRes, String string) {
            this.tipX = tipX;
            this.tipY = tipY;
            this.baseY = baseY;
            this.soundRes = soundRes;
            this.string = string;
        }

        public int getSoundRes() {
            return soundRes;
        }

        /**
         * The finger's name in the accusative, joined into "Válaszd ki a ...!".
         */
        public String getString() {
            return string;
        }

        /**
         * The fingertip in the coordinates of the hand's parent, with the hand's translation and
         * its scale around its pivot (set by grow) taken into account.
         */
        public Point getPlace(boolean left, ImageView hand) {
            // Example: the pivot is at the bottom (pivotY = 200), the scale is 1.5 and the tip is
            // at view y = 40. The result is getY() + 200 + (40 - 200) * 1.5 = getY() - 40.
            float[] tip = toViewPoint(hand, left, tipX, tipY);
            return new Point(
                    Math.round(hand.getX() + hand.getPivotX() + (tip[0] - hand.getPivotX()) * hand.getScaleX()),
                    Math.round(hand.getY() + hand.getPivotY() + (tip[1] - hand.getPivotY()) * hand.getScaleY()));
        }
    }

    private HandClickListener listener;
    private boolean handChooseMode;
    // which picture this is; set by grow, before any finger can be tapped
    private boolean left;
    /**
     * The down position is kept because performClick gets no coordinates.
     */
    private float touchX;
    private float touchY;

    public HandView(Context context) {
        super(context);
    }

    public HandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a fraction of the left hand's picture (mirrored for the right hand) to the view's own
     * pixels, through the image matrix, so any scale type works.
     */
    private static float[] toViewPoint(ImageView hand, boolean left, float x, float y) {
        // The image matrix maps drawable pixels into the content box. The padding is added after
        // it because the matrix leaves the padding out.
        Rect bounds = hand.getDrawable().getBounds();
        // The right hand's picture is the mirror image, so its x fraction is 1 - x.
        float[] point = {(left ? x : 1 - x) * bounds.width(), y * bounds.height()};
        hand.getImageMatrix().mapPoints(point);
        point[0] += hand.getPaddingLeft();
        point[1] += hand.getPaddingTop();
        return point;
    }

    public void set(HandClickListener listener) {
        this.listener = listener;
    }

    public void setHandChooseMode(boolean handChooseMode) {
        this.handChooseMode = handChooseMode;
    }

    public void pulse() {
        ButtonPulse.start(this, 3);
    }

    public void stopPulse() {
        ButtonPulse.stop(this);
    }

    /**
     * Fades out; an invisible hand gets no more touches.
     */
    public void hide() {
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Scales the hand by GROW_SCALE around its bottom outer corner (left edge for the left hand),
     * so it grows up and towards the place of the hidden hand, then runs endAction. Translation is
     * left at zero.
     */
    public void grow(boolean left, final Runnable endAction) {
        this.left = left;
        // The right hand pivots on its right edge, so both hands grow towards the middle.
        setPivotX(left ? 0 : getWidth());
        setPivotY(getHeight());
        AnimatorSet growSet = new AnimatorSet();
        growSet.playTogether(
                ObjectAnimator.ofFloat(this, View.SCALE_X, GROW_SCALE),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, GROW_SCALE));
        growSet.setDuration(600);
        growSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also comes after a cancel, so endAction runs then too.
                endAction.run();
            }
        });
        growSet.start();
    }

    /**
     * The finger whose bar (from its tip down to its base) is nearest to the point.
     */
    private Finger getFinger(float x, float y) {
        Finger nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (Finger finger : Finger.values()) {
            // Touch coordinates already come in the view's unscaled pixels, so the grow scale
            // needs no correction here, unlike in getPlace.
            float[] tip = toViewPoint(this, left, finger.tipX, finger.tipY);
            float[] base = toViewPoint(this, left, finger.tipX, finger.baseY);
            // the bars are upright, so only y is clamped onto the bar
            float distance = (float) Math.hypot(x - tip[0], y - Math.max(tip[1], Math.min(base[1], y)));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = finger;
            }
        }
        // Finger has five values and every finite distance is below Float.MAX_VALUE, so a finger
        // is always returned.
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // Consuming the down is what makes this view receive the up.
                return true;

            case MotionEvent.ACTION_UP:
                performClick();
                return true;

            default:
                // A cancelled touch never reaches performClick, so it picks nothing.
                return false;
        }
    }

    @Override
    public boolean performClick() {
        // Keeps View's click listener and accessibility event.
        super.performClick();
        // The down position decides the finger.
        if (handChooseMode) {
            // set must have been called before the first tap.
            listener.onHandChoose(this);
        } else {
            listener.onHandClicked(this, getFinger(touchX, touchY));
        }
        return true;
    }
}
