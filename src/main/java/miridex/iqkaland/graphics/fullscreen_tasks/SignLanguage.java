/*
 * Teaches two or three hand signs and then quizzes them. The constructor picks the signs by index:
 * 0 gives DANGER and THREATEN, and any other value gives HIDE, TREE and BEHIND. It fills the
 * instruction rows, where tapping the text, image or helper speaks the sign. The start runnable
 * enables a pulsing ready button. Pressing it fades out the instructions and shows the quiz, which
 * speaks each sign in turn and waits for a tap on one of five pulsing images. A right choice moves
 * on to the next sign, or finishes the task after the last one; a wrong one shakes the image and
 * lets the user try again.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class SignLanguage extends FullScreenTask implements View.OnClickListener{

	/**
	 * Each constant maps to a caption, a spoken sound, an instruction drawable and the view id of
	 * its choosable image.
	 */
	enum Sign {
		BEHIND, DANGER, HIDE, THREATEN, TREE;
		String getText() {
			switch (this) {
				case HIDE: return "BÚJJ";
				case TREE: return "A FA";
				case DANGER: return "VESZÉLY";
				case BEHIND: return "MÖGÉ";
				case THREATEN: return "FENYEGET";
			}
			// Every constant is handled above; this return only satisfies the compiler, as do the
			// matching ones below.
			return "";
		}
		int getSoundRes() {
			switch (this) {
				case HIDE: return R.raw.bujj;
				case TREE: return R.raw.a_fa;
				case DANGER: return R.raw.veszely;
				case BEHIND: return R.raw.moge;
				case THREATEN: return R.raw.fenyeget;
			}
			return 0;
		}
		// the choosable images are laid out in the same order as the constants
		int getTaskImgId() {
			// For example, DANGER has ordinal 1 and so maps to slChoosable1.
			return taskImageRes[this.ordinal()];
		}
		int getImgRes() {
			switch (this) {
				case HIDE: return R.drawable.hide;
				case TREE: return R.drawable.three;
				case DANGER: return R.drawable.danger;
				case BEHIND: return R.drawable.behind;
				case THREATEN: return R.drawable.threaten;
			}
			return 0;
		}
	}

	private final Group taskGroup;
	private final View taskHelper;
	private final TextView taskText;
	private final View instructionLayout;
	private final View readyButton;

	/**
	 * There are three instruction rows, one filled per sign; the third row's text and image are
	 * hidden when there are only two signs.
	 */
	private final static int[] instructionTextRes = new int[] {R.id.slText0, R.id.slText1, R.id.slText2};
	private final static int[] instructionImgRes = new int[] {R.id.slImg0, R.id.slImg1, R.id.slImg2};
	private final static int[] instructionHelperRes = new int[] {R.id.slHelper0, R.id.slHelper1, R.id.slHelper2};
	/**
	 * Five choosable images, one per Sign constant, all clickable during the quiz.
	 */
	private static final int[] taskImageRes = {R.id.slChoosable0, R.id.slChoosable1, R.id.slChoosable2, R.id.slChoosable3, R.id.slChoosable4};

	private final ArrayList<Sign> signs;

	/**
	 * Index into signs of the sign currently being asked.
	 */
	private int currentTaskIndex;
	/**
	 * Makes the ready button take effect only once.
	 */
	private boolean readyWithInstructions;
	/**
	 * True only while the images pulse; a tap clears it until the next pulse starts, so a second
	 * tap during an animation is ignored.
	 */
	private boolean canChoose;
	private final CustomEffect shake;
	private final int index;

	private View title;

	public SignLanguage(CustomActivity activity, FullScreenTaskListener listener, int index) {
		super(activity, listener);
		this.index = index;
		currentTaskIndex = 0;
		readyWithInstructions = false;
		shake = new CustomEffect().setTechnique(Techniques.Shake).setDuration(1000);

		taskGroup = myView.findViewById(R.id.taskGroup);
		taskHelper = myView.findViewById(R.id.signLanguageTaskHelp);
		taskText = myView.findViewById(R.id.signLanguageTask);
		instructionLayout = myView.findViewById(R.id.instructions);

		title = myView.findViewById(R.id.slInstruction);
		title.setOnClickListener(this);

		readyButton = myView.findViewById(R.id.readyButtonSl);

		signs = new ArrayList<>();

		if (index == 0) {
			signs.add(Sign.DANGER);
			signs.add(Sign.THREATEN);
		} else {
			signs.add(Sign.HIDE);
			signs.add(Sign.TREE);
			signs.add(Sign.BEHIND);
		}

		for (int i = 0; i < signs.size(); i++) {
			Sign sign = signs.get(i);
			// One listener per sign serves its text, image and helper, so tapping any of them
			// speaks the same sound.
			PlaySoundListener soundListener = new PlaySoundListener(sign);
			((TextView) myView.findViewById(instructionTextRes[i])).setText(sign.getText());
			myView.findViewById(instructionTextRes[i]).setOnClickListener(soundListener);
			((ImageView) myView.findViewById(instructionImgRes[i])).setImageResource(sign.getImgRes());
			myView.findViewById(instructionImgRes[i]).setOnClickListener(soundListener);
			((ImageView) myView.findViewById(instructionHelperRes[i])).setImageResource(R.drawable.speaking_girl_small);
			myView.findViewById(instructionHelperRes[i]).setOnClickListener(soundListener);
		}

		if (signs.size() == 2) {
			myView.findViewById(instructionTextRes[2]).setVisibility(View.GONE);
			myView.findViewById(instructionImgRes[2]).setVisibility(View.GONE);
		}

		for (int i : taskImageRes) {
			myView.findViewById(i).setOnClickListener(this);
		}

		// Reopens choosing once a new prompt has faded in or the task view has appeared.
		chooseRunnable = new Runnable() {
			@Override
			public void run() {
				startChoosableImgPulse();
			}
		};

		finishRunnable = new Runnable() {
			@Override
			public void run() {
				onTaskReady();
			}
		};

		// Resets the image backgrounds and advances to the next sign. The prompt is swapped while
		// hidden: a 600 ms fade-out, the update, a 600 ms fade-in, and then choosing opens.
		newTaskRunnable = new Runnable() {
			@Override
			public void run() {
				setBackImageBgs();
				currentTaskIndex++;

				taskText.animate().alpha(0).setDuration(600).withEndAction(new Runnable() {
					@Override
					public void run() {
						onNewTask();
						taskText.animate().setDuration(600).alpha(1).withEndAction(chooseRunnable);
					}
				});
			}
		};
	}

	private final Runnable chooseRunnable;
	private final Runnable finishRunnable;
	private final Runnable newTaskRunnable;

	private void onNewTask() {
		activity.playSound(SoundType.DING);
		// Speaks the sign automatically and rebinds the prompt and helper, so a tap repeats the
		// current sign rather than an earlier one.
		activity.doAutoSpeak(signs.get(currentTaskIndex).getSoundRes());
		taskText.setText(signs.get(currentTaskIndex).getText());
		taskText.setOnClickListener(new PlaySoundListener(signs.get(currentTaskIndex)));
		taskHelper.setOnClickListener(new PlaySoundListener(signs.get(currentTaskIndex)));
	}

	@Override
	public void onClick(final View view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!active) return;

				// Tapping the title replays the spoken instruction.
				if (view == title) {
					activity.doSpeak(R.raw.jegyezd_meg_a_rajzokat);
				}

				if (view == readyButton) {
					if (readyWithInstructions) return;
					readyWithInstructions = true;
					activity.playSound(SoundType.SPIN_JUMP);
					ButtonPulse.stop(readyButton);
					showTaskView();
				} else if (canChoose) {
					stopChoosableImgPulse();
					// A choice is right when the tapped view's id equals the image id of the
					// current sign.
					if (signs.get(currentTaskIndex).getTaskImgId() == view.getId()) {
						view.setBackgroundResource(R.drawable.sign_bg_right);
						activity.playSound(SoundType.GOOD_CHOICE);

						// For example, with three signs the choice at index 2 is the last one.
						boolean done = currentTaskIndex == signs.size() - 1;

						if (done)
							disableDontKnowButton();

						// CycleInterpolator(1) makes the scale swing between 1.1 and 0.9 and
						// return to 1 within the 1 s. The end action then either finishes or moves
						// on.
						view.animate().scaleY(1.1f).scaleX(1.1f).setInterpolator(new CycleInterpolator(1f))
								.setDuration(1000).withEndAction(done ? finishRunnable : newTaskRunnable);
					} else {
						activity.playSound(SoundType.WRONG_CHOOSE);
						view.setBackgroundResource(R.drawable.sign_bg_wrong);
						// After the 1 s shake, the background is reset and the pulse restarts,
						// which reopens choosing.
						shake.applyToView(view, new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								view.setBackgroundResource(R.drawable.sign_bg);
								startChoosableImgPulse();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Fades the instructions out over 300 ms, then shows the first prompt and opens choosing 100
	 * ms after the task group appears.
	 */
	private void showTaskView() {
		instructionLayout.animate().setDuration(300).alpha(0).withEndAction(new Runnable() {
			@Override
			public void run() {
				instructionLayout.setVisibility(View.GONE);
				onNewTask();
				taskGroup.setVisibility(View.VISIBLE);
				taskGroup.postDelayed(chooseRunnable, 100);
			}
		});
	}


	/**
	 * Each image fades out over 500 ms, gets the neutral background back, clearing any
	 * right-choice mark, and fades in again.
	 */
	private void setBackImageBgs() {
		for (int i : taskImageRes) {
			final View view = myView.findViewById(i);
			view.animate().alpha(0).setInterpolator(new LinearInterpolator()).setDuration(500).withEndAction(new Runnable() {
				@Override
				public void run() {
					view.setBackgroundResource(R.drawable.sign_bg);
					view.animate().setDuration(500).alpha(1);
				}
			});
		}
	}

	/**
	 * Opens choosing and starts a mild pulse on every choosable image.
	 */
	private void startChoosableImgPulse() {
		canChoose = true;
		for (int i : taskImageRes) {
			ButtonPulse.startMild(myView.findViewById(i), 4);
		}
	}

	private void stopChoosableImgPulse() {
		canChoose = false;
		for (int i : taskImageRes) {
			ButtonPulse.stop(myView.findViewById(i));
		}
	}

	@Override
	protected Runnable getStartRunnable() {
		// The ready button has no click listener until this runs, so it cannot be pressed earlier.
		return new Runnable() {
			@Override
			public void run() {
				readyButton.setOnClickListener(SignLanguage.this);
				ButtonPulse.startMild(readyButton, 4);
			}
		};
	}

	@Override
	protected View getMyView() {
		return LayoutInflater.from(activity).inflate(R.layout.sign_language, null);
	}

	@Override
	protected void setInactive() {
		// Only clears active, so clicks routed through onClick are ignored afterwards; the sound
		// listeners still respond.
		active = false;
	}

	/**
	 * Speaks one fixed sign on click, regardless of active or canChoose.
	 */
	private class PlaySoundListener implements View.OnClickListener {

		final Sign sign;

		PlaySoundListener(Sign sign) {
			this.sign = sign;
		}

		@Override
		public void onClick(View view) {
			activity.doSpeak(sign.getSoundRes());
		}
	}


}
