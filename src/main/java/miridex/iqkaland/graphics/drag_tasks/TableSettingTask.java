/*
 * Handles a table-setting puzzle: a knife, a fork and a spoon are offered in the tray, and each
 * must be dropped on its own numbered area. The areas are fork 1, knife 2 and spoon 3. A correct
 * drop draws that utensil's large image on the plate mask, sized as a fraction of the switcher,
 * and removes the tray view. Once three correct drops have been made, the task is reported ready.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class TableSettingTask extends DragTask {

    /**
     * Fixed positions on the mask for each large utensil, passed as the last two arguments to
     * mask.addItem.
     */
    static final float[] FORK_PERCENT = {0.145f, 0.6f};
    static final float[] KNIFE_PERCENT = {0.81f, 0.6f};
    static final float[] SPOON_PERCENT = {0.925f, 0.6f};
    ImageView fork;
    /**
     * Each size array is a width and height pair, computed in addItems.
     */
    int[] forkSize;
    int itemSize;
    ImageView knife;
    int[] knifeSize;
    /**
     * Increased only by a matching view and area pair, and compared with 3.
     */
    int readyCount;
    ImageView spoon;
    int[] spoonSize;

    public TableSettingTask(CustomActivity activity, DragTaskListener listener) {
        super(activity, listener);
        waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        itemSize = imgSwitcher.getHeight() / 3;

        // For a switcher 1000 by 600, the fork is round(130) = 130 by 450, the spoon is 120 by 450
        // and the knife is 95 by 450.
        forkSize = new int[]{
                Math.round(imgSwitcher.getWidth() * 0.13f),
                Math.round(imgSwitcher.getHeight() * 0.75f)
        };

        spoonSize = new int[]{
                Math.round(imgSwitcher.getWidth() * 0.12f),
                Math.round(imgSwitcher.getHeight() * 0.75f)
        };

        knifeSize = new int[]{
                Math.round(imgSwitcher.getWidth() * 0.095f),
                Math.round(imgSwitcher.getHeight() * 0.75f)
        };


        knife = new AppCompatImageView(activity);
        knife.setAdjustViewBounds(true);
        knife.setImageResource(R.drawable.knife_small);
        // Every tray tile is itemSize / 2 wide and itemSize high, for example 100 by 200 when the
        // height is 600.
        itemTray.addItem(knife, itemSize / 2, itemSize);

        fork = new AppCompatImageView(activity);
        fork.setAdjustViewBounds(true);
        fork.setImageResource(R.drawable.fork_small);
        itemTray.addItem(fork, itemSize / 2, itemSize);

        spoon = new AppCompatImageView(activity);
        spoon.setAdjustViewBounds(true);
        spoon.setImageResource(R.drawable.spoon_small);
        itemTray.addItem(spoon, itemSize / 2, itemSize);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (waitingForDrop && active) {
            // 0 means the item was not dropped on any target
            if (dropArea != 0) {
                // A match needs both the exact view instance and its area, so dropping the knife
                // on area 1 plays the wrong-choice sound.
                if (view == fork && dropArea == 1) {
                    readyCount++;
                    mask.addItem(R.drawable.fork_large,
                                 forkSize[0],
                                 forkSize[1],
                                 FORK_PERCENT[0],
                                 FORK_PERCENT[1]);

                    itemTray.removeViewWithoutAnim(view);
                } else if (view == knife && dropArea == 2) {
                    readyCount++;
                    mask.addItem(R.drawable.knife_large,
                                 knifeSize[0],
                                 knifeSize[1],
                                 KNIFE_PERCENT[0],
                                 KNIFE_PERCENT[1]);

                    itemTray.removeViewWithoutAnim(view);
                } else if (view == spoon && dropArea == 3) {
                    readyCount++;
                    mask.addItem(R.drawable.spoon_large,
                                 spoonSize[0],
                                 spoonSize[1],
                                 SPOON_PERCENT[0],
                                 SPOON_PERCENT[1]);

                    itemTray.removeViewWithoutAnim(view);
                } else {
                    activity.playSound(SoundType.WRONG_CHOOSE);
                }

                // Checked after every non-zero drop, wrong ones included; it passes only once each
                // utensil has been placed.
                if (readyCount == 3) {

                    onDragReady();
                }
            }
        }
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.plate_mask;
    }
}
