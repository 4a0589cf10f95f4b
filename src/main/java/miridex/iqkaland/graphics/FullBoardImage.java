/*
 * Shows the board-sized picture for a task card's image type, fading it in or out over half a
 * second instead of switching at once.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import miridex.iqkaland.game.task_card.TaskCard;

public class FullBoardImage extends android.support.v7.widget.AppCompatImageView implements ImageShow
{
    private TaskCard.ShownImage currentType;

    public FullBoardImage(Context context)
    {
        super(context); init();
    }

    public FullBoardImage(Context context, AttributeSet attrs)
    {
        super(context, attrs); init();
    }

    public FullBoardImage(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr); init();
    }

    private void init()
    {
        currentType = TaskCard.ShownImage.NONE;
    }

    @Override
    public void setType(TaskCard.ShownImage type)
    {
        if (type == TaskCard.ShownImage.NONE)
        {
            // Resources are cleared only after the fade to transparent ends, so the old picture
            // stays visible while it fades.
            animate().alpha(0).setDuration(500).withEndAction(new Runnable()
            {
                public void run()
                {
                    setImageResource(0);
                    setBackgroundResource(0);
                }
            });
        }
        else
        {
            // Image and background are set before the fade-in starts, and alpha goes to 1 even if
            // the view is already opaque.
            setImageResource(type.getRes());
            setBackgroundResource(type.getBackgroundResBoard());
            animate().alpha(1).setDuration(500);
        }
    }
}
