/*
 * Runs a drag step where four heart pieces, right, top, bottom and left, are placed onto the
 * flower mask. addItems puts them in the tray in that fixed order without margins. Each piece
 * matches exactly one drop area; on a match a copy is drawn at a fixed relative spot, the tray
 * view is removed and a counter rises, and the task finishes when the counter reaches four.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * This is the drag task of the flower: four heart parts go to their places.
 **/
public class FlowerDragTask extends DragTask {

    private int heartSize;
    private ImageView rightHeart;
    private ImageView topHeart;
    private ImageView bottomHeart;
    private ImageView leftHeart;

    public FlowerDragTask(CustomActivity activity, DragTaskListener listener) {
        super(activity, listener);
        waitingForDrop = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        // Each piece is 28 percent of the switcher height, rounded: 400 px gives 112.
        heartSize = Math.round(imgSwitcher.getHeight() * 0.28F);

        rightHeart = new AppCompatImageView(activity);
        rightHeart.setImageResource(R.drawable.heart_right);
        rightHeart.setAdjustViewBounds(true);
        itemTray.addItemNoMargin(rightHeart, heartSize);

        topHeart = new AppCompatImageView(activity);
        topHeart.setImageResource(R.drawable.heart_top);
        topHeart.setAdjustViewBounds(true);
        itemTray.addItemNoMargin(topHeart, heartSize);

        bottomHeart = new AppCompatImageView(activity);
        bottomHeart.setImageResource(R.drawable.heart_bottom);
        bottomHeart.setAdjustViewBounds(true);
        itemTray.addItemNoMargin(bottomHeart, heartSize);

        leftHeart = new AppCompatImageView(activity);
        leftHeart.setImageResource(R.drawable.heart_left);
        leftHeart.setAdjustViewBounds(true);
        itemTray.addItemNoMargin(leftHeart, heartSize);
    }

    /**
     * This initializer runs after the base constructor and its addItems call, so the count starts
     * at zero before any drop.
     */
    private int readyViewCount = 0;

    /**
     * Areas map one to one: top to 1, right to 2, bottom to 3, left to 4. Any other pair plays the
     * error sound and leaves the count unchanged.
     */
    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        //the percentages are determined in a mask image
        if (view == topHeart && dropArea == 1) {
            // Top and bottom stack at x 0.32, while left and right share y 0.71 at x 0.24 and 0.4
            // on either side.
            mask.addItem(R.drawable.heart_top, heartSize, 0.32F, 0.59F);
            itemTray.removeViewWithoutAnim(topHeart);
            readyViewCount++;
        } else if (view == rightHeart && dropArea == 2) {
            mask.addItem(R.drawable.heart_right, heartSize, 0.4F, 0.71F);
            itemTray.removeViewWithoutAnim(rightHeart);
            readyViewCount++;
        } else if (view == bottomHeart && dropArea == 3) {
            mask.addItem(R.drawable.heart_bottom, heartSize, 0.32F, 0.83F);
            itemTray.removeViewWithoutAnim(bottomHeart);
            readyViewCount++;
        } else if (view == leftHeart && dropArea == 4) {
            mask.addItem(R.drawable.heart_left, heartSize, 0.24F, 0.71F);
            itemTray.removeViewWithoutAnim(leftHeart);
            readyViewCount++;
        } else {
            activity.playSound(SoundType.WRONG_CHOOSE);
        }
        // Four matches are needed, one per piece, since each match removes that piece from the
        // tray.
        if (readyViewCount == 4) {
            onDragReady();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaskImgRes() {
        return R.drawable.flower_mask;
    }
}
