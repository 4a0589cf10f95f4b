/*
 * Runs a stepping task in which four pairs of colored cards are activated one after another, with
 * an arrow showing which shoe must step. The right shoe needs the blue card and the left shoe the
 * red one. The start runnable activates the first pair. A correct tap slides the matching shoe
 * onto the card and then either activates the next pair not yet marked ready or, after the last
 * pair, runs the finish runnable. A wrong tap shakes the card and re-opens the same pair.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class Swamp extends FullScreenTask
{
	/**
	 * Ids are listed in reverse, so pair 0 takes cards 7 and 6, pair 1 takes 5 and 4, and pair 3
	 * takes 1 and 0.
	 */
	private static final int[] STEP_CARD_ID = {R.id.stepCard7, R.id.stepCard6, R.id.stepCard5, R.id.stepCard4, R.id.stepCard3,
			R.id.stepCard2, R.id.stepCard1, R.id.stepCard0};

	private ArrayList<CardPair> pairsTopToBottom;
	private final ImageView leftArrow, rightArrow, leftFootView, rightFootView;
	private final CustomEffect shakeEffect;
	private final Runnable finishRunnable, showNextPair;

	public Swamp(CustomActivity activity, FullScreenTaskListener listener)
	{
		super(activity, listener);

		// Runs before the arrow and shoe fields are assigned; CardPair reads those only once a
		// pair is activated or chosen.
		loadStepCards();

		shakeEffect = new CustomEffect().setTechnique(Techniques.Shake).setDuration(1000);

		leftArrow = myView.findViewById(R.id.leftArrow);
		rightArrow = myView.findViewById(R.id.rightArrow);

		leftFootView = myView.findViewById(R.id.left_shoe);
		rightFootView = myView.findViewById(R.id.right_shoe);

		finishRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				onTaskReady();
			}
		};

		// Advances to the first pair, in list order, whose ready flag is still false.
		showNextPair = new Runnable()
		{
			@Override
			public void run()
			{
				for (CardPair pair : pairsTopToBottom)
				{
					if (!pair.ready)
					{
						pair.setActive();
						return;
					}
				}
			}
		};
	}

	private void loadStepCards()
	{
		pairsTopToBottom = new ArrayList<>();
		int stepCardIndex = 0;
		for (int i = 0; i < 4; i++)
		{
			ImageView left = myView.findViewById(STEP_CARD_ID[stepCardIndex]);
			ImageView right = myView.findViewById(STEP_CARD_ID[stepCardIndex + 1]);
			pairsTopToBottom.add(new CardPair(i, left, right));
			stepCardIndex += 2;
		}
	}

	@Override
	protected Runnable getStartRunnable()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				pairsTopToBottom.get(0).setActive();
			}
		};
	}

	@Override
	protected View getMyView()
	{
		return LayoutInflater.from(activity).inflate(R.layout.swamp_task, null);
	}

	@Override
	protected void setInactive()
	{
		active = false;
	}

	private int getRandomRotation(Random random)
	{
		// Tilt in whole degrees, from -5 to 4.
		return random.nextInt(10) - 5;
	}

	private int getRandomNum(Random random)
	{
		// Offset from -10 to 9 pixels.
		return random.nextInt(20) - 10;
	}

	class CardPair implements View.OnClickListener
	{
		final ImageView left, right;
		final boolean rightFoot, leftBlue;
		boolean waitingForClick, ready;

		final int index;

		CardPair(int i, ImageView left, ImageView right)
		{
			this.left = left;
			this.index = i;
			this.waitingForClick = false;
			this.right = right;

			// Pairs 0 and 2 use the right shoe, pairs 1 and 3 the left.
			rightFoot = i % 2 == 0;

			// Colors are random per pair, so the correct card may sit on either side.
			leftBlue = random.nextBoolean();

			left.setTranslationX(getRandomNum(random));
			left.setTranslationY(getRandomNum(random));

			right.setTranslationX(getRandomNum(random));
			right.setTranslationY(getRandomNum(random));

			left.setRotation(getRandomRotation(random));
			right.setRotation(getRandomRotation(random));

			left.setImageResource(leftBlue ? R.drawable.memory_blue : R.drawable.memory_red);
			right.setImageResource(leftBlue ? R.drawable.memory_red : R.drawable.memory_blue);
		}

		void setActive()
		{
			ButtonPulse.start(left, 4);
			ButtonPulse.start(right, 4);

			if (rightFoot)
			{
				ButtonPulse.startMoveHorizontalWithShow(rightArrow, 4);
			}
			else
			{
				ButtonPulse.startMoveHorizontalWithShow(leftArrow, 4);
			}

			left.setOnClickListener(this);
			right.setOnClickListener(this);

			waitingForClick = true;
		}

		private void onRightChoose(final View view)
		{
			activity.playSound(SoundType.STEP);
			ready = true;

			final ImageView arrow = rightFoot ? rightArrow : leftArrow;
			arrow.animate().cancel();

			ImageView shoeView = rightFoot ? rightFootView : leftFootView;

			// Offset from the shoe's center to the chosen card's center, taken from layout bounds:
			// a card spanning 100..200 and a shoe spanning 300..400 give tX = 150 - 350 = -200.
			final float tX = ((view.getLeft() + view.getRight()) / 2f) - ((shoeView.getLeft() + shoeView.getRight()) / 2f);
			final float tY = ((view.getTop() + view.getBottom()) / 2f) - ((shoeView.getTop() + shoeView.getBottom()) / 2f);

			arrow.animate().alpha(0)
					.setInterpolator(new LinearInterpolator())
					.setDuration(250)
					.withEndAction(new Runnable()
					{
						@Override
						public void run()
						{
							// The arrow gets the same offset only after it is fully transparent,
							// so the jump is not visible.
							arrow.setTranslationX(tX);
							arrow.setTranslationY(tY);
						}
					});

			if (index == 3)
			{
				disableDontKnowButton();
			}

			shoeView.animate()
					.translationX(tX)
					.translationY(tY)
					.setDuration(750)
					.withEndAction(index == 3 ? finishRunnable : showNextPair);
		}

		@Override
		public void onClick(final View view)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs as a posted task; waitingForClick is cleared at the first accepted tap,
					// so further taps on the pair are dropped until the outcome reopens it, and
					// setInactive makes every tap a no-op.
					if (!waitingForClick || !active)
					{
						return;
					}

					waitingForClick = false;

					ButtonPulse.stop(left);
					ButtonPulse.stop(right);

					if (rightFoot)
					{
						// The right shoe needs the blue card: the left view when leftBlue is true,
						// otherwise the right view. The left shoe below needs the red one.
						if ((leftBlue && view == left) || (!leftBlue && view == right))
						{
							onRightChoose(view);
							return;
						}
					}
					else
					{
						if ((leftBlue && view == right) || (!leftBlue && view == left))
						{
							onRightChoose(view);
							return;
						}
					}

					activity.playSound(SoundType.WRONG_CHOOSE);

					shakeEffect.applyToView(view, new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(Animator animation)
						{
							// The pair reopens only after the shake ends, so taps during the shake
							// are ignored.
							waitingForClick = true;
							ButtonPulse.start(left, 4);
							ButtonPulse.start(right, 4);
						}
					});
				}
			});
		}
	}
}
