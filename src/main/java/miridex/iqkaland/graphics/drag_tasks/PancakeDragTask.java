/*
 * Runs a four-step ordering puzzle with the eggs, batter, bake and serve pictures. The small tiles
 * go into the tray in shuffled order, and each one must be dropped on the target whose number is
 * its step plus one. A correct drop places the large picture at that step's slot on the mask.
 * After four correct drops the task is reported ready.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class PancakeDragTask extends DragTask {
    /**
     * Slot positions are indexed by step and are handed to the mask as its two trailing arguments.
     */
    static final float[][] places = {
            {0.130f, 0.800f},
            {0.385f, 0.800f},
            {0.630f, 0.800f},
            {0.870f, 0.800f}
    };
    static int[] smallIds;
    static int[] largeIds;
    int itemSize;
    int smallerSize;
    /**
     * Only correct drops increase this count; completion is checked against 4.
     */
    int readyItemCount = 0;
    /**
     * Holds the tiles in recipe order, so an array index is also the step number even after the
     * tray order is shuffled.
     */
    ImageView[] views;

    static {
        largeIds = new int[]{
                R.drawable.eggs,
                R.drawable.batter,
                R.drawable.bake,
                R.drawable.serve
        };
        smallIds = new int[]{
                R.drawable.eggs_small,
                R.drawable.batter_small,
                R.drawable.bake_small,
                R.drawable.serve_small
        };
    }

    public PancakeDragTask(CustomActivity context, DragTaskListener listener) {
        super(context, listener);
        waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        // The large picture is one third of the switcher height, and the tray tile is one sixth of
        // its width, for example 100 px when the width is 600.
        itemSize = imgSwitcher.getHeight() / 3;
        smallerSize = imgSwitcher.getWidth() / 6;
        views = new ImageView[4];
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            views[i] = new AppCompatImageView(activity);
            views[i].setAdjustViewBounds(true);

            views[i].setImageResource(smallIds[i]);
            order.add(i);
        }

        // Only the order of insertion into the tray is shuffled; the views array keeps its recipe
        // order.
        Collections.shuffle(order);
        for (Integer number : order) {
            itemTray.addItemNoMargin(views[number], smallerSize);
        }
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (waitingForDrop && active) {
            // 0 means the item was not dropped on any target
            if (dropArea != 0) {
                // If the view is not found, step stays 0 and the drop is judged as the first step.
                int step = 0;
                for (int i = 0; i < views.length; i++) {
                    if (views[i] == view) {
                        step = i;
                        break;
                    }
                }

                // For example, the batter tile has index 1 and is accepted only on drop area 2.
                if (step + 1 == dropArea) {
                    readyItemCount++;
                    float[] place = places[step];
                    mask.addItem(largeIds[step], itemSize, place[0], place[1]);
                    itemTray.removeViewWithoutAnim(view);
                } else {
                    activity.playSound(SoundType.WRONG_CHOOSE);
                }

                // Checked after every non-zero drop, so the fourth correct drop ends the task
                // right away.
                if (readyItemCount == 4) {
                    onDragReady();
                }
            }
        }
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.pancake_mask;
    }
}
