/*
 * Runs a single-drop puzzle on a tower mask: one red dot in the tray must be dropped on the window
 * chosen by the WindowType given to the constructor. UPPER accepts area 1 and MIDDLE accepts area
 * 2. The dot is then drawn at that window's position, and the task finishes on that first correct
 * drop.
 */
package miridex.iqkaland.graphics.drag_tasks;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;

public class TowerTask extends DragTask {
    private final WindowType windowType;
    private int size;

    public TowerTask(CustomActivity activity, DragTaskListener listener, WindowType windowType) {
        super(activity, listener);
        waitingForDrop = true;
        this.windowType = windowType;

    }

    @Override
    protected void addItems() {
        final ImageView view = new AppCompatImageView(activity);
        view.setImageResource(R.drawable.red_dot);
        view.setAdjustViewBounds(true);
        // The dot is one sixth of the switcher height, for example 100 px for a height of 600, and
        // the same size is reused on the mask.
        size = imgSwitcher.getHeight() / 6;
        itemTray.addItem(view, size);
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (waitingForDrop && active) {
            // 0 means the item was not dropped on any target
            if (dropArea != 0) {
                // For example, with MIDDLE, a drop on area 1 is refused and a drop on area 2 is
                // accepted.
                boolean ok = windowType == WindowType.UPPER && dropArea == 1 ||
                             windowType == WindowType.MIDDLE & dropArea == 2;

                if (ok) {
                    float[] place = windowType.getPercent();
                    mask.addItem(R.drawable.red_dot, size, place[0], place[1]);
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
        return R.drawable.tower_mask;
    }

    public enum WindowType {
        UPPER,
        MIDDLE;

        /**
         * Returns the drawing position for the window as a new array on each call.
         */
        float[] getPercent() {
            switch (this) {
                case UPPER:
                    return new float[]{0.76f, 0.46f};
                case MIDDLE:
                    return new float[]{0.76f, 0.59f};
            }

            // The switch covers both constants; Java still requires a return statement after it.
            return new float[0];
        }

    }
}
