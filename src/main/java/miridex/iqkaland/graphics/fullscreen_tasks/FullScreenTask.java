/*
 * Base for full-screen mini games. The constructor inflates the subclass view, adds it invisibly
 * to the activity's task frame and wires the give-up button. Once the view is posted, it fades in
 * over 250 ms and then runs the subclass start runnable. Subclasses finish through onTaskReady or
 * onFail, which both fade the view out, clear the frame and tell the listener whether the task
 * succeeded or failed.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public abstract class FullScreenTask {

    final CustomActivity activity;
    /**
     * True until the give-up runnable runs; subclasses also clear it in setInactive.
     */
    boolean active;
    final Random random;
    final Handler handler;
    private final FullScreenTaskListener listener;
    private final FrameLayout frame;
    final View myView;
    protected final ImageView dontKnowButton;
    protected Runnable giveUpRunnable;

    FullScreenTask(final CustomActivity activity, FullScreenTaskListener listener) {
        this.activity = activity;
        this.random = new Random();
        this.handler = activity.getHandler();
        this.listener = listener;
        this.active = true;
        frame = activity.findViewById(R.id.taskLayout);

        // getMyView runs here, before any subclass constructor body or field initializer, so
        // overrides can rely only on activity.
        myView = getMyView();
        myView.setAlpha(0);
        frame.addView(myView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.giveUpRunnable = new Runnable() {
            @Override
            public void run() {
                // Repeated give-up taps act only once; setInactive stops the subclass before
                // onFail(true) hides the view.
                if (!active) return;
                active = false;
                setInactive();
                onFail(true);
            }
        };

        dontKnowButton = myView.findViewById(R.id.dontKnowButtonFs);
        dontKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonPulse.stopMoveHorizontal(dontKnowButton);
                handler.post(giveUpRunnable);
            }
        });

        // Posting to the view defers the fade-in until after it has been added to the frame.
        myView.post(new Runnable() {
            @Override
            public void run() {

                myView
                        .animate()
                        .alpha(1f)
                        .setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The subclass start runnable runs only after the fade-in
                                // finishes.
                                ButtonPulse.startSmallMoveHorizontal(dontKnowButton, 4);
                                getStartRunnable().run();
                            }
                        });
            }

        });

    }

    protected abstract Runnable getStartRunnable();

    protected void disableDontKnowButton() {
        // Removing the listener as well as the motion stops a late tap from triggering give-up
        // after the task is decided.
        ButtonPulse.stopMoveHorizontal(dontKnowButton);
        dontKnowButton.setOnClickListener(null);
    }

    protected abstract View getMyView();

    void onTaskReady() {
        activity.playSound(SoundType.FULLSCREEN_TASK_DONE_WELL);
        hide(true);
    }

    protected void onFail(boolean gaveUp) {
        activity.playSound(gaveUp ? SoundType.WRONG : SoundType.FAIL0);
        hide(false);
    }

    protected void hide(final boolean doneWell) {

        myView
                .animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removes every child of the shared task frame, not only this view, before
                        // the listener is told the outcome.
                        frame.removeAllViews();
                        if (doneWell)
                            listener.onFullScreenTaskReady();
                        else listener.onFullScreenTaskFailed();
                    }
                });
    }

    protected abstract void setInactive();

    public interface FullScreenTaskListener {
        void onFullScreenTaskReady();

        void onFullScreenTaskFailed();
    }

}
