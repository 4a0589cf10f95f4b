/*
 * Animates a die with faces 1 to 3. A self-rescheduling runnable flashes random faces until a stop
 * shows the target number and plays a 1.5 s pulse. startRandomChange lets a tap on the view stop
 * the roll and pass the result to the listener's onReady. startRandomChangeWithoutListener stops
 * by itself after a given time and runs a callback instead. The listener must be set before either
 * start, since its activity supplies every sound.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;

import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.sound.SoundType;

public class DiceView extends AppCompatImageView implements View.OnClickListener {
    private int number;
    private DiceViewListener listener;
    private int shownNumber;
    private boolean changing;
    private Runnable changeRunnable;
    private Random random;
    private Drawable one;
    private Drawable two;
    private Drawable three;
    /**
     * Mirrored variants of faces 2 and 3; setDrawable picks one of each pair at random.
     */
    private Drawable twoMirr;
    private Drawable threeMirr;

    public DiceView(Context context) {
        super(context);
        init();
    }

    public DiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(DiceViewListener listener) {
        this.listener = listener;
    }

    private void init() {
        shownNumber = 1;
        random = new Random();
        Resources res = getContext().getResources();
        one = res.getDrawable(R.drawable.dice_1);
        two = res.getDrawable(R.drawable.dice_2);
        three = res.getDrawable(R.drawable.dice_3);

        twoMirr = res.getDrawable(R.drawable.dice_2_mirr);
        threeMirr = res.getDrawable(R.drawable.dice_3_mirr);


        changeRunnable = new Runnable() {
            @Override
            public void run() {
                // Picks a face from 1 to 3 and reschedules itself every 10 to 14 ms until
                // removeCallbacks stops it.
                shownNumber = random.nextInt(3) + 1;
                setDrawable();
                postDelayed(this, random.nextInt(5) + 10);
            }
        };
    }


    private void setDrawable() {
        Drawable drawable;
        if (shownNumber == 1) {
            drawable = one;
        } else if (shownNumber == 2) {
            drawable = random.nextBoolean() ? two : twoMirr;
        } else if (shownNumber == 3) {
            drawable = random.nextBoolean() ? three : threeMirr;
        } else {
            // Any number outside 1 to 3 clears the image.
            drawable = null;
        }
        setImageDrawable(drawable);
    }

    public void startRandomChange(int number) {
        listener.getActivity().startPlay(SoundType.SHUFFLE_DICE);
        this.number = number;
        changing = true;
        // The tap that ends this roll comes through the view's own click listener, which is
        // attached only here.
        setOnClickListener(this);
        post(changeRunnable);
    }

    public void startRandomChangeWithoutListener(int number, int time, final Runnable doWhenReady) {
        this.number = number;
        changing = true;
        post(changeRunnable);
        listener.getActivity().startPlay(SoundType.SHUFFLE_DICE);
        // No click listener is attached on this path. The roll ends after time ms, and doWhenReady
        // runs when the pulse finishes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.getActivity().stopPlay(SoundType.SHUFFLE_DICE);
                listener.getActivity().playSound(SoundType.THROW_DICE);
                stopRandomChange(doWhenReady);
            }
        }, time);
    }

    /**
     * Both start methods set this flag; only the tap handler clears it.
     */
    public boolean isChanging() {
        return changing;
    }

    private void stopRandomChange(Runnable after) {
        removeCallbacks(changeRunnable);
        // The target face replaces the last random one before the pulse.
        shownNumber = number;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.getActivity().playSound(SoundType.DICE_SHOW);
            }
        }, 250);
        setDrawable();
        // CycleInterpolator(1) runs one sine cycle, so the scale moves 1 → 1.05 → 1 → 0.95 → 1
        // over 1500 ms and ends unchanged.
        animate().scaleX(1.05f).scaleY(1.05f).setInterpolator(new CycleInterpolator(1f)).setDuration(1500).withEndAction(after);
    }

    private void stopRandomChange() {
        removeCallbacks(changeRunnable);
        shownNumber = number;
        setDrawable();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.getActivity().playSound(SoundType.DICE_SHOW);
            }
        }, 250);
        animate().scaleX(1.05f).scaleY(1.05f).setInterpolator(new CycleInterpolator(1f)).setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Reports the target number stored at start, once the pulse ends.
                listener.onReady(shownNumber);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Speech stops at once, but the stop itself is posted. The changing check means a second
        // queued tap finds the flag cleared and has no effect.
        listener.getActivity().getSpeakAlerts().cancelAlert();
        listener.getActivity().stopSpeak();

        post(new Runnable() {
            @Override
            public void run() {
                if (changing) {
                    listener.getActivity().stopPlay(SoundType.SHUFFLE_DICE);
                    listener.getActivity().playSound(SoundType.THROW_DICE);
                    changing = false;
                    setOnClickListener(null);
                    stopRandomChange();
                }
            }
        });
    }


    public interface DiceViewListener {
        void onReady(int result);

        GameActivity getActivity();
    }
}
