/*
 * Shows eight shuffled hand cards and asks the player to tap each card whose hand type matches the
 * requested side: right hands when chooseRight is true, left hands otherwise. Each accepted tap
 * locks input and stops the pulsing. It then either marks the card correct with a bump animation
 * or shakes the card and resets its background. Either animation ends by re-enabling choosing
 * through letChooseRunnable, and the task succeeds once four cards have been chosen correctly.
 * Wrong taps cost only time.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.game.MemoryCard;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class ChooseRightHands extends FullScreenTask implements View.OnClickListener {

    /**
     * Layout ids in card order; position i here is also the index into right, chosen and
     * cardViews.
     */
    private static final int[] cardIds = new int[]{
            R.id.card0,
            R.id.card1,
            R.id.card2,
            R.id.card3,
            R.id.card4,
            R.id.card5,
            R.id.card6,
            R.id.card7
    };

    private final CustomEffect wrongChoose;

    private final ArrayList<ImageView> cardViews;
    /**
     * right[i] means card i has the requested hand type.
     */
    private final boolean[] right;
    /**
     * chosen[i] means card i has already been picked correctly.
     */
    private final boolean[] chosen;
    private final boolean chooseRight;
    /**
     * Set by the start runnable and cleared on each accepted tap until that tap's animation ends.
     */
    private boolean canChoose;

    public ChooseRightHands(CustomActivity activity, FullScreenTaskListener listener, boolean chooseRight) {
        super(activity, listener);

        this.chooseRight = chooseRight;

        // Only the first eight cards of the shuffled list are used.
        ArrayList<MemoryCard> cards = MemoryCard.getShuffledList(MemoryPlaySingle.MemoryPlayType.HANDS);

        wrongChoose = new CustomEffect()
                .setTechnique(Techniques.SlShake)
                .setDuration(800);

        cardViews = new ArrayList<>();
        right = new boolean[cardIds.length];
        chosen = new boolean[cardIds.length];
        for (int i = 0; i < cardIds.length; i++) {
            chosen[i] = false;
            ImageView cardView = myView.findViewById(cardIds[i]);
            cardView.setOnClickListener(this);
            cardView.setBackgroundResource(R.drawable.memory_bg);
            cardViews.add(cardView);
            final MemoryCard c = cards.get(i);
            cardView.setImageResource(c.getImageRes());
            right[i] = c.handType == (chooseRight ? MemoryCard.HandType.RIGHT : MemoryCard.HandType.LEFT);
        }

        // The start runnable doubles as the resume step after each pick.
        letChooseRunnable = getStartRunnable();

        finishRunnable = new Runnable() {
            @Override
            public void run() {
                onTaskReady();
            }
        };
    }

    private void startPulse() {
        for (int i = 0; i < cardViews.size(); i++) {
            // Only cards not yet found keep pulsing.
            if (!chosen[i])
                ButtonPulse.startMild(cardViews.get(i), 4);
        }
    }

    private void stopPulse() {
        for (View v : cardViews) {
            ButtonPulse.stop(v);
        }
    }

    private final Runnable letChooseRunnable;
    private final Runnable finishRunnable;

    @Override
    public void onClick(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (!active) return;
                if (!canChoose) return;
                // Position in cardViews, which follows the cardIds order.
                int idx = cardViews.indexOf(view);
                if (chosen[idx]) return; // Already chosen cards stay clickable, so ignore them.
                // Locked before the animation, so taps made during it are ignored.
                canChoose = false;
                stopPulse();

                if (right[idx]) showRight(view, idx);
                else showWrong(view);
            }
        });
    }

    private boolean isReady() {
        int c = 0;
        for (boolean b : chosen) {
            if (b) c++;
        }
        // The task needs exactly four correct picks.
        return c == 4;
    }

    private void showRight(final View view, int idx) {
        chosen[idx] = true;
        activity.playSound(SoundType.GOOD_CHOICE);
        view.setBackgroundResource(R.drawable.memory_bg_right);

        boolean ready = isReady();
        // On the last correct pick the give-up button is turned off before the closing animation.
        if (ready) disableDontKnowButton();

        final Runnable runnable = ready ? finishRunnable : letChooseRunnable;
        // CycleInterpolator(1) runs one full sine cycle, so the card swells toward 1.1 and ends at
        // its original scale.
        view.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setInterpolator(new CycleInterpolator(1))
                .setDuration(1000)
                .withEndAction(runnable);

    }

    private void showWrong(final View view) {
        view.setBackgroundResource(R.drawable.memory_bg_wrong);
        activity.playSound(SoundType.WRONG_CHOOSE);
        wrongChoose.applyToView(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A wrong card is not recorded in chosen, so it stays selectable and pulses again.
                view.setBackgroundResource(R.drawable.memory_bg);
                letChooseRunnable.run();
            }
        });
    }

    @Override
    protected Runnable getStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                canChoose = true;
                startPulse();
            }
        };
    }

    @Override
    protected View getMyView() {
        return LayoutInflater.from(activity).inflate(R.layout.choose_right_hands, null);
    }

    @Override
    protected void setInactive() {
        active = false;
        stopPulse();
    }
}
