/*
 * Runs a drag step where four cupboard items are sorted onto a cupboard mask in two pairs. The
 * base constructor calls addItems, which creates four views and adds them to the tray in random
 * order, and the constructor body then loads each view with the small image of the matching
 * itemList entry, so itemList needs at least four entries. On a drop, the view's index decides
 * which pair of slots it may take, its large image is drawn at that slot, and the task completes
 * once allReady finds all four slots filled.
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
import miridex.iqkaland.custom_view.DragMask;
import miridex.iqkaland.game.task_card.CupboardItem;
import miridex.iqkaland.sound.SoundType;

public class CupboardItemsDragTask extends DragTask {

    CupboardItem[] itemList;
    boolean[] occupied;

    int itemSize;
    ImageView[] views;

    public CupboardItemsDragTask(CustomActivity activity, DragTaskListener listener, CupboardItem[] itemList) {
        super(activity, listener);
        this.itemList = itemList;
        occupied = new boolean[4];
        for (int i = 0; i < 4; i++) {
            views[i].setImageResource(itemList[i].getImageResSmall());
        }
        Arrays.fill(occupied, false);
        this.waitingForDrop = true;
    }

    @Override
    protected void addItems() {
        itemSize = imgSwitcher.getHeight() / 4;

        // views[i] always pairs with itemList[i]; only the order in the tray is shuffled.
        views = new ImageView[4];
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            views[i] = new AppCompatImageView(activity);
            views[i].setAdjustViewBounds(true);
            indices.add(i);
        }
        Collections.shuffle(indices);
        for (Integer index : indices) {
            itemTray.addItem(views[index], itemSize);
        }
    }

    /**
     * Relative mask positions for drop areas 1 to 4; areas 1 and 2 share x 0.41, areas 3 and 4
     * share x 0.6.
     */
    static final float[][] places = new float[][]{
            //first item
            new float[]{0.41F, 0.33F},
            //second item
            new float[]{0.41F, 0.68F},
            //third item
            new float[]{0.6F, 0.33F},
            //last item
            new float[]{0.6F, 0.68F},
    };

    /**
     * True only when every one of the four slots holds an item.
     */
    private boolean allReady() {
        for (boolean it : occupied) {
            if (!it) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDrop(View view, int dropArea, int x, int y) {
        if (!waitingForDrop || !active) {
            return;
        }
        // Area 0 and an already filled slot are both ignored without a sound.
        if (dropArea == 0) {//you can't drop something here
            return;
        }
        if (occupied[dropArea - 1]) {//there is already an item added this this position
            return;
        }
        int myViewIndex = 0;
        for (int i = 0; i < views.length; i++) {
            if (views[i] == view) {
                myViewIndex = i;
                break;
            }
        }
        // Items 0 and 1 may swap between areas 1 and 2, and items 2 and 3 between areas 3 and 4;
        // item 3 dropped on area 2 falls to the wrong-place branch.
        if ((dropArea - 1 == 0 || dropArea - 1 == 1) && (myViewIndex == 0 || myViewIndex == 1)) {
            //the first two items belong to the first two places
            occupied[dropArea - 1] = true;
            // The placed copy uses the large image at the tray item's size, and the tray view is
            // then removed so it cannot be dropped twice.
            mask.addItem(itemList[myViewIndex].getImageResLarge(), itemSize, places[dropArea - 1][0], places[dropArea - 1][1]);
            itemTray.removeViewWithoutAnim(view);
        } else if ((dropArea - 1 == 2 || dropArea - 1 == 3) && (myViewIndex == 2 || myViewIndex == 3)) {
            //the last two items belong to the last two places
            occupied[dropArea - 1] = true;
            mask.addItem(itemList[myViewIndex].getImageResLarge(), itemSize, places[dropArea - 1][0], places[dropArea - 1][1]);
            itemTray.removeViewWithoutAnim(view);
        } else {//wrong place

            activity.playSound(SoundType.WRONG_CHOOSE);
        }
        //check if all items have been dropped
        if (allReady()) {
            onDragReady();
        }
    }

    @Override
    protected int getMaskImgRes() {
        return R.drawable.cupboard_mask;
    }
}
