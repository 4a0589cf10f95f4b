/*
 * Handles a one-coin puzzle for a treasure-chest mask: a single coin in the tray must be dropped
 * on the side picked by the constructor flag. The left side is area 1 and the right side is area
 * 2. A correct drop draws the coin at that side's position and completes the task.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class TreasureChestTask extends DragTask {
    static final float[] LEFT = {0.23f, 0.57f};
    static final float[] RIGHT = {0.76f, 0.57f};
    int size;
    /**
     * Picks both the accepted drop area and the drawing position.
     */
    boolean left;

    public TreasureChestTask(CustomActivity activity, DragTaskListener listener, boolean left) {
        super(activity, listener);
        this.left = left;
        waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        final ImageView view = new AppCompatImageView(activity);
        view.setImageResource(R.drawable.coin);
        view.setAdjustViewBounds(true);
        // The coin is a quarter of the switcher height, for example 150 px for a height of 600,
        // and the same size is used on the mask.
        size = imgSwitcher.getHeight() / 4;
        itemTray.addItem(view, size);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (waitingForDrop && active) {
            // 0 means the item was not dropped on any target
            if (dropArea != 0) {
                // For example, when left is false, only area 2 is accepted.
                boolean ok = left && dropArea == 1 || !left && dropArea == 2;

                if (ok) {
                    float[] place = left ? LEFT : RIGHT;
                    mask.addItem(R.drawable.coin, size, place[0], place[1]);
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
        return R.drawable.treasure_chest_mask;
    }
}
