/*
 * Holds a centred row of image items that the user can start dragging, but only while an attached
 * drag task is active. Each item added through one of the add methods gets its own touch listener.
 * A press checks the task, then posts the drag start to the task's handler, which plays a click
 * sound if a sound player has been set. The dragged view goes along as the drag's local state and
 * is hidden while the drag runs, so the drop handler must show or move it.
 */
package miridex.iqkaland.graphics;

import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import miridex.iqkaland.graphics.drag_tasks.DragTask;
import miridex.iqkaland.sound.SoundManager;
import miridex.iqkaland.sound.SoundType;

public class DraggableItemTray extends LinearLayout
{
    private DragTask task;
    private Handler handler;
    private SoundManager.SoundPlayer soundPlayer;

    public void setSoundPlayer(SoundManager.SoundPlayer soundPlayer)
    {
        this.soundPlayer = soundPlayer;
    }

    public void setTask(DragTask task)
    {
        this.task = task;
        // The handler is only replaced when a task is given, so passing null keeps the old
        // handler; touches then stop at the task check before the handler is used.
        if (task != null) this.handler = task.getHandler();
    }

    public DraggableItemTray(Context context)
    {
        super(context); init();
    }

    public DraggableItemTray(Context context, AttributeSet attrs)
    {
        super(context, attrs); init();
    }

    public DraggableItemTray(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr); init();
    }

    public void addItem(ImageView view, int width, int height)
    {
        view.setOnTouchListener(new ItemOnTouchListener());
        LinearLayout.LayoutParams params = new LayoutParams(width, height);
        // Left and right margins are each a tenth of the width, e.g. width 120 gives 12 pixels on
        // each side and none above or below.
        int margin = width / 10;
        params.setMargins(margin, 0, margin, 0);
        addView(view, params);
    }

    public void addItem(ImageView view, int side)
    {
        view.setOnTouchListener(new ItemOnTouchListener());
        LinearLayout.LayoutParams params = new LayoutParams(side, side);
        int margin = side / 10;
        params.setMargins(margin, 0, margin, 0);
        addView(view, params);
    }

    public void addItemNoMargin(ImageView view, int side)
    {
        view.setOnTouchListener(new ItemOnTouchListener());
        addView(view, new LayoutParams(side, side));
    }

    public void removeAllViewsWithoutAnim()
    {
        LayoutTransition layoutTransition = getLayoutTransition();
        // The transition is detached so the removal happens at once without animation. The same
        // instance, possibly null, is then put back so later add and remove calls animate as
        // before.
        setLayoutTransition(null);
        removeAllViews();
        setLayoutTransition(layoutTransition);
    }

    public void removeViewWithoutAnim(View view)
    {
        LayoutTransition layoutTransition = getLayoutTransition();
        setLayoutTransition(null);
        removeView(view);
        setLayoutTransition(layoutTransition);
    }

    private void init()
    {
        setGravity(Gravity.CENTER);
    }

    class ItemOnTouchListener implements OnTouchListener
    {
        public boolean onTouch(final View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // The press is still consumed when no task is running, so nothing is dragged and
                // no other listener gets it.
                if (task == null || !task.isActive()) return true;

                handler.post(new Runnable()
                {
                    public void run()
                    {
                        if (soundPlayer != null) soundPlayer.playSound(SoundType.TINY_BUTTON);
                        ClipData data = ClipData.newPlainText("","");
                        View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                        // Empty clip data is enough because the view itself travels as local
                        // state; the item is hidden only if the system accepted the drag.
                        if (view.startDrag(data, builder, view, 0))
                        {
                            view.setVisibility(INVISIBLE);
                        }
                    }
                });
                return true;
            }
            else return false;
        }
    }
}
