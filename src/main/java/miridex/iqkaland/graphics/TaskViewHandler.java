/*
 * Runs the life cycle of one task card on the game screen. `showTaskCard` deals the card face
 * down, and the first tap flips it. `applyTaskCard` then speaks the task and builds the answer UI
 * for the card's task type: two buttons, a number row, a drag task, a full-screen task or a
 * left/right choice. Every answer path sets `taskReady` and `taskDoneWell`, shows the after-text
 * and then runs `cardViewReadyRunnable`, which turns the card clickable again. The next tap hides
 * the card and reports the outcome to `TaskCardListener`. All clicks pass through `onClick` and
 * are posted to the activity's handler, and the shared flags plus `currentCard` decide what each
 * click does.
 */
package miridex.iqkaland.graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.custom_view.DragHelperLayout;
import miridex.iqkaland.custom_view.DragMask;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.graphics.drag_tasks.DragTask;
import miridex.iqkaland.graphics.fullscreen_tasks.FullScreenTask;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

/**
 * One instance listens for clicks on the card and on the answer buttons. It also receives the
 * result callbacks of full-screen and drag tasks, so all outcomes meet in the same fields.
 */
public class TaskViewHandler implements View.OnClickListener, FullScreenTask.FullScreenTaskListener,
        DragTask.DragTaskListener, DragHelperLayout.DragHelperLayoutListener {

    /**
     * A tapped number button's position within the inflated numbers layout is used as an index
     * into this array. That index finds the button to animate and is compared with
     * `rightNumberIndex`.
     */
    private static final int[] NUMBER_BUTTON_IDS = new int[] {R.id.four, R.id.five, R.id.six, R.id.seven};

    /**
     * `TURN_CARD` is the key passed to `doAutoSpeakOnce`. `CLICK_CARD_TO_CONTINUE` is stored as a
     * boolean in the activity's settings.
     */
    static final String TURN_CARD = "speech_turn_card",
            CLICK_CARD_TO_CONTINUE = "click_card_to_continue";
    /**
     * These runnables are created once in `loadRunnables` and chosen by `onClick` according to
     * which view was tapped.
     */
    private Runnable cardClickRunnable, rightButtonClickRunnable, leftButtonClickRunnable,
            applyCardRunnable, cardViewReadyRunnable;
    private final FrameLayout taskLayoutBackground, buttonFrame;
    private final Group taskViews, tableViews;
    private final GameActivity activity;
    private final TaskCardView taskCardView;
    private final CustomEffect showCardEffect, hideCardEffect, wrongEffect, rightEffect;
    private final TaskCardListener listener;
    private TaskCard currentCard;
    /**
     * `taskReady` becomes true once an answer is given and blocks any second answer.
     * `taskDoneWell` holds the outcome. `cardActive` is true from `showTaskCard` until
     * `hideTaskCard` starts. `continueTextRead` mirrors the stored setting.
     */
    private boolean taskReady, taskDoneWell, cardActive, continueTextRead;
    private FullScreenTask currentFullScreenTask;
    private final Handler handler;
    private SpeakAlerts speakAlerts;
    private final CupboardLayout cupboardLayout;
    private final DragMask dragMask;
    private final ImageShow customImageSwitcher;
    private DragTask currentDragTask;

    public TaskViewHandler(GameActivity activity, TaskCardListener listener) {
        this.activity = activity;
        // Checks only whether the key exists, so once `cardViewReadyRunnable` has stored it, the
        // extra click-to-continue clip is skipped on every later run.
        continueTextRead = activity.getSettings().contains(CLICK_CARD_TO_CONTINUE);
        speakAlerts = activity.getSpeakAlerts();
        handler = activity.getHandler();
        // The effects are built once and reused for every card and button.
        wrongEffect = new CustomEffect().setTechnique(Techniques.Shake).setDuration(1000);
        rightEffect = new CustomEffect().setTechnique(Techniques.Tada).setDuration(1500);
        this.listener = listener;
        // The slide-in direction depends on orientation: from the right in landscape and from the
        // left otherwise.
        showCardEffect = new CustomEffect()
                .setTechnique(activity.isLandscape() ? Techniques.SlideInRight : Techniques.SlideInLeft)
                .setDuration(500);
        hideCardEffect = new CustomEffect().setTechnique(Techniques.SlideOutRight).setDuration(500);

        dragMask = activity.findViewById(R.id.dragMask);
        tableViews = activity.findViewById(R.id.tableViewGroup);
        cupboardLayout = activity.findViewById(R.id.cupboard);
        cupboardLayout.setSoundPlayer(activity);
        taskViews = activity.findViewById(R.id.taskGroup);
        taskCardView = activity.findViewById(R.id.taskCardView);
        // The listener is attached here but is cleared again by `showTaskCard` until the deal
        // animation ends.
        taskCardView.setOnClickListener(this);
        taskCardView.setSoundPlayer(activity);
        customImageSwitcher = (ImageShow) activity.findViewById(R.id.imageSwitcher);
        buttonFrame = activity.findViewById(R.id.buttonFrame);
        taskLayoutBackground = activity.findViewById(R.id.overlay);

        // Must run after the fields are set, because the runnables read those fields when they
        // execute.
        loadRunnables();
    }

    private void loadRunnables() {
        applyCardRunnable = new Runnable() {
            @Override
            public void run() {
                applyTaskCard();
            }
        };
        // Runs after the after-text has been shown. It speaks the success or fail speech, and on
        // the first run ever it also appends the click-to-continue clip and stores the flag.
        // `textRead` tells `postAlert` whether that clip was just played.
        cardViewReadyRunnable = new Runnable() {
            @Override
            public void run() {
                // `currentCard` is null once `informListener` has already reported the card, so a
                // late run does nothing.
                if (currentCard == null) {
                    return;
                }
                boolean textRead;
                if (continueTextRead) {
                    // The Click card to continue message has been played before.
                    activity.doAutoSpeak(taskDoneWell ? currentCard.successSpeechRes : currentCard.failSpeechRes);
                    textRead = false;
                } else {
                    continueTextRead = true;
                    activity.getSettings().edit().putBoolean(CLICK_CARD_TO_CONTINUE, true).apply();
                    activity.doAutoSpeak( taskDoneWell ? currentCard.successSpeechRes : currentCard.failSpeechRes,
                            R.raw.click_card_to_continue);
                    textRead = true;
                }
                speakAlerts.postAlert(SpeakAlerts.AlertType.CLICK_CARD_TO_CONTINUE, textRead);
                // Re-enables card taps; with `taskReady` now true, the next tap goes to
                // `hideTaskCard`.
                taskCardView.setOnClickListener(TaskViewHandler.this);
                ButtonPulse.startMild(taskCardView, 3);
            }
        };
        // The card tap works in two phases. An unflipped card is flipped to show `beforeText`,
        // then `applyCardRunnable` runs. A flipped card is hidden if the task is answered,
        // otherwise the task speech is repeated. Taps are ignored while `cardActive` is false.
        cardClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (cardActive && currentCard != null) {
                    activity.playSound(SoundType.CLICK_SMALL);
                    if (taskCardView.flipped) {
                        if (taskReady) {
                            hideTaskCard();
                        } else {
                            activity.doSpeak(currentCard.taskSpeechRes);
                        }
                    } else {
                        ButtonPulse.stop(taskCardView);
                        // The turtle hint is skipped for the cupboard drag task, which posts the
                        // same alert itself from the ready-button path.
                        if (currentCard.hasTurtleButton() && TaskCard.DragTaskType.CUPBOARD != currentCard.dragTaskType) {
                            speakAlerts.postAlert(SpeakAlerts.AlertType.CANNOT_SOLVE_CLICK_TURTLE);
                        }
                        // The flip callback starts the task UI, so answer buttons appear only
                        // after the flip ends.
                        taskCardView.show(currentCard.beforeText, true, applyCardRunnable);
                    }
                }
            }
        };
        // The ready (right) button means success for a `NOTHING` task and the right side for a
        // left/right choice. For the cupboard drag task it starts the actual drag task.
        rightButtonClickRunnable = new Runnable() {
            @Override
            public void run() {
                // Any taps that arrive after an answer was given are dropped here.
                if (taskReady) {
                    return;
                }
                if (currentCard.taskType == TaskCard.TaskType.NOTHING) {
                    taskReady = true;
                    taskDoneWell = true;
                    hideButtons();
                    activity.playSound(SoundType.GOOD_ANSWER);
                    showAfterText(taskDoneWell, taskDoneWell ? currentCard.afterTextSuccess : currentCard.afterTextFail,
                            cardViewReadyRunnable);
                } else if (currentCard.taskType == TaskCard.TaskType.CHOOSE_LEFT_OR_RIGHT) {
                    onAlignButtonClick(false);
                } else if (currentCard.taskType == TaskCard.TaskType.DRAG && currentCard.dragTaskType == TaskCard.DragTaskType.CUPBOARD) {
                    hideButtons();
                    speakAlerts.postAlert(SpeakAlerts.AlertType.CANNOT_SOLVE_CLICK_TURTLE);
                    // The drag task is created only after the cupboard items finish hiding, so the
                    // two do not overlap on screen.
                    cupboardLayout.hideItems(new Runnable() {
                        @Override
                        public void run() {
                            currentDragTask = currentCard.dragTaskType.createDragTask(currentCard,
                                    activity, TaskViewHandler.this);
                        }
                    });

                }
            }
        };
        // The don't-know (left) button means failure for a `NOTHING` task and the left side for a
        // left/right choice. It has no cupboard case, because that layout hides this button.
        leftButtonClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (taskReady) {
                    return;
                }
                if (currentCard.taskType == TaskCard.TaskType.NOTHING) {
                    taskReady = true;
                    taskDoneWell = false;
                    hideButtons();
                    activity.playSound(SoundType.FAIL0);
                    showAfterText(taskDoneWell, taskDoneWell ? currentCard.afterTextSuccess : currentCard.afterTextFail,
                            cardViewReadyRunnable);
                } else if (currentCard.taskType == TaskCard.TaskType.CHOOSE_LEFT_OR_RIGHT) {
                    onAlignButtonClick(true);
                }
            }
        };
    }

    /**
     * Stops any current speech and pending alert first, so neither plays over the after-text.
     */
    private void showAfterText(boolean doneWell, String afterText, Runnable onDone) {
        activity.stopSpeak();
        speakAlerts.cancelAlert();
        taskCardView.showAfterText(doneWell, afterText, onDone);
    }

    /**
     * `leftPressed` is true for the don't-know/left button. The answer is correct when the pressed
     * side matches `currentCard.left`: for example, left is true and the left button is pressed
     * gives success, while pressing right gives failure.
     */
    private void onAlignButtonClick(boolean leftPressed) {
        taskReady = true;
        taskDoneWell = leftPressed && currentCard.left
                || !leftPressed && !currentCard.left;
        taskCardView.removeListener();
        stopButtonPulse();
        final CustomEffect effect = taskDoneWell
                ? rightEffect : wrongEffect;

        // The same button ids serve as left/right in this layout, so the effect runs on the button
        // that was pressed. If it is missing, nothing more happens.
        final View view = buttonFrame.findViewById(leftPressed ? R.id.dontKnowButton : R.id.readyButton);
        if (view == null) {
            return;
        }
        activity.playSound(taskDoneWell ? SoundType.BELL1 : SoundType.FAIL1);
        // The after-text waits until the shake or tada effect ends. The `currentCard` check covers
        // the card being reported before the animation finishes.
        effect.applyToView(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (currentCard == null) {
                    return;
                }

                hideButtons();
                showAfterText(taskDoneWell, taskDoneWell
                                ? currentCard.afterTextSuccess
                                : currentCard.afterTextFail
                        , cardViewReadyRunnable);
            }
        });
    }

    /**
     * Fades out and reloads the drag mask, dismisses the cupboard and empties the button frame. It
     * then disables card taps and slides the card out. Only after the slide ends is the card
     * turned back and the listener told, so the next card cannot be dealt over a moving one.
     */
    private void hideTaskCard() {
        if (dragMask.getVisibility() == View.VISIBLE) {
            dragMask.animate().alpha(0).setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            dragMask.setVisibility(View.GONE);
                            dragMask.reload();
                        }
                    });
        }
        if (cupboardLayout.visible) {
            cupboardLayout.onDismiss();
        }
        // Leaves the frame empty, so the next layout added becomes child 0, which `hideButtons`
        // and the pulse helpers read.
        buttonFrame.removeAllViews();
        // A full board clears the image at once, while a scrollable board switches to the ship
        // image only after the card has left.
        if (activity.getBoardType() == GameActivity.BoardType.FULL) {
            customImageSwitcher.setType(TaskCard.ShownImage.NONE);
        }
        activity.playSound(SoundType.MOVE_CARD);
        cardActive = false;
        taskCardView.setOnClickListener(null);
        hideCardEffect.applyToView(taskCardView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity.getBoardType() == GameActivity.BoardType.SCROLLABLE) {
                    customImageSwitcher.setType(TaskCard.ShownImage.SHIP_FULL);
                }
                taskCardView.setBack();
                informListener();
            }
        });
    }

    /**
     * Reports exactly one of success or failure, then clears `currentCard`. A second call does
     * nothing, and pending callbacks that check `currentCard` stop.
     */
    private void informListener() {
        if (currentCard == null) {
            return;
        }
        if (taskDoneWell) {
            listener.onTaskReady(currentCard);
        } else {
            listener.onTaskFailed(currentCard);
        }
        currentCard = null;
    }

    /**
     * Public entry for dealing a card. It resets the outcome flags, and taps stay off until the
     * slide-in ends so the card cannot be flipped while it moves.
     */
    public void showTaskCard(TaskCard taskCard) {
        taskDoneWell = false;
        taskReady = false;
        cardActive = true;
        currentCard = taskCard;
        taskCardView.setOnClickListener(null);
        taskCardView.setVisibility(View.VISIBLE);
        activity.playSound(SoundType.DEAL_CARD);
        showCardEffect.applyToView(taskCardView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // `doAutoSpeakOnce` reports whether the clip was actually spoken, and the flip
                // alert receives that result.
                final boolean textRead = activity.doAutoSpeakOnce(TURN_CARD, R.raw.click_the_card);
                speakAlerts.postAlert(SpeakAlerts.AlertType.FLIP_CARD, textRead);
                ButtonPulse.startMild(taskCardView, 3);
                taskCardView.setOnClickListener(TaskViewHandler.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Runnable runnable;

        // A card tap cuts off speech and any pending alert at once. Button taps leave them to the
        // later answer handling.
        if (view == taskCardView) {
            activity.stopSpeak();
            speakAlerts.cancelAlert();
            runnable = cardClickRunnable;
        } else if (view.getId() == R.id.readyButton) {
            runnable = rightButtonClickRunnable;
        } else if (view.getId() == R.id.dontKnowButton) {
            runnable = leftButtonClickRunnable;
        } else {
            // Any other view is treated as a number button, and its index is its position inside
            // the numbers layout. For example, tapping the third button gives 2, and the answer is
            // right only if `rightNumberIndex` is 2.
            final int index = ((ViewGroup) buttonFrame.getChildAt(0)).indexOfChild(view);
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (taskReady) {
                        return;
                    }
                    taskReady = true;
                    taskDoneWell = (index == currentCard.rightNumberIndex);
                    taskCardView.removeListener();

                    stopButtonPulse();
                    final CustomEffect effect = taskDoneWell
                            ? rightEffect : wrongEffect;
                    // The button is looked up again by id from `NUMBER_BUTTON_IDS`, so the effect
                    // runs on the view matching that position.
                    final View button = buttonFrame.findViewById(NUMBER_BUTTON_IDS[index]);
                    if (button == null) {
                        return;
                    }
                    activity.playSound(taskDoneWell ? SoundType.BELL1 : SoundType.FAIL1);
                    effect.applyToView(button, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            hideButtons();
                            // Unlike the left/right path, the number path plays a flip sound just
                            // before the after-text.
                            activity.playSound(SoundType.FLIP_CARD);
                            showAfterText(taskDoneWell, taskDoneWell
                                            ? currentCard.afterTextSuccess
                                            : currentCard.afterTextFail
                                    , cardViewReadyRunnable);
                        }
                    });
                }
            };
        }
        // Every click, including card taps, runs as a posted message instead of inside the click
        // dispatch.
        handler.post(runnable);
    }

    /**
     * Removes the click listener first, so a fading button can no longer answer, then fades it
     * over 250 ms before setting it gone.
     */
    private void hide(final View view) {
        view.setOnClickListener(null);
        ButtonPulse.stop(view);
        view.animate().setInterpolator(new LinearInterpolator()).alpha(0f).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Works only on the first child of `buttonFrame`, which is the inflated button layout. An
     * empty frame is a no-op.
     */
    private void hideButtons() {
        if (buttonFrame.getChildCount() == 0) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) buttonFrame.getChildAt(0);
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            hide(viewGroup.getChildAt(i));
        }
    }

    /**
     * Stops only the pulsing; the buttons stay visible until `hideButtons` runs after the answer
     * effect.
     */
    private void stopButtonPulse() {
        if (buttonFrame.getChildCount() == 0) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) buttonFrame.getChildAt(0);
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ButtonPulse.stop(viewGroup.getChildAt(i));
        }
    }

    /**
     * Used for the number row: each child fades in and becomes clickable on its own.
     */
    private void startButtonPulse() {
        if (buttonFrame.getChildCount() == 0) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) buttonFrame.getChildAt(0);
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            postShowWithPulseStart(viewGroup.getChildAt(i));
        }
    }

    /**
     * The click listener is attached only when the 250 ms fade-in ends, so a half-visible button
     * cannot be tapped.
     */
    private void postShowWithPulseStart(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.animate().setInterpolator(new LinearInterpolator()).alpha(1f).setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.setOnClickListener(TaskViewHandler.this);
                                ButtonPulse.startMild(view, 3);
                            }
                        });
            }
        });
    }

    /**
     * Same as the version above, with a delay before the fade starts. The cupboard ready button
     * waits 1000 ms.
     */
    private void postShowWithPulseStart(final View view, int delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.animate().setInterpolator(new LinearInterpolator()).alpha(1f).setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                view.setOnClickListener(TaskViewHandler.this);
                                ButtonPulse.startMild(view, 3);
                            }
                        });
            }
        }, delay);
    }

    /**
     * Shows the task group and fades the overlay in. The table views are hidden only after the
     * fade, so they stay behind the overlay while it becomes opaque.
     */
    private void showFullTaskView() {
        taskViews.setVisibility(View.VISIBLE);
        taskLayoutBackground.animate().alpha(1f).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        tableViews.setVisibility(View.GONE);
                    }
                });
    }

    private void addTwoButtonsLayout() {
        buttonFrame.addView(LayoutInflater.from(activity).inflate(R.layout.left_right_buttons_layout, null));
    }

    private void addNumbersLayout() {
        buttonFrame.addView(LayoutInflater.from(activity).inflate(R.layout.numbers_layout, null));
    }

    /**
     * Builds the answer UI for the current task type; the drag and full-screen types report back
     * through the listener methods below. The `NOTHING` and left/right types reuse the two-button
     * layout with different images.
     */
    private void showTaskCardLayout() {
        switch (currentCard.taskType) {
            case NOTHING:
                addTwoButtonsLayout();
                final ImageView dontKnowImg = buttonFrame.findViewById(R.id.dontKnowButton);
                final ImageView readyButton = buttonFrame.findViewById(R.id.readyButton);
                dontKnowImg.setImageResource(R.drawable.dont_know_narrow);
                dontKnowImg.setBackgroundResource(R.drawable.dont_know_button_bg);
                readyButton.setImageResource(R.drawable.ready_narrow);
                readyButton.setBackgroundResource(R.drawable.ready_button_bg);
                postShowWithPulseStart(dontKnowImg);
                postShowWithPulseStart(readyButton);
                break;
            case CHOOSE_NUMBER:
                // The frame starts transparent and fades in over 300 ms. After that,
                // `startButtonPulse` fades each button in and enables it.
                buttonFrame.setAlpha(0f);
                addNumbersLayout();
                buttonFrame.animate().alpha(1f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startButtonPulse();
                    }
                });
                break;
            case DRAG:
                // The cupboard variant shows only the ready button, with the owl image, and lays
                // out the cupboard items. Other drag types create their task directly, and it
                // answers through `onDragTaskReady` or `onDragTaskFailed`.
                if (currentCard.dragTaskType == TaskCard.DragTaskType.CUPBOARD) {
                    addTwoButtonsLayout();
                    final View dontKnowButton = buttonFrame.findViewById(R.id.dontKnowButton);
                    dontKnowButton.setVisibility(View.GONE);
                    final ImageView dragButton = buttonFrame.findViewById(R.id.readyButton);
                    dragButton.setImageResource(R.drawable.ready_button_owl);
                    dragButton.setBackgroundResource(R.drawable.ready_button_bg);
                    postShowWithPulseStart(dragButton, 1000);
                    cupboardLayout.onShow(currentCard.getCupboardItems());
                } else {
                    currentDragTask = currentCard.dragTaskType.createDragTask(currentCard, activity, this);
                }
                break;
            case FULL_SCREEN:
                showFullTaskView();
                // The full-screen task answers through `onFullScreenTaskReady` or
                // `onFullScreenTaskFailed`.
                currentFullScreenTask = currentCard.fullScreenTaskType.createFullScreenTask(activity, this);
                break;
            case CHOOSE_LEFT_OR_RIGHT:
                addTwoButtonsLayout();
                final ImageView left = buttonFrame.findViewById(R.id.dontKnowButton);
                final ImageView right = buttonFrame.findViewById(R.id.readyButton);
                left.setImageResource(R.drawable.left_button);
                left.setBackgroundResource(R.drawable.button_bg_red);
                left.setVisibility(View.VISIBLE);
                right.setImageResource(R.drawable.right_button);
                right.setBackgroundResource(R.drawable.blue_button_bg);
                right.setVisibility(View.VISIBLE);
                postShowWithPulseStart(left);
                postShowWithPulseStart(right);
                break;
        }
    }

    /**
     * Runs when the flip ends. It speaks the task and switches the shown image. On a full board
     * with an image, the answer UI waits 600 ms after the image change.
     */
    private void applyTaskCard() {
        activity.doAutoSpeak(currentCard.taskSpeechRes);
        if (currentCard.shownImage != TaskCard.ShownImage.NONE) {
            customImageSwitcher.setType(currentCard.shownImage);
        }
        if (activity.getBoardType() == GameActivity.BoardType.FULL && currentCard.shownImage != TaskCard.ShownImage.NONE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTaskCardLayout();
                }
            }, 600);
        } else {
            showTaskCardLayout();
        }
    }

    @Override
    public void onFullScreenTaskReady() {
        hideFullScreenTaskLayout(true);
    }

    @Override
    public void onFullScreenTaskFailed() {
        hideFullScreenTaskLayout(false);
    }

    /**
     * Drag results skip the button effects and go straight to the after-text. The drag task
     * reference is dropped.
     */
    @Override
    public void onDragTaskReady() {
        taskReady = true;
        taskDoneWell = true;
        currentDragTask = null;
        showAfterText(true, currentCard.afterTextSuccess, cardViewReadyRunnable);
    }

    @Override
    public void onDragTaskFailed() {
        taskReady = true;
        taskDoneWell = false;
        currentDragTask = null;
        showAfterText(false, currentCard.afterTextFail, cardViewReadyRunnable);
    }

    @Override
    public void onDragEnded() {
        activity.playSound(SoundType.CLICK_SMALL);
    }

    /**
     * Shows the table again before the overlay fades out, so the table is visible underneath. The
     * parameter shadows the field, which is why the end action reads the field through
     * `TaskViewHandler.this`.
     */
    private void hideFullScreenTaskLayout(final boolean taskDoneWell) {
        taskCardView.removeListener();
        taskReady = true;
        this.taskDoneWell = taskDoneWell;
        tableViews.setVisibility(View.VISIBLE);
        taskLayoutBackground.animate().alpha(0f).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // If the card was already reported during the fade, the after-text is
                        // skipped.
                        if (currentCard == null || taskViews == null) {
                            return;
                        }
                        currentFullScreenTask = null;
                        taskViews.setVisibility(View.GONE);
                        showAfterText(TaskViewHandler.this.taskDoneWell, TaskViewHandler.this.taskDoneWell
                                        ? currentCard.afterTextSuccess
                                        : currentCard.afterTextFail
                                , cardViewReadyRunnable);
                    }
                });
    }

    /**
     * `informListener` calls exactly one of these methods per reported card.
     */
    public interface TaskCardListener {
        void onTaskReady(TaskCard taskCard);
        void onTaskFailed(TaskCard taskCard);
    }
}
