package miridex.iqkaland.graphics.drag_tasks;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.DragMask;
import miridex.iqkaland.graphics.DraggableItemTray;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

/**
 * Base class for drag tasks. The animations here works like this: the user sees an image and has to find the right
 * part in another image. He can do this by choosing the right part (or a token to it), dragging it to the "mask" image
 * that covers the image and dropping it to the correct location. If he doesn't know, he can press a button.
 */
public abstract class DragTask implements DragMask.DragMaskListener {

    /**
     * Listener that interacts with the class that uses this drag task
     **/
    public interface DragTaskListener {
        /**
         * The user did all the dragging the image and put them to correct location.
         **/
        void onDragTaskReady();

        /**
         * The user does not know what to do, so he presses 'I don't know' button.
         **/
        void onDragTaskFailed();
    }


    /**
     * The customized layout that holds the items to be dragged
     **/
    final DraggableItemTray itemTray;

    /**
     * The mask image view.
     **/
    final DragMask mask;

    /**
     * We use this handler to run in Ui thread.
     **/
    private final Handler handler;
    private final View draggableContainer;
    private final ImageView dontKnowButton;
    /**
     * The item sizes are calculated from the height of this view.
     **/
    final View imgSwitcher;
    /**
     * This runnable will run when the user has dragged all the image parts successfully on the mask. After this the
     * user does not have any more actions here and the task animation will fade out.
     **/
    private final Runnable finishRunnable;
    private final View leftArrow;
    private final View rightArrow;
    /**
     * Listener that the user provides to know what is happening here.
     **/
    private final DragTaskListener listener;
    final CustomActivity activity;
    /**
     * Whether the task still accepts drops.
     **/
    boolean waitingForDrop;
    /**
     * Is this task active at the moment?
     */
    boolean active;

    /**
     * Sets up the draggable items, the mask and the 'I don't know' button and shows them.
     **/
    DragTask(CustomActivity activity, DragTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.handler = activity.getHandler();
        this.imgSwitcher = activity.findViewById(R.id.imageSwitcher);
        draggableContainer = activity.findViewById(R.id.draggableImgs);
        itemTray = activity.findViewById(R.id.itemTray);
        itemTray.setSoundPlayer(activity);
        // The container starts transparent and fades in over 500 ms; the sound and the arrow pulse
        // start only after the fade ends.
        draggableContainer.setAlpha(0F);
        // Subclasses fill the tray here, before their own constructors run, so they must create
        // their views in addItems and may only style them afterwards.
        addItems();
        draggableContainer.setVisibility(View.VISIBLE);
        draggableContainer.animate().alpha(1F).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                DragTask.this.playSound(SoundType.NOTI);
                startArrowPulse();

            }
        });
        // The tray and the mask send drops to this task from here on; hide clears both links so no
        // later drop reaches a finished task.
        itemTray.setTask(this);
        active = true;
        mask = activity.findViewById(R.id.dragMask);
        mask.setAlpha(1F);
        mask.setVisibility(View.VISIBLE);
        mask.setListener(this);
        mask.setImageResource(getMaskImgRes());
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                onTaskReady();
            }
        };

        dontKnowButton = activity.findViewById(R.id.dontKnowButtonDrag);
        dontKnowButton.setVisibility(View.VISIBLE);
        dontKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted to the handler, so the check below runs on the handler's thread and sees
                // the state after any drop handling that came first.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A press after a successful drop or a previous give-up is ignored, so the
                        // listener is notified only once.
                        if (!active || !waitingForDrop) {
                            return;
                        }
                        activity.playSound(SoundType.WRONG);
                        stopArrowPulse();
                        // Clearing active also makes a pending finishRunnable do nothing, so
                        // success cannot follow a give-up.
                        DragTask.this.active = false;
                        setInactive();
                        DragTask.this.onFail();
                    }
                });
            }
        });
        leftArrow = activity.findViewById(R.id.arrow_left);
        rightArrow = activity.findViewById(R.id.arrow_right);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playSound(SoundType soundType) {
        activity.playSound(soundType);
    }


    /**
     * Called when all the items are placed; finishes the task after a short delay.
     **/
    void onDragReady() {
        waitingForDrop = false;
        stopArrowPulse();
        // The 500 ms delay lets the placed item be seen before the success sound and the fade-out.
        handler.postDelayed(finishRunnable, 500);
    }

    /**
     * Start the arrow pulse animation.
     **/
    private void startArrowPulse() {
        ButtonPulse.startMoveHorizontal(leftArrow, 4);
        ButtonPulse.startMoveHorizontal(rightArrow, 4);
        ButtonPulse.startSmallMoveHorizontal(dontKnowButton, 4);

    }


    /**
     * Stop the arrow pulse animation.
     **/
    private void stopArrowPulse() {
        ButtonPulse.stopMoveHorizontal(leftArrow);
        ButtonPulse.stopMoveHorizontal(rightArrow);
        ButtonPulse.stopMoveHorizontal(dontKnowButton);
    }

    /**
     * We post runnables with this handler.
     **/
    @Override
    public Handler getHandler() {
        return this.handler;
    }


    /**
     * Called when all the drag tasks are done.
     **/
    private void onTaskReady() {
        // Skips success when the user gave up during the 500 ms delay.
        if (!active) {
            return;
        }
        playSound(SoundType.SUCCESS);
        hide(true);

    }

    /**
     * Called when user presses 'I don't know'.
     */
    private void onFail() {
        hide(false);
    }


    /**
     * Hides the task when it fails or succeeds and notifies the listener.
     */
    private void hide(final boolean doneWell) {
        // Drag links are cut at once, but the listener is told only after the 250 ms fade, once
        // the tray has been emptied.
        mask.setListener(null);
        itemTray.setTask(null);
        dontKnowButton.setVisibility(View.GONE);
        draggableContainer
                .animate()
                .alpha(0)
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        draggableContainer.setVisibility(View.GONE);
                        itemTray.removeAllViewsWithoutAnim();
                        if (doneWell) {
                            listener.onDragTaskReady();
                        } else {
                            listener.onDragTaskFailed();
                        }
                    }
                });
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Stops accepting drops but leaves active unchanged.
     */
    void setInactive() {
        this.waitingForDrop = false;
    }

    /**
     * Adds the draggable items to the tray.
     */
    protected abstract void addItems();


    protected abstract int getMaskImgRes();

}
