/*
 * Handles a puzzle in which two identical red discs are dragged from the tray onto two target
 * areas of a boat mask. The Type given to the constructor chooses which pair of area ids counts
 * and where each placed disc is drawn. Each target accepts one disc, tracked by its own ready
 * flag. When both flags are set, the task is reported ready.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class ShipWindowDragTask extends DragTask {
    /**
     * Copied from the Type in the constructor, so the choice of areas stays fixed for the life of
     * the task.
     */
    private final int firstTargetId;
    private final int secondTargetId;
    private final float[] firstViewPlace;
    private final float[] secondViewPlace;
    /**
     * Set once a disc lands on its target; a second drop on the same target is then refused.
     */
    private boolean firstReady;
    private boolean secondReady;
    /**
     * Stays zero until addItems runs, and is used for both the tray discs and the discs drawn on
     * the mask.
     */
    private int discSize;

    public ShipWindowDragTask(CustomActivity activity, DragTaskListener listener, Type type) {
        super(activity, listener);
        int[] targetIds = type.getTargetIds();
        firstTargetId = targetIds[0];
        secondTargetId = targetIds[1];

        firstViewPlace = type.getFirstViewPlace();
        secondViewPlace = type.getSecondViewPlace();

        firstReady = false;
        secondReady = false;

        waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        //first view init
        ImageView firstView = new AppCompatImageView(activity);
        firstView.setImageResource(R.drawable.red_dot);
        firstView.setAdjustViewBounds(true);
        // For a switcher 600 px high, each disc is 100 px.
        discSize = imgSwitcher.getHeight() / 6;
        itemTray.addItem(firstView, discSize);

        //second view init
        ImageView secondView = new AppCompatImageView(activity);
        secondView.setImageResource(R.drawable.red_dot);
        secondView.setAdjustViewBounds(true);
        itemTray.addItem(secondView, discSize);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        // dropArea 0 means the item was not dropped on any target
        if (waitingForDrop && active && dropArea != 0) {
            // Because the two discs look the same, either one may fill either target; only the
            // area id and the flag decide the outcome.
            if (dropArea == firstTargetId && !firstReady) {
                firstReady = true;
                mask.addItem(R.drawable.red_dot, discSize, firstViewPlace[0], firstViewPlace[1]);
                itemTray.removeViewWithoutAnim(view);
            } else if (dropArea == secondTargetId && !secondReady) {
                secondReady = true;
                mask.addItem(R.drawable.red_dot, discSize, secondViewPlace[0], secondViewPlace[1]);
                itemTray.removeViewWithoutAnim(view);
            } else {
                // A refused drop makes the dragged view visible again before the wrong-choice
                // sound plays.
                view.setVisibility(View.VISIBLE);
                activity.playSound(SoundType.WRONG_CHOOSE);
            }

            // This is evaluated on every non-zero drop, and it becomes true only on the drop that
            // sets the second flag.
            if (firstReady && secondReady) {
                onDragReady();
            }
        }
    }

    @Override
    protected void setInactive() {
        super.setInactive();
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.boat_mask;
    }

    /**
     * Each constant pairs two target area ids with two drawing positions. Every getter call
     * returns a new array.
     */
    public enum Type {
        LEFT {
            @Override
            public int[] getTargetIds() {
                return new int[]{1, 2};
            }

            @Override
            public float[] getFirstViewPlace() {
                return new float[]{0.24f, 0.69f};
            }

            @Override
            public float[] getSecondViewPlace() {
                return new float[]{0.23f, 0.84f};
            }
        },
        RIGHT {
            @Override
            public int[] getTargetIds() {
                return new int[]{3, 4};
            }

            @Override
            public float[] getFirstViewPlace() {
                return new float[]{0.45f, 0.70f};
            }

            @Override
            public float[] getSecondViewPlace() {
                return new float[]{0.45f, 0.85f};
            }
        },
        MIDDLE {
            @Override
            public int[] getTargetIds() {
                return new int[]{5, 6};
            }

            @Override
            public float[] getFirstViewPlace() {
                return new float[]{0.35f, 0.70f};
            }

            @Override
            public float[] getSecondViewPlace() {
                return new float[]{0.34f, 0.84f};
            }
        };

        public abstract int[] getTargetIds();

        public abstract float[] getFirstViewPlace();

        public abstract float[] getSecondViewPlace();

    }
}
