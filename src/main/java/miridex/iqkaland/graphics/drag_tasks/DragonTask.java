/*
 * Runs a one-item drag step: a red dot in the tray must be dropped on area 1 of the dragon mask,
 * where it is drawn at a fixed spot and the task finishes.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * The user has to drop a red dot to the correct location on the dragon mask.
 **/
public class DragonTask extends DragTask {

    /**
     * Dot size in pixels, a fifth of the switcher's height, so 80 for 400; used for both the tray
     * item and the placed copy.
     */
    private int size;

    public DragonTask(CustomActivity activity, DragTaskListener listener) {
        super(activity, listener);
        waitingForDrop = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        ImageView imageView = new AppCompatImageView(activity);
        imageView.setImageResource(R.drawable.red_dot);
        imageView.setAdjustViewBounds(true);
        size = imgSwitcher.getHeight() / 5;
        itemTray.addItem(imageView, size);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        if (dropArea == 1) {
            // The placed dot goes to a fixed relative spot on the mask, not to where it was
            // dropped.
            mask.addItem(R.drawable.red_dot, size, 0.32F, 0.14F);
            itemTray.removeViewWithoutAnim(view);
            onDragReady();
        } else {
            activity.playSound(SoundType.WRONG_CHOOSE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaskImgRes() {
        return R.drawable.dragon_mask;
    }
}
