/*
 * Spot-the-difference task. One random index picks the modified image and is also given to both
 * touch masks, which report back through onReady. Taps count only after the start runnable sets
 * canClick. The first onReady clears that flag, stops the question-mark pulse, turns off the
 * give-up button, calls setReady on both masks and reports success after 1.8 seconds. Giving up
 * also calls setReady on both masks, but waits three seconds before hiding as failed.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.TouchMask;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class FindTheDifference extends FullScreenTask implements TouchMask.TouchMaskListener {


    /**
     * The same index chosen here is passed to both TouchMasks as their mask index.
     */
    static final int[] MODIFIED_IMAGES = new int[]{
            R.drawable.mod0,
            R.drawable.mod1,
            R.drawable.mod2,
            R.drawable.mod3,
            R.drawable.mod4,
            R.drawable.mod5,
            R.drawable.mod6,
            R.drawable.mod7,
            R.drawable.mod8,
            R.drawable.mod9,
            R.drawable.mod10,
            R.drawable.mod11,
            R.drawable.mod12,
            R.drawable.mod13,
            R.drawable.mod14,
    };

    TouchMask modiTouchMask;
    TouchMask origTouchMask;
    ImageView modiImage;
    TextView qMark;
    TextView qMark2;
    Runnable failRunnable;
    boolean canClick;
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            onTaskReady();
        }
    };

    public FindTheDifference(CustomActivity activity, FullScreenTaskListener listener) {
        super(activity, listener);
        // Found through the activity, because the base constructor has already added the inflated
        // layout to the task frame.
        origTouchMask = activity.findViewById(R.id.origTouchMask);
        modiTouchMask = activity.findViewById(R.id.modiTouchMask);
        modiImage = activity.findViewById(R.id.modifiedImg);
        int imgIdx = new Random().nextInt(MODIFIED_IMAGES.length);
        origTouchMask.setListener(FindTheDifference.this);
        origTouchMask.setMaskIndex(imgIdx);
        modiTouchMask.setListener(FindTheDifference.this);
        modiTouchMask.setMaskIndex(imgIdx);
        modiImage.setImageResource(MODIFIED_IMAGES[imgIdx]);
        qMark = activity.findViewById(R.id.qMark);
        qMark2 = activity.findViewById(R.id.qMark2);
        failRunnable = new Runnable() {
            @Override
            public void run() {
                hide(false);
            }
        };
    }

    @Override
    protected void onFail(boolean gaveUp) {
        // Give-up path: plays the wrong sound, calls setReady on both masks, then hides as failed
        // after 3000 ms. Any other failure hides at once.
        if (gaveUp) {
            activity.playSound(SoundType.WRONG);
            modiTouchMask.setReady();
            origTouchMask.setReady();
            handler.postDelayed(failRunnable, 3000);
        } else {
            activity.playSound(SoundType.FAIL0);
            hide(false);
        }
    }

    private void startPulse() {
        ButtonPulse.start(qMark, 4);
        ButtonPulse.start(qMark2, 4);

    }

    private void stopPulse() {
        ButtonPulse.stop(qMark);
        // Fades a mark only if it is still nearly opaque, within 0.01 of 1; e.g. alpha 0.995
        // fades, while 0.5 is left as it is.
        if (1 - qMark.getAlpha() < 0.01f)
            qMark
                    .animate()
                    .setInterpolator(new LinearInterpolator())
                    .alpha(0f)
                    .setDuration(250);
        ButtonPulse.stop(qMark2);
        if (1 - qMark2.getAlpha() < 0.01f)
            qMark2
                    .animate()
                    .setInterpolator(new LinearInterpolator())
                    .alpha(0f)
                    .setDuration(250);
    }

    @Override
    public void onReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both masks share this listener, and the gate lets only the first report count.
                if (!canClick) return;
                canClick = false;
                stopPulse();
                disableDontKnowButton();
                modiTouchMask.setReady();
                origTouchMask.setReady();

                activity.playSound(SoundType.TADA);
                // Success is reported 1800 ms later.
                handler.postDelayed(finishRunnable, 1800);
            }
        });
    }

    @Override
    protected Runnable getStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Taps count only after the view has faded in and this has run.
                canClick = true;
                startPulse();
            }
        };
    }

    @Override
    protected View getMyView() {
        return LayoutInflater.from(activity).inflate(R.layout.find_difference_layout, null);
    }

    @Override
    protected void setInactive() {
        active = false;
        stopPulse();
    }
}
