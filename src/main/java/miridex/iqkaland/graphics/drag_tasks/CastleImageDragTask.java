package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * The application shows a big image to the user and the user has to find the right image part in another
 * (showed in smaller size) image. The user has to drag images from correct parts to the masks that fit on those parts.
 **/
public class CastleImageDragTask extends DragTask {

    /**
     * The three kinds of masks.
     **/
    public enum Type {
        HEART,
        HAND,
        BOTH
    }

    private static final int heartRes = R.drawable.heart_top;
    private static final int handRes = R.drawable.blue_hand_token;
    /**
     * The left image view that holds images for the left side of the mask
     **/
    private ImageView firstView;
    private int itemSize;
    private Type type;
    /**
     * The right image view and the boolean values determine if the user currently dragged any images to the task view or not
     **/
    private ImageView secondView;
    private boolean leftReady;
    private boolean rightReady;


    public CastleImageDragTask(CustomActivity activity, DragTaskListener listener, Type type) {
        super(activity, listener);
        this.type = type;
        waitingForDrop = true;
        // The first mask is the heart for HEART and BOTH, and the hand only for HAND.
        firstView.setImageResource(type == Type.HAND ? handRes : heartRes);
        if (type == Type.BOTH) {
            secondView = new AppCompatImageView(activity);
            secondView.setAdjustViewBounds(true);
            secondView.setImageResource(handRes);
            // Only BOTH needs a second draggable; itemSize was already set by addItems during the
            // base constructor.
            itemTray.addItem(secondView, itemSize);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        // Runs from the base constructor before this constructor's body, so firstView and itemSize
        // exist by the time the constructor sets the image; for example a 400 px switcher gives
        // 100 px items.
        itemSize = imgSwitcher.getHeight() / 4;
        firstView = new AppCompatImageView(activity);
        firstView.setAdjustViewBounds(true);
        itemTray.addItem(firstView, itemSize);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        // Area 0 is the left side of the mask and area 1 the right; with BOTH the view must also
        // match, so a hand dropped on the left is rejected.
        boolean isLeftDrop = (type == Type.HEART && dropArea == 0) || (type == Type.BOTH && dropArea == 0 && view == firstView);
        boolean isRightDrop = (type == Type.HAND && dropArea == 1) || (type == Type.BOTH && dropArea == 1 && view == secondView);
        if (isLeftDrop || isRightDrop) {

            if (isLeftDrop) {
                leftReady = true;
            }
            if (isRightDrop) {
                rightReady = true;
            }
            // The drop point is stored as a fraction of the mask size, so the item stays where the
            // finger let go even if the mask is scaled.
            mask.addItem(isLeftDrop ? heartRes : handRes, itemSize, (float) x / mask.getWidth(), (float) y / mask.getHeight());
            itemTray.removeViewWithoutAnim(view);
            if (this.type == Type.BOTH) {
                // With BOTH the task finishes only after both sides are filled, in either order.
                if (leftReady && rightReady) {
                    onDragReady();
                }
                //one is missing
            } else {
                //the only item is placed
                onDragReady();
            }
        } else {
            activity.playSound(SoundType.WRONG_CHOOSE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaskImgRes() {
        return R.drawable.left_right_mask;
    }
}
