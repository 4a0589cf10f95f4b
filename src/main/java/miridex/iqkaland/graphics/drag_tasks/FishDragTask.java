/*
 * Runs a one-item drag step where a red disc must be dropped on one of three fish on the fish
 * mask. The Type given to the constructor names the target fish and supplies both the drop area
 * that counts and the relative spot where the disc is then drawn; a match finishes the task.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

/**
 * A round disc seen on the fish.
 **/
public class FishDragTask extends DragTask {

    /**
     * Which fish gets the disc: gives the correct drop area and the place on the mask.
     */
    public enum Type {
        MIDDLE,
        FIRST,
        LAST;

        /**
         * Drop area that accepts the disc: 2 for MIDDLE, 3 for FIRST, 1 for LAST.
         */
        int getAlpha() {
            switch (this) {
                case MIDDLE:
                    return 2;
                case FIRST:
                    return 3;
                case LAST:
                    return 1;
                default:
                    return 0;
            }
        }

        /**
         * Relative x and y on the mask where the placed disc is drawn for each type.
         */
        float[] getPercents() {
            switch (this) {
                case MIDDLE:
                    return new float[]{0.5F, 0.55F};
                case FIRST:
                    return new float[]{0.91F, 0.5F};
                case LAST:
                    return new float[]{0.16F, 0.44F};
                default:
                    return new float[0];
            }
        }
    }

    private final Type type;
    private ImageView disc;
    private int discSize;

    public FishDragTask(CustomActivity activity, DragTaskListener listener, Type type) {
        super(activity, listener);
        this.type = type;
        waitingForDrop = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addItems() {
        disc = new AppCompatImageView(activity);
        disc.setImageResource(R.drawable.red_dot);
        disc.setAdjustViewBounds(true);
        // A fifth of the switcher's height, so 80 px for 400.
        discSize = imgSwitcher.getHeight() / 5;
        itemTray.addItem(disc, discSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        // Area 0 is ignored without a sound.
        if (dropArea == 0) {//this view can not be dropped here
            return;
        }
        // For a FIRST task only area 3 passes, and the disc is drawn at 0.91, 0.5.
        if (dropArea == type.getAlpha()) {
            float[] loc = type.getPercents();
            mask.addItem(R.drawable.red_dot, discSize, loc[0], loc[1]);
            itemTray.removeViewWithoutAnim(view);
            onDragReady();
        } else {
            // On a miss the dragged view is set visible again before the error sound.
            view.setVisibility(View.VISIBLE);
            activity.playSound(SoundType.WRONG_CHOOSE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setInactive() {
        // Only delegates to the base, which stops further drops.
        super.setInactive();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected int getMaskImgRes() {
        return R.drawable.fish_mask;
    }
}
