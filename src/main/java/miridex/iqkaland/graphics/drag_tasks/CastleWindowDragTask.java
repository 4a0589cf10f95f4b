/*
 * Runs a drag step where three tray items, one candle and two flower pots, go into three slots on
 * a castle window mask. The base constructor calls addItems first, which builds the views in a
 * fixed order and adds them to the tray shuffled; the constructor body then picks which of them
 * shows the candle. Each drop on an empty slot is checked against the candle's index, and the task
 * finishes once all three slots are filled.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class CastleWindowDragTask extends DragTask {

    int width;
    int height;
    ImageView[] viewsInOrder;
    boolean[] occupied;
    int readyItemCount;
    /**
     * Index into viewsInOrder of the candle; the candle's slot is drop area candleIndex + 1.
     */
    int candleIndex;

    /**
     * Relative x and y on the mask for drop areas 1, 2 and 3, in that order.
     */
    static final float[][] places = new float[][]{
            //one
            new float[]{0.145F, 0.72F},
            //two
            new float[]{0.21F, 0.72F},
            //three
            new float[]{0.28F, 0.72F},
    };

    public CastleWindowDragTask(CustomActivity activity, DragTaskListener listener, int correctAnswerIndex) {
        super(activity, listener);
        this.waitingForDrop = true;
        candleIndex = correctAnswerIndex;
        // This runs after addItems, so viewsInOrder already exists; the field must keep having no
        // initializer, since one would reset it once the base constructor returns.
        for (int i = 0; i < 3; i++) {
            viewsInOrder[i].setImageResource(correctAnswerIndex == i ? R.drawable.candle : R.drawable.pot_flower);
        }
        occupied = new boolean[3];
        Arrays.fill(occupied, false);
    }

    @Override
    protected void addItems() {
        // With a 400 px switcher each item is 100 px tall and 50 px wide.
        height = imgSwitcher.getHeight() / 4;
        width = height / 2;
        viewsInOrder = new ImageView[3];

        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            viewsInOrder[i] = new AppCompatImageView(activity);
            viewsInOrder[i].setAdjustViewBounds(true);
            indices.add(i);
        }
        // Only the tray order is shuffled; viewsInOrder keeps the index that onDrop compares with
        // candleIndex.
        Collections.shuffle(indices);
        for (Integer index : indices) {
            itemTray.addItem(viewsInOrder[index], width, height);
        }
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        if (dropArea == 0) {//nothing can be dropped here
            activity.playSound(SoundType.WRONG_CHOOSE);
            return;
        }
        // A view not found in the array keeps index 0.
        int myViewIndex = 0;
        for (int i = 0; i < viewsInOrder.length; i++) {
            if (viewsInOrder[i] == view) {
                myViewIndex = i;
                break;
            }
        }
        // Drop areas 1 to 3 map to occupied and places entries 0 to 2.
        if (occupied[dropArea - 1]) {
            //there is already an item added here, ignore this action
            return;
        }
        // The candle fits only its own slot and a pot fits either other slot: with candleIndex 1,
        // the candle needs area 2 and the pots take areas 1 and 3.
        if ((myViewIndex == candleIndex && myViewIndex + 1 == dropArea) || myViewIndex != candleIndex && dropArea - 1 != candleIndex) {
            readyItemCount++;
            float[] loc = places[dropArea - 1];
            mask.addItem(candleIndex == myViewIndex ? R.drawable.candle : R.drawable.pot_flower, width, height, loc[0], loc[1]);
            itemTray.removeViewWithoutAnim(view);
            occupied[dropArea - 1] = true;
        } else {
            activity.playSound(SoundType.WRONG_CHOOSE);
        }
        // Checked after every drop; it reaches 3 only once each slot holds an item, because filled
        // slots return early.
        if (readyItemCount == 3) {
            onDragReady();
        }
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.castle_window_mask;
    }
}
