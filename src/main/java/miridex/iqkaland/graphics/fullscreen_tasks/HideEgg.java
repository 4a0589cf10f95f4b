/*
 * Runs a three-step touch task: the child picks the right hand, then a first finger that a red dot
 * travels to, then a second finger that pushes the egg into the hole, after which onTaskReady is
 * called. The constructor's index fixes the hand and both target fingers. The State field and the
 * waitForClick flag decide whether each tap from the HandView listeners counts. Every tap handler
 * posts its work to the handler. A wrong pick shakes the tapped view and accepts input again only
 * when the shake ends. Tapping the instruction or helper replays the prompt for the current state.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.HandView;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class HideEgg
        extends FullScreenTask
        implements View.OnClickListener, HandView.HandClickListener {

    /**
     * The hand the child must pick; getText gives the word put into the opening instruction, and
     * the default branch is never reached for these two constants.
     */
    public enum HandType {
        LEFT, RIGHT;

        String getText() {
            switch (this) {
                case RIGHT: return "jobb";
                case LEFT: return "bal";
                default: return "";
            }
        }
    }

    /**
     * Steps only move forward: CHOOSE_HAND is set at construction, CHOOSE_FIRST_FINGER in
     * onRightHandChoose, and CHOOSE_SECOND_FINGER when the red dot reaches the first finger.
     */
    public enum State {CHOOSE_HAND, CHOOSE_FIRST_FINGER, CHOOSE_SECOND_FINGER}
    private State state;
    private HandType handType;
    /**
     * Finger the red dot is moved onto in the second step; fingerLead is the finger whose position
     * then carries the egg into the hole.
     */
    private HandView.Finger fingerPoint;
    private HandView.Finger fingerLead;
    private final TextView instruction;
    private final ImageView helper;
    private final HandView rightHand;
    private final HandView leftHand;
    /**
     * True only while a tap is accepted; it is cleared as soon as a tap is handled and set again
     * when the hands or the arrow start pulsing or a wrong-pick shake ends, so taps during
     * animations are dropped.
     */
    private boolean waitForClick;
    private final ImageView leftHandArrow;
    private final ImageView rightHandArrow;
    private final Runnable finishRunnable;
    private final Runnable showArrowRunnable;
    private final CustomEffect wrongChooseEffect;
    private final Runnable chooseHandSoundRunnable;
    /**
     * Dot, hole and egg are moved by translation computed from getLeft/getTop and sizes, so layout
     * must have run before the finger steps.
     */
    private final ImageView redDot;
    private final ImageView hole;
    private final ImageView egg;
    private final int index;

    public HideEgg(CustomActivity activity, FullScreenTaskListener listener, int index) {
        super(activity, listener);
        this.index = index;
        this.state = State.CHOOSE_HAND;

        instruction = myView.findViewById(R.id.hideEggInstruction);
        hole = myView.findViewById(R.id.hole);
        redDot = myView.findViewById(R.id.dot);
        egg = myView.findViewById(R.id.egg);
        wrongChooseEffect = new CustomEffect().setTechnique(Techniques.Shake).setDuration(1000);

        // Picks one of six fixed puzzles: 0–2 use the left hand and 3–5 the right; for example,
        // index 4 means choose the right hand, put the dot on the thumb, then push the egg with
        // the index finger.
        switch (index) {
            case 0:
                handType = HandType.LEFT;
                fingerPoint = HandView.Finger.PINKY;
                fingerLead = HandView.Finger.MIDDLE;
                break;
            case 1:
                handType = HandType.LEFT;
                fingerPoint = HandView.Finger.THUMB;
                fingerLead = HandView.Finger.MIDDLE;
                break;
            case 2:
                handType = HandType.LEFT;
                fingerPoint = HandView.Finger.INDEX;
                fingerLead = HandView.Finger.THUMB;
                break;
            case 3:
                handType = HandType.RIGHT;
                fingerPoint = HandView.Finger.INDEX;
                fingerLead = HandView.Finger.PINKY;
                break;
            case 4:
                handType = HandType.RIGHT;
                fingerPoint = HandView.Finger.THUMB;
                fingerLead = HandView.Finger.INDEX;
                break;
            case 5:
                handType = HandType.RIGHT;
                fingerPoint = HandView.Finger.THUMB;
                fingerLead = HandView.Finger.RING;
                break;
        }

        waitForClick = false;
        rightHand = myView.findViewById(R.id.right_hand);
        leftHand = myView.findViewById(R.id.left_hand);

        helper = myView.findViewById(R.id.hideEggHelp);
        helper.setOnClickListener(this);
        instruction.setOnClickListener(this);

        rightHand.set(this);
        leftHand.set(this);
        state = State.CHOOSE_HAND;

        leftHandArrow = myView.findViewById(R.id.left_hand_arrow);
        rightHandArrow = myView.findViewById(R.id.right_hand_arrow);

        // Run as the end action of the egg's shrink, which closes the task.
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                onTaskReady();
            }
        };

        // Posted 8500 ms after the start to speak the hand prompt on its own; it is removed when
        // the right hand is chosen or the task goes inactive, so it cannot fire later.
        chooseHandSoundRunnable = new Runnable() {
            @Override
            public void run() {
                activity.doAutoSpeak(handType == HandType.LEFT ? R.raw.valaszd_ki_a_bal_kezet : R.raw.valaszd_ki_a_jobb_kezet);
            }
        };

        // Points at the chosen hand: an arrow already shown starts pulsing at once, otherwise it
        // is made visible, faded to alpha 1 over 300 ms and pulses afterwards; in both paths input
        // reopens only when pulsing begins.
        showArrowRunnable = new Runnable() {
            @Override
            public void run() {
                final ImageView arrowView = handType == HandType.LEFT ? leftHandArrow : rightHandArrow;
                if (arrowView.getVisibility() == View.VISIBLE) {
                    ButtonPulse.start(arrowView, 4);
                    waitForClick = true;
                } else {
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.animate().alpha(1f).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            ButtonPulse.start(arrowView, 4);
                            waitForClick = true;
                        }
                    });
                }
            }
        };
    }

    /**
     * Cancels the pending auto prompt, hides the other hand and turns hand-choose mode off on the
     * chosen one. State is switched before the grow animation ends, so it is already
     * CHOOSE_FIRST_FINGER when showArrowRunnable reopens input.
     */
    private void onRightHandChoose() {
        handler.removeCallbacks(chooseHandSoundRunnable);
        activity.playSound(SoundType.UP);
        final HandView chosen = handType == HandType.LEFT ? leftHand : rightHand;
        final HandView notChosen = handType == HandType.LEFT ? rightHand : leftHand;
        notChosen.hide();
        chosen.setHandChooseMode(false);
        activity.doAutoSpeak(fingerPoint.getSoundRes());
        changeInstructionText("Válaszd ki a " + fingerPoint.getString() + "!", null);
        state = State.CHOOSE_FIRST_FINGER;
        chosen.grow(handType == HandType.LEFT, showArrowRunnable);

    }

    /**
     * Fades the text out in 250 ms, swaps it while invisible, fades it back in 250 ms, then runs
     * endAction, which may be null.
     */
    private void changeInstructionText(final String newText, final Runnable endAction) {
        instruction.animate().alpha(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                instruction.setText(newText);
                instruction.animate().alpha(1).setDuration(250).withEndAction(endAction);
            }
        });
    }

    /**
     * The arrow's pulse is stopped but the arrow stays visible, so the later showArrowRunnable
     * takes its pulse-at-once branch.
     */
    private void onRightChooseFirstFinger() {
        activity.playSound(SoundType.GOOD_CHOICE);
        final ImageView arrow  = handType == HandType.LEFT ? leftHandArrow : rightHandArrow;
        final HandView handView = handType == HandType.LEFT ? leftHand : rightHand;
        ButtonPulse.stop(arrow);
        Point fingerPlace = fingerPoint.getPlace(handType == HandType.LEFT, handView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.playSound(SoundType.MOVE_CARD);
            }
        }, 200);
        // The target is the finger point minus the dot's layout position and half its size, so the
        // dot's centre lands on the finger; e.g. finger (300,500), dot left/top (100,200), size
        // 40×40 gives translation (180,280).
        redDot.animate()
                .translationX(
                        fingerPlace.x - redDot.getLeft() - redDot.getWidth() / 2f
                ).translationY(
                fingerPlace.y - redDot.getTop() - redDot.getHeight() / 2f
        ).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Switched only after the dot arrives, and input returns only after the new text
                // has faded in, through showArrowRunnable.
                state = State.CHOOSE_SECOND_FINGER;
                activity.doAutoSpeak(fingerLead.getSoundRes());
                changeInstructionText("Válaszd ki a " + fingerLead.getString() + "!", showArrowRunnable);
            }
        });
    }

    /**
     * Starts the closing animation: the don't-know button is disabled and the arrow stops pulsing
     * and fades out over 500 ms.
     */
    private void onRightChooseSecondFinger() {
        disableDontKnowButton();
        activity.playSound(SoundType.GOOD_CHOICE);

        final View arrow = handType == HandType.LEFT ? leftHandArrow : rightHandArrow;
        final ImageView hand = handType == HandType.LEFT ? leftHand : rightHand;
        ButtonPulse.stop(arrow);
        arrow.animate().alpha(0f).setInterpolator(new LinearInterpolator()).setDuration(500);
        Point fingerPlace = fingerLead.getPlace(handType == HandType.LEFT, hand);
        // firstMove is the offset from the lead finger to the egg's centre, secondMove from the
        // same finger to the hole's centre; e.g. finger (200,400), egg box at (300,100) sized
        // 100×100 gives firstMove (150,-250).
        final Point firstMove = new Point(
                egg.getLeft() + egg.getWidth() / 2 - fingerPlace.x,
                egg.getTop() + egg.getHeight() / 2 - fingerPlace.y
        );

        final Point secondMove = new Point(
                hole.getLeft() + hole.getWidth() / 2 - fingerPlace.x,
                hole.getTop() + hole.getHeight() / 2 - fingerPlace.y
        );

        // The dot shifts by firstMove, then by the difference, so its total shift is secondMove,
        // the same amounts as the hand's translation targets, keeping it on the pointing finger.
        redDot.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationXBy(firstMove.x).translationYBy(firstMove.y).setDuration(900).withEndAction(new Runnable() {
            @Override
            public void run() {
                redDot.animate().translationXBy(secondMove.x - firstMove.x).translationYBy(secondMove.y - firstMove.y).setDuration(750);
            }
        });

        // Fires at 900 ms, when the first leg ends and the egg starts to move.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.playSound(SoundType.MOVE_CARD);
            }
        }, 900);

        // Absolute translation puts the lead finger on the egg centre in 900 ms, then on the hole
        // centre in 750 ms, matching the egg's delay and duration.
        hand.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationX(firstMove.x).translationY(firstMove.y).setDuration(900).withEndAction(new Runnable() {
            @Override
            public void run() {
                hand.animate().translationX(secondMove.x).translationY(secondMove.y).setDuration(750);
            }
        });

        // Half the width difference: the egg's left ends this far left of the hole's left so the
        // centres line up; e.g. egg 120 and hole 80 wide give 20, and the egg centre lands at hole
        // left + 40. Tops are aligned as they are.
        int translate = (egg.getWidth() - hole.getWidth()) / 2;
        // The 900 ms start delay holds the egg until the finger reaches it, then it moves with the
        // hand's second leg. After the build sound it shrinks to scale 0 in 300 ms and
        // finishRunnable runs.
        egg.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(900).translationX(hole.getLeft() - egg.getLeft() - translate).translationY(hole.getTop() - egg.getTop()).setDuration(750).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.playSound(SoundType.BUILD);
                egg.animate().scaleX(0f).scaleY(0f).setDuration(300).withEndAction(finishRunnable);
            }
        });

    }

    /**
     * Puts both hands in choose mode and pulses them; used at the start and after a wrong hand
     * pick.
     */
    private void startPulse() {
        leftHand.setHandChooseMode(true);
        rightHand.setHandChooseMode(true);
        waitForClick = true;
        leftHand.pulse();
        rightHand.pulse();
    }

    private void stopPulse() {
        waitForClick = false;
        leftHand.stopPulse();
        rightHand.stopPulse();
    }

    /**
     * Shows the hand instruction, schedules the auto prompt 8.5 s later and opens hand choice.
     */
    @Override
    protected Runnable getStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                instruction.setText("Válaszd ki a " + handType.getText() + " kezet!");
                handler.postDelayed(chooseHandSoundRunnable, 8500);
                startPulse();
            }
        };
    }

    @Override
    protected View getMyView() {
        return LayoutInflater.from(activity).inflate(R.layout.hide_egg, null);
    }

    /**
     * Cancels the pending auto prompt; with active false, both tap handlers ignore every later
     * tap.
     */
    @Override
    protected void setInactive() {
        handler.removeCallbacks(chooseHandSoundRunnable);
        active = false;
    }

    /**
     * Posted, so the check runs on the handler's queue. A tap counts only when active and
     * waitForClick are both true, and stopPulse closes input first. A wrong hand is shaken and
     * both hands pulse again when the shake ends.
     */
    @Override
    public void onHandChoose(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (active && waitForClick) {
                    stopPulse();
                    if (handType == HandType.LEFT && view == leftHand || handType == HandType.RIGHT && view == rightHand) {
                        onRightHandChoose();
                    } else {
                        activity.playSound(SoundType.WRONG_CHOOSE);
                        wrongChooseEffect.applyToView(view, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                startPulse();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * waitForClick is cleared before the finger is judged, so repeated taps during the dot move or
     * the shake are dropped; in CHOOSE_HAND no branch matches and finger taps do nothing.
     */
    @Override
    public void onHandClicked(final View view, final HandView.Finger finger) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!active || !waitForClick) {
                    return;
                }

                if (state == State.CHOOSE_FIRST_FINGER) {
                    waitForClick = false;
                    if (finger == fingerPoint) {
                        onRightChooseFirstFinger();
                    } else {
                        activity.playSound(SoundType.WRONG_CHOOSE);
                        wrongChooseEffect.applyToView(view, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                waitForClick = true;
                            }
                        });
                    }
                } else if (state == State.CHOOSE_SECOND_FINGER) {
                    waitForClick = false;
                    if (finger == fingerLead) {
                        onRightChooseSecondFinger();
                    } else {
                        activity.playSound(SoundType.WRONG_CHOOSE);
                        wrongChooseEffect.applyToView(view, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                waitForClick = true;
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Replays the current prompt with doSpeak, whether or not input is open or the task is active.
     */
    @Override
    public void onClick(View view) {
        switch (state) {
            case CHOOSE_HAND:
                activity.doSpeak(handType == HandType.LEFT ? R.raw.valaszd_ki_a_bal_kezet : R.raw.valaszd_ki_a_jobb_kezet);
                break;
            case CHOOSE_FIRST_FINGER:
                activity.doSpeak(fingerPoint.getSoundRes());
                break;
            case CHOOSE_SECOND_FINGER:
                activity.doSpeak(fingerLead.getSoundRes());
                break;
        }
    }
}
