/*
 * Runs a one-item drag step where a flower must go to one side of the plant mask. The constructor
 * picks a red flower when the correct side is left and a blue one otherwise, after addItems has
 * created the empty view. A drop on the correct area draws the flower where it landed and finishes
 * the task.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * This is the drag task of the small plant.
 **/
public class FlowerPlantDragTask extends DragTask {

    int width;
    int height;

    boolean left;
    int res;
    ImageView myView;


    public FlowerPlantDragTask(CustomActivity activity, DragTaskListener listener, boolean correctIsLeft) {
        super(activity, listener);
        this.waitingForDrop = true;

        left = correctIsLeft;
        res = left ? R.drawable.flower_red : R.drawable.blue_flower;
        myView.setImageResource(res);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        myView = new AppCompatImageView(activity);
        myView.setAdjustViewBounds(true);

        // Height is a quarter of the switcher and width two thirds of that with integer division,
        // so 400 px gives 100 tall and 66 wide.
        height = imgSwitcher.getHeight() / 4;
        //the plant is on a 8x12 image
        width = (height / 3) * 2;
        itemTray.addItem(myView, width, height);

    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        // Area 0 is ignored without a sound; area 1 is the left side and area 2 the right.
        if (dropArea == 0) {
            return;
        }
        if ((dropArea == 1 && left) || (dropArea == 2 && !left)) {
            // The drop point is turned into fractions of the mask size so the copy lands where it
            // was dropped.
            mask.addItem(res, width, height, (float) x / mask.getWidth(), (float) y / mask.getHeight());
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
        return R.drawable.flower_plant_mask;
    }


}
