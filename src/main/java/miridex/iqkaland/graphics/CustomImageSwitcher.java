/*
 * Switches between two image children: it loads a TaskCard.ShownImage's picture and background
 * into the hidden child, then flips to that child.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import miridex.iqkaland.game.task_card.TaskCard;

public class CustomImageSwitcher extends ViewSwitcher implements ImageShow {

    /**
     * Records which type each child currently shows, indexed like the children. Asking for the
     * type already displayed does nothing.
     */
    private final TaskCard.ShownImage[] typesShown = {TaskCard.ShownImage.SHIP_FULL, TaskCard.ShownImage.CASTLE_FULL};


    public CustomImageSwitcher(Context context) {
        super(context);
    }

    public CustomImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setType(TaskCard.ShownImage type) {
        int index = getDisplayedChild();
        if (type == typesShown[index]) {
            return;
        }
        ((ImageView) getNextView()).setImageResource(type.getRes());
        getNextView().setBackgroundResource(type.getBackgroundRes());
        typesShown[1 - index] = type;
        showNext();
    }
}
