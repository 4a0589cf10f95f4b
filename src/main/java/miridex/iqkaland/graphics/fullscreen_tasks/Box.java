/*
 * Runs a five-round boxing mini game: each round shows a red or blue punching bag, and the player
 * must tap the left glove for a red bag or the right glove for a blue one. A round moves through
 * chained animation callbacks. The bag drops in and both gloves pulse and take clicks. A click
 * records the result, then either the matching glove punches (burst, then the glove returns) or
 * the tapped glove shakes. Finally the bag rises out of view. After it rises the next round
 * starts, or, once five rounds are done, three or more correct taps finish the task and fewer
 * count as a failure. The round index, bag colour and click gate are shared state that these
 * callbacks read in turn.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class Box extends FullScreenTask implements View.OnClickListener {

    private final ImageView leftGlove;
    private final ImageView rightGlove;
    private final ImageView punchingBag;
    private final ImageView boom;

    private final CustomEffect showPunchingBag;
    private final CustomEffect wrongChoose;

    /**
     * Zero-based index of the current round; it is incremented on each accepted tap, so it reads 5
     * once the fifth result is stored.
     */
    private int roundCount;
    /**
     * One slot per round, written at roundCount; NONE marks a round not yet played.
     */
    private final BoxResult[] results = new BoxResult[]{
            BoxResult.NONE,
            BoxResult.NONE,
            BoxResult.NONE,
            BoxResult.NONE,
            BoxResult.NONE
    };
    private final TextView resultView;
    private final TextView counter;

    private BagType bagType;
    /**
     * True only while the gloves pulse; onClick ignores taps when it is false, so a second tap
     * queued behind the first is dropped.
     */
    private boolean waitingForClick;

    /**
     * Distance the bag rises when hidden; zero means it has not been measured yet.
     */
    private int pbTranslation;
    /**
     * Offset that carries a glove onto the bag; the left glove uses it as is and the right glove
     * uses the negated X.
     */
    private int gloveTranslationX;
    private int gloveTranslationY;

    private final int right_color;
    private final int wrong_color;

    public Box(final CustomActivity activity,
               FullScreenTaskListener listener) {
        super(activity, listener);
        right_color = activity.getResources().getColor(R.color.green);
        wrong_color = activity.getResources().getColor(R.color.colorPrimary);

        leftGlove = myView.findViewById(R.id.leftGlove);
        rightGlove = myView.findViewById(R.id.rightGlove);
        punchingBag = myView.findViewById(R.id.punching_bag);
        // Shift the bag up before it is first shown: by the full screen height in landscape, by
        // half of it in portrait.
        punchingBag.setTranslationY(activity.isLandscape() ? -activity.getScreenHeight() : -activity.getScreenHeight() / 2f);
        boom = myView.findViewById(R.id.boom);
        // The burst starts collapsed at scale 0 and is grown in showBoomRunnable.
        boom.setScaleX(0);
        boom.setScaleY(0);
        showPunchingBag = new CustomEffect()
                .setTechnique(Techniques.DropOut)
                .setDuration(1100);
        wrongChoose = new CustomEffect()
                .setTechnique(Techniques.Shake)
                .setDuration(1000);

        resultView = myView.findViewById(R.id.boxResults);
        counter = myView.findViewById(R.id.roundCounter);
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                // Pass mark is three correct rounds of five; e.g. RIGHT, WRONG, RIGHT, RIGHT,
                // WRONG counts 3 and succeeds, while two hits fail without the give-up sound.
                if (getHitCount() >= 3)
                    onTaskReady();
                else
                    onFail(false);
            }
        };
        // Starts every round after the first: shows the round number, picks a bag colour at random
        // and swaps the image, then after 100 ms plays the gong and drops the bag; the gloves are
        // armed only when that animation ends.
        newRoundStartRunnable = new Runnable() {
            @Override
            public void run() {
                setRoundCount();
                bagType = random.nextBoolean() ? BagType.BLUE : BagType.RED;
                punchingBag.setImageResource(bagType.getRes());
                punchingBag.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.playSound(SoundType.GONG);
                        showPunchingBag.applyToView(punchingBag, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                startGlovePulse();
                            }
                        });
                    }
                }, 100);
            }
        };
        // Punch impact: the burst overshoots up to full size in 250 ms, then doubles in size while
        // fading out over another 250 ms. It is then reset to scale 0 and full alpha so the next
        // hit starts from the same state, and the glove is sent back.
        showBoomRunnable = new Runnable() {
            @Override
            public void run() {

                activity.playSound(SoundType.PUNCH);
                boom.animate()
                        .setInterpolator(new OvershootInterpolator())
                        .scaleY(1)
                        .scaleX(1)
                        .setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                boom.animate()
                                        .setInterpolator(new LinearInterpolator())
                                        .scaleX(2)
                                        .scaleY(2)
                                        .alpha(0)
                                        .setDuration(250)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                boom.setScaleX(0);
                                                boom.setScaleY(0);
                                                boom.setAlpha(1);
                                                putBackGlove();
                                            }
                                        });
                            }
                        });
            }
        };

        hideBagRunnable = new Runnable() {
            @Override
            public void run() {
                hideBag();
            }
        };
    }

    /**
     * NONE and WRONG both count as misses.
     */
    private int getHitCount() {
        int r = 0;
        for (BoxResult res : results) {
            if (res == BoxResult.RIGHT)
                r++;
        }
        return r;
    }

    private final Runnable newRoundStartRunnable;
    private final Runnable finishRunnable;
    private final Runnable showBoomRunnable;
    private final Runnable hideBagRunnable;

    /**
     * The glove that punched is the one still displaced: the left glove goes to positive X, so a
     * positive left translation selects it, otherwise the right glove returns. Its end action
     * hides the bag.
     */
    private void putBackGlove() {
        (leftGlove.getTranslationX() > 0 ? leftGlove : rightGlove)
                .animate()
                .translationX(0)
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(500)
                .withEndAction(hideBagRunnable);
    }

    private void hideBag() {
        if (pbTranslation == 0)
            pbTranslation = punchingBag.getHeight(); // Measured lazily, once the bag has been laid out.
        // After the fifth result the give-up button is turned off, so it cannot fire while the
        // last bag rises and the verdict runs.
        if (roundCount == 5) disableDontKnowButton();
        punchingBag
                .animate()
                .translationY(-pbTranslation)
                .setDuration(750)
                .withEndAction(roundCount == 5 ? finishRunnable : newRoundStartRunnable);
    }

    private void setRoundCount() {
        // roundCount is zero-based, so the label shows 1 through 5.
        counter.setText(String.valueOf(roundCount + 1));
    }

    private void loadResult() {
        // Builds one character per round, one round per line. RIGHT is coloured with the green
        // resource, and everything else, unplayed NONE slots included, uses colorPrimary.
        SpannableStringBuilder result = new SpannableStringBuilder();
        for (int i = 0; i < results.length; i++) {
            BoxResult res = results[i];
            result.append(res.getChar());
            // The span covers only the character just appended, from length - 1 to length.
            result.setSpan(new ForegroundColorSpan(res == BoxResult.RIGHT ? right_color : wrong_color), result.length() - 1, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (i < results.length - 1) result.append("\n");
        }
        resultView.setText(result);
    }

    @Override
    protected View getMyView() {
        // Called from the FullScreenTask constructor before this class's fields are assigned, so
        // it may use only activity.
        return LayoutInflater.from(activity).inflate(R.layout.boxing_task, null);
    }

    @Override
    protected Runnable getStartRunnable() {
        // First round: the same setup as newRoundStartRunnable, but with a 300 ms delay and no
        // gong.
        return new Runnable() {
            @Override
            public void run() {
                setRoundCount();
                bagType = random.nextBoolean() ? BagType.BLUE : BagType.RED;
                punchingBag.setImageResource(bagType.getRes());
                punchingBag.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPunchingBag.applyToView(punchingBag, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                startGlovePulse();
                            }
                        });
                    }
                }, 300);
            }
        };
    }

    @Override
    protected void setInactive() {
        // Used on the give-up path. stopGlovePulse also clears the waiting flag and the glove
        // listeners, so no further taps are taken.
        active = false;
        stopGlovePulse();
    }

    private void stopGlovePulse() {
        waitingForClick = false;
        ButtonPulse.stop(leftGlove);
        ButtonPulse.stop(rightGlove);
        leftGlove.setOnClickListener(null);
        rightGlove.setOnClickListener(null);
    }

    /**
     * Arms the round: the click gate is set and both gloves pulse and get this class as their
     * click listener.
     */
    private void startGlovePulse() {
        waitingForClick = true;

        ButtonPulse.start(leftGlove, 4);
        ButtonPulse.start(rightGlove, 4);

        leftGlove.setOnClickListener(Box.this);
        rightGlove.setOnClickListener(Box.this);
    }

    private void loadGloveTranslation() {
        // Measured once, on the first tap, after layout; both values stay zero until then.
        if (gloveTranslationY == 0 && gloveTranslationX == 0) {
            // Y runs from the glove's bottom to the bag's bottom, plus half the glove height. X
            // runs from the glove's left edge to the bag's left edge, minus half the glove width;
            // e.g. bag left 400, glove left 100 and width 80 give 400 - 100 - 40 = 260.
            gloveTranslationY = punchingBag.getBottom() - leftGlove.getBottom() + leftGlove.getHeight() / 2;
            gloveTranslationX = punchingBag.getLeft() - leftGlove.getLeft() - leftGlove.getWidth() / 2;
        }
    }

    @Override
    public void onClick(final View v) {
        // The gate is checked inside the posted work; stopGlovePulse clears it at once, so any tap
        // queued after this one does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (!waitingForClick) return;
                stopGlovePulse();

                // The left glove matches red and the right glove matches blue; any other pairing
                // is wrong.
                boolean correct = (v == leftGlove && bagType == BagType.RED)
                        || (bagType == BagType.BLUE && v == rightGlove);
                // Stored before roundCount++, so the fifth tap writes index 4 and leaves
                // roundCount at 5 for hideBag.
                results[roundCount] = correct
                        ? BoxResult.RIGHT
                        : BoxResult.WRONG;
                loadResult();
                roundCount++;
                // Must run before a hit animation reads the offsets.
                loadGloveTranslation();

                // A correct tap punches and reaches hideBag via showBoomRunnable and putBackGlove.
                // A wrong tap shakes the tapped glove and calls hideBag straight from the shake's
                // end.
                if (v == leftGlove) {
                    if (bagType == BagType.RED) hitWithLeft();
                    else {
                        onWrongChoose(true);
                    }
                } else if (v == rightGlove) {
                    if (bagType == BagType.BLUE) hitWithRight();
                    else {
                        onWrongChoose(false);
                    }
                }
            }
        });
    }

    private void onWrongChoose(boolean left) {
        activity.playSound(SoundType.FAIL2);
        wrongChoose.applyToView(left ? leftGlove : rightGlove, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideBag();
            }
        });
    }

    /**
     * Drives the left glove onto the bag at +X; its end action starts the burst.
     */
    private void hitWithLeft() {
        activity.playSound(SoundType.CLICK_SMALL);
        leftGlove
                .animate()
                .translationY(gloveTranslationY)
                .translationX(gloveTranslationX)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250)
                .withEndAction(showBoomRunnable);
    }

    private void hitWithRight() {
        activity.playSound(SoundType.CLICK_SMALL);
        // Same Y as the left glove, but X is negated so the glove travels the other way.
        rightGlove
                .animate()
                .translationY(gloveTranslationY)
                .translationX(-gloveTranslationX)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(250)
                .withEndAction(showBoomRunnable);
    }

    /**
     * The bag colour decides which glove is correct and which drawable is shown.
     */
    enum BagType {

        RED, BLUE;

        int getRes() {
            return this == RED ? R.drawable.punching_bag_red : R.drawable.punching_bag_blue;
        }
    }

    /**
     * Outcome of one round; getChar gives its symbol in the results column.
     */
    enum BoxResult {
        NONE, RIGHT, WRONG;

        String getChar() {
            switch (this) {

                case NONE:
                    // A blank keeps a line for each round not yet played.
                    return " ";
                case RIGHT:
                    return "\uf00c";
                case WRONG:
                    return "\uf00d";
            }
            // Java requires a return after the switch; none of the three constants reaches it.
            return "";
        }
    }
}
