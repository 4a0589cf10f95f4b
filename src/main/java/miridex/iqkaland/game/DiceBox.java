/*
 * Runs the on-screen dice for one throw. Game passes the result to allowToThrowWithShow or
 * allowToThrowDice, which start the DiceView. DiceView reports back through onReady, which
 * forwards the number to the listener's onDiceThrowReady. In a single game on a non-full board the
 * dice stays visible and the listener is told at once. In every other case the dice and its
 * background are first faded and slid out, and the listener is called only when that slide ends.
 * The shown flag is true from the start of a throw until onReady, and only while it is true does
 * tapping the "you throw" text replay the hint.
 */
package miridex.iqkaland.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.graphics.DiceView;
import miridex.iqkaland.graphics.SpeakAlerts;
import miridex.iqkaland.sound.SoundType;

public class DiceBox implements DiceView.DiceViewListener {
    /**
     * isSingle is read once, in the constructor. onDiceThrowReady receives the thrown number after
     * any hide animation has finished.
     */
    public interface DiceBoxListener {
        boolean isSingle();
        void onDiceThrowReady(int number);
    }

    private final DiceBoxListener listener;

    /**
     * True between allowToThrowDice and onReady, so it marks the time a throw is awaited.
     */
    private boolean shown;
    private final boolean single;
    private GameActivity activity;
    private final ImageView diceBg;
    private final DiceView diceView;
    private final TextView youThrowText;
    /**
     * Cached once from the activity's board type. It selects both the slide direction and whether
     * onReady hides the dice.
     */
    private final boolean fullBoard;
    /**
     * Slides applied to the dice background: horizontal on a FULL board, vertical otherwise. Each
     * takes 500 ms.
     */
    private final CustomEffect hide, show;

    public DiceBox(final GameActivity activity, DiceBoxListener listener) {
        this.listener = listener;
        this.activity = activity;
        shown = false;
        fullBoard = activity.getBoardType() == GameActivity.BoardType.FULL;
        youThrowText = activity.findViewById(R.id.youThrow);
        youThrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside a pending throw the tap does nothing. Otherwise it cancels the queued
                // alert, speaks the tap-the-dice prompt, and queues the alert again, so the
                // reminder timing restarts.
                if (shown) {
                    activity.getSpeakAlerts().cancelAlert();
                    activity.doSpeak(R.raw.te_kovetkezel_koppints_a_kockara);
                    activity.getSpeakAlerts().postAlert(SpeakAlerts.AlertType.CLICK_DICE);
                }
            }
        });
        single = listener.isSingle();
        diceView = activity.findViewById(R.id.dice);
        diceBg = activity.findViewById(R.id.dice_bg);
        diceView.setListener(this);
        // The dice starts invisible unless this is a single game on a non-full board. Those
        // invisible cases are revealed later by allowToThrowWithShow.
        if (!listener.isSingle() || activity.getBoardType() == GameActivity.BoardType.FULL) {
            diceBg.setAlpha(0f);
            diceView.setAlpha(0f);
        }
        if (activity.getBoardType() == GameActivity.BoardType.FULL) {
            hide = new CustomEffect().setTechnique(Techniques.SlideOutLeft).setDuration(500);
            show = new CustomEffect().setTechnique(Techniques.SlideInLeft).setDuration(500);
        }
        else {
            hide = new CustomEffect().setTechnique(Techniques.SlideOutDown).setDuration(500);
            show = new CustomEffect().setTechnique(Techniques.SlideInUp).setDuration(500);
        }
    }

    public boolean isChanging() {
        // Guards against a missing view. It is false whenever the dice is not animating.
        return diceView != null && diceView.isChanging();
    }

    @Override
    public GameActivity getActivity() {
        return activity;
    }

    /**
     * The order matters: a sound plays, the background slides in, then the dice fades in over 150
     * ms, and only then does the throw start. This way the dice never spins while it is still
     * invisible.
     */
    public void allowToThrowWithShow(final int result) {
        activity.playSound(SoundType.DICE_MOVE);
        show.applyToView(diceBg, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                diceView.animate().alpha(1f).setDuration(150L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        allowToThrowDice(result);
                    }
                });
            }
        });
    }

    /**
     * Hands the caller's chosen number to the dice view, marks the throw as pending, and fades in
     * the "you throw" text over 250 ms.
     */
    public void allowToThrowDice(final int number) {
        diceView.startRandomChange(number);
        shown = true;
        youThrowText.animate().alpha(1f).setDuration(250L);
    }

    /**
     * Called when dice throw is completed
     * @param number Dice number
     */
    @Override
    public void onReady(final int number) {
        // The throw is over, so any queued reminder and any speech still playing are stopped.
        activity.getSpeakAlerts().cancelAlert();
        activity.stopSpeak();
        shown = false;
        // For a single game on a non-full board the dice stays on screen. Only the text fades, and
        // the listener is told straight away.
        if (single && !fullBoard) {
            listener.onDiceThrowReady(number);
            youThrowText.animate().alpha(0f).setDuration(250L);
        } else {
            // The dice fades out in 200 ms and the text in 250 ms. When the text finishes, the
            // background slides out, and the listener is called only when that slide ends, so the
            // board reacts after the dice has gone.
            diceView.animate().setInterpolator(new LinearInterpolator()).
                    alpha(0f).setDuration(200);
            youThrowText.animate().alpha(0f).setDuration(250L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    activity.playSound(SoundType.DICE_MOVE);
                    hide.applyToView(diceBg, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listener.onDiceThrowReady(number);
                        }
                    });
                }
            });
        }
    }
}
