/*
 * Runs a timed memory game over eight card views. Each click flips a card, the second flip of a
 * pair triggers a match check, and matched pairs stay face up until all four are found. A
 * handler-driven tick moves a clock pointer once per second and ends the game with a failure after
 * sixty ticks. The canClick flag lets only one flip run at a time: every accepted click clears it,
 * and the flip's completion callback sets it again.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.MemoryCardView;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.game.MemoryCard;
import miridex.iqkaland.sound.SoundType;

public class MemoryPlaySingle extends FullScreenTask implements View.OnClickListener{

    public enum MemoryPlayType {
    	HANDS,
	    ARROWS,
	    ANIMALS_0,
	    ANIMALS_1
    }

    /**
     * Card view i shows element i of the shuffled list, so that list must hold at least eight
     * cards.
     */
    private static final int[] cardIds = new int[] {R.id.card0, R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7};

    private final ArrayList<MemoryCard> cards;
    private final ArrayList<MemoryCardView> cardViews;

    /**
     * Field initializers run after the FullScreenTask constructor returns, so myView must already
     * be set when these lookups execute.
     */
    private final ImageView pointer = myView.findViewById(R.id.pointer);
    private final ImageView clock = myView.findViewById(R.id.clock_bg);

	private boolean pivotSet;
	private MemoryCardView firstChosenCard;
	private MemoryCardView secondChosenCard;

	/**
	 * Counts matched pairs; with eight cards, reaching 4 means every card is matched.
	 */
	private int foundPairCount;

	private final CustomEffect wrongChoose = new CustomEffect().setTechnique(Techniques.SlShake).setDuration(800);
	private final CustomEffect outOfTime = new CustomEffect().setTechnique(Techniques.Tada).setDuration(1500);

	/**
	 * Cleared by every accepted click and set again only by allowUserToClickOnCard, so input waits
	 * for the current flip to finish.
	 */
	private boolean canClick;
	private int tickCount;

	public MemoryPlaySingle(final CustomActivity activity, FullScreenTaskListener listener, MemoryPlayType memoryPlayType) {
		super(activity, listener);
		cards = MemoryCard.getShuffledList(memoryPlayType);
		cardViews = new ArrayList<>();
		active = true;

		for (int i = 0; i < cardIds.length; i++) {
			MemoryCardView card = myView.findViewById(cardIds[i]);
			card.setCard(cards.get(i));
			cardViews.add(card);
			card.setOnClickListener(this);
		}

		tickRunnable = new Runnable() {
			@Override
			public void run() {
				// A tick that fires after a finish or timeout neither counts nor reposts, which
				// ends the chain.
				if (!active) return;
				tickCount++;

				// one tick per second, the task fails after a full minute
				if (tickCount == 60) {
					setInactive();
					onOutOfTime();
				} else {
					reloadPointer();
					handler.postDelayed(tickRunnable, 1000);
				}
			}
		};

		allowUserToClickOnCard = new Runnable() {
			@Override
			public void run() {
				canClick = true;
			}
		};

		// Runs after the second card has flipped; while it and its animations run canClick stays
		// false, so no third card can be chosen. A flip that ends after the time ran out counts
		// nothing.
		checkCardsRunnable = new Runnable() {
			@Override
			public void run() {
				if (!active) return;
				if (firstChosenCard.getCard().arePairsWith(secondChosenCard.getCard())) {
					activity.playSound(SoundType.DOUBLE);
					foundPairCount++;

					// Removing the listeners keeps matched cards from being flipped back down.
					firstChosenCard.setOnClickListener(null);
					secondChosenCard.setOnClickListener(null);
					firstChosenCard.setReady(null);

					if (foundPairCount == 4) {
						disableDontKnowButton();
					}

					// On the fourth pair the finish sequence runs instead of re-enabling clicks,
					// so no more cards can be chosen.
					secondChosenCard.setReady(foundPairCount == 4 ? finishRunnable : allowUserToClickOnCard);
					firstChosenCard = null;
					secondChosenCard = null;
				} else {
					activity.playSound(SoundType.ERROR);
					// Both cards shake for 800 ms and then flip back; only the second card's
					// flip-back re-enables clicking.
					wrongChoose.applyToView(firstChosenCard, new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							activity.playSound(SoundType.FLIP_CARD);
							firstChosenCard.flipBack(null);
							firstChosenCard = null;
						}
					});
					wrongChoose.applyToView(secondChosenCard, new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							secondChosenCard.flipBack(allowUserToClickOnCard);
							secondChosenCard = null;
						}
					});
				}
			}
		};

		finishRunnable = new Runnable() {
			@Override
			public void run() {
				activity.playSound(SoundType.NOTI1);
				// Drops any pending tick so the clock pointer stops where it is.
				handler.removeCallbacks(tickRunnable);
				setInactive();

				// After a 750 ms pause the task reports success.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onTaskReady();
					}
				}, 750);
			}
		};
	}

	private final Runnable allowUserToClickOnCard;
	private final Runnable checkCardsRunnable;
	private Runnable finishRunnable;
	private Runnable tickRunnable;

	private void onOutOfTime() {
		activity.playSound(SoundType.ALARM);
		outOfTime.applyToView(clock, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The failure is reported only after the 1.5 s clock animation ends.
				onFail(false);
			}
		});
	}

	@Override
	protected Runnable getStartRunnable() {
		return new Runnable() {
            @Override
            public void run() {
            	canClick = true;
                // The first tick comes one second after start, so the pointer's first move is to 6
                // degrees.
                handler.postDelayed(tickRunnable, 1000);
            }
        };
	}

	@Override
	protected View getMyView() {
		return LayoutInflater.from(activity).inflate(R.layout.memory_task_single, null);
	}

	private void reloadPointer() {
		if (!pivotSet) {
			// Places the pivot at 57% of the pointer height; for example, a 100 px pointer turns
			// around y = 57.
			pointer.setPivotY(pointer.getHeight() * 0.57f);
		}
		// 6 degrees per tick, a full turn in 60 ticks
		pointer.setRotation(tickCount * 6);
	}

	@Override
	public void onClick(final View view) {
		// Posting defers the handling to the handler's queue, so each click is processed after any
		// work already queued there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (canClick && active) {
					canClick = false;
					MemoryCardView card = (MemoryCardView) view;
					activity.playSound(SoundType.FLIP_CARD);

					// Clicking the face-up first card again turns it back down and clears the
					// choice.
					if (card == firstChosenCard) {
						firstChosenCard = null;
						card.flipBack(allowUserToClickOnCard);
					} else if (firstChosenCard != null) {
						secondChosenCard = card;
						card.flip(checkCardsRunnable);
					} else {
						firstChosenCard = card;
						card.flip(allowUserToClickOnCard);
					}
				}
			}
		});
	}

	@Override
	protected void setInactive() {
		// Clearing canClick as well makes queued clicks and a pending check do nothing.
		this.active = false;
		this.canClick = false;
	}
}
