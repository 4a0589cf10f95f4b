/*
 * Sets up a single-item drag puzzle: one small ladder image is placed in the item tray, and
 * dropping it on target area 1 places a larger ladder on the mask and completes the task. Any
 * other target only plays the wrong-choice sound. The sizes are computed in addItems and then
 * reused by onDrop, so addItems must run before a drop is handled.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class LadderDragTask extends DragTask {
    private int fullHeight;
    private int fullWidth;
    private int smallHeight;
    private int smallWidth;

    /**
     * The task starts out accepting drops.
     */
    public LadderDragTask(CustomActivity context, DragTaskListener listener) {
        super(context, listener);
        waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        // For a switcher 500 px high, the large ladder is round(180) = 180 by 72, and the tray
        // ladder is round(166.67) = 167 by round(66.8) = 67.
        fullHeight = Math.round(imgSwitcher.getHeight() * 0.36f);
        fullWidth = Math.round(fullHeight * 0.4f);

        smallHeight = Math.round(imgSwitcher.getHeight() / 3f);
        smallWidth = Math.round(smallHeight * 0.4f);

        final ImageView view = new AppCompatImageView(activity);
        view.setAdjustViewBounds(true);
        view.setImageResource(R.drawable.ladder_small);
        itemTray.addItem(view, smallWidth, smallHeight);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (waitingForDrop && active) {
            // 0 means the item was not dropped on any target
            if (dropArea != 0) {
                if (dropArea == 1) {
                    // A single correct drop finishes the task, so no counter is kept.
                    mask.addItem(R.drawable.ladder_large, fullWidth, fullHeight, 0.63f, 0.82f);
                    itemTray.removeViewWithoutAnim(view);
                    onDragReady();
                } else {
                    activity.playSound(SoundType.WRONG_CHOOSE);
                }
            }
        }
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.ladder_mask;
    }
}
