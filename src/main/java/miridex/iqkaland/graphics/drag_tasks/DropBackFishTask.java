/*
 * Runs a one-item drag step where a fish must go to one side of a left/right mask. After addItems
 * has created the empty view, the constructor chooses a red fish when the correct side is left and
 * a blue one otherwise. A drop on the correct side draws the fish where it landed and finishes the
 * task.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * Drop the fish to the right side, according to its color.
 **/
public class DropBackFishTask extends DragTask {

    private int itemWidth;
    private int itemHeight;
    boolean left;
    int res;

    ImageView fish;


    public DropBackFishTask(CustomActivity activity, DragTaskListener listener, boolean correctIsLeft) {
        super(activity, listener);
        this.waitingForDrop = true;

        left = correctIsLeft;
        res = left ? R.drawable.fish_red : R.drawable.fish_blue;
        fish.setImageResource(res);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        // Width is a third of the switcher height and height about 7/12 of that: 300 px gives 100
        // by 58.
        itemWidth = imgSwitcher.getHeight() / 3;
        //the fish image is about 12x7
        itemHeight = Math.round(itemWidth * 0.58333F);
        fish = new AppCompatImageView(activity);
        fish.setAdjustViewBounds(true);

        itemTray.addItem(fish, itemWidth);

    }


    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        // Area 0 is the left side and area 1 the right.
        if ((dropArea == 0 && left) || (dropArea == 1 && !left)) {
            // x and y become fractions of the mask size so the copy lands at the drop point.
            mask.addItem(res, itemWidth, itemHeight, (float) x / mask.getWidth(), (float) y / mask.getHeight());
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
        return R.drawable.left_right_mask;
    }


}
