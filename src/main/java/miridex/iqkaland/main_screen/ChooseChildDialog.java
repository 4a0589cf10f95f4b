/*
 * Shows fifteen child pictures that the user can pick or buy with coins. The first two are always
 * owned and the rest come from saved flags. Each tap is posted to the handler and gated by
 * canChoose, so only one tap is handled at a time. An owned picture closes the dialog and reports
 * its index to the activity. An unowned one is bought for three coins if the cached count allows;
 * otherwise it shakes, and a spoken message follows half a second later.
 */
package miridex.iqkaland.main_screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.custom_view.ChoosableChildImage;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class ChooseChildDialog extends Dialog implements ChoosableChildImage.ChooseChildListener
{
	private static final String INTRODUCED = "speech_intr_choose_child";
	private static final int[] CHILD_CHOOSE_VIEW_RESOURCES = {R.id.child0, R.id.child1, R.id.child2, R.id.child3,
			R.id.child4, R.id.child5, R.id.child6, R.id.child7, R.id.child8, R.id.child9, R.id.child10, R.id.child11,
			R.id.child12, R.id.child13, R.id.child14};

	/**
	 * One flag per picture; true means the picture can be chosen.
	 */
	private boolean[] bought;

	private final CustomEffect shakeEffect, pulseEffect;

	private TextView title;
	private boolean introduced, canChoose;
	private SharedPreferences settings;
	private int coinCount;

	public ChooseChildDialog(final MainActivity activity)
	{
		super(activity);

		// A cached count that drops locally on each purchase and is reread by resetCoinCount.
		this.coinCount = Settings.getCoinCount(activity);

		shakeEffect = new CustomEffect().setDuration(1000).setTechnique(Techniques.Shake);
		pulseEffect = new CustomEffect().setDuration(1000).setTechnique(Techniques.Pulse);

		bought = new boolean[CHILD_CHOOSE_VIEW_RESOURCES.length];

		settings = activity.getSettings();

		// Only the key's presence matters: it marks that the long description was already played
		// once.
		introduced = settings.contains(INTRODUCED);

		bought[0] = bought[1] = true;
		for (int i = 2; i < CHILD_CHOOSE_VIEW_RESOURCES.length; i++)
		{
			bought[i] = settings.getBoolean("bought" + i, false);
		}

		boughtItemRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				activity.doAutoSpeak(R.raw.you_bought_the_piece);
			}
		};

		cannotBuyItemRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				activity.doAutoSpeak(R.raw.cannot_buy_piece);
			}
		};
	}

	private Runnable boughtItemRunnable, cannotBuyItemRunnable;

	public void resetCoinCount()
	{
		this.coinCount = Settings.getCoinCount(activity);
	}

	private void onBoughtItem(int index)
	{
		// Each purchase costs three coins: with 7 coins, two purchases leave 1, and canBuy then
		// refuses a third.
		Settings.onItemBought(activity, 3, index);
		bought[index] = true;
		coinCount -= 3;
		activity.onUserBoughtAnItem();
	}

	@Override
	public boolean canBuy()
	{
		return coinCount >= 3;
	}

	@Override
	public boolean canChoose(int index)
	{
		return bought[index];
	}

	@Override
	protected void doBeforeShow()
	{
		title = myView.findViewById(R.id.chooseChildTitle);
		title.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.doSpeak(R.raw.choose_piece);
			}
		});

		reloadImages();
	}

	private void reloadImages()
	{
		int j = 0;
		for (int ri : CHILD_CHOOSE_VIEW_RESOURCES)
		{
			ChoosableChildImage image = myView.findViewById(ri);
			image.set(j++, this);
		}
	}

	@Override
	protected void doAfterShow()
	{
		// Taps are accepted only after the fade-in has ended.
		canChoose = true;
		ButtonPulse.startMild(title, 4);
		// The first showing plays the description and stores the key; later showings play only the
		// short prompt.
		activity.doAutoSpeak(introduced ? R.raw.choose_piece : R.raw.pieces_desc);
		if (!introduced)
		{
			introduced = true;
			settings.edit().putBoolean(INTRODUCED, true).apply();
		}
	}

	@Override
	protected LinearLayout.LayoutParams getParams()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public void hide()
	{
		// Index -1 tells the activity that no picture was chosen.
		hide(-1);
	}

	private void hide(final int index)
	{
		ButtonPulse.stop(title);
		activity.stopSpeak();
		// Drops pending purchase messages so they are not spoken after the dialog closes.
		handler.removeCallbacks(cannotBuyItemRunnable);
		handler.removeCallbacks(boughtItemRunnable);

		hide(new Runnable()
		{
			@Override
			public void run()
			{
				title = null;
				activity.onChildImageChosen(index);
			}
		});
	}

	@Override
	public void onClick(final ChoosableChildImage child, final int index)
	{
		// Only the id is captured; the view is looked up again inside the posted task, and if the
		// dialog's layout is already gone the tap ends there.
		final int viewId = child.getId();

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!canChoose)
				{
					return;
				}

				// The gate is closed here and reopened only when an animation ends, so taps during
				// the pulse or shake are ignored; the choose path leaves it closed while the
				// dialog hides.
				canChoose = false;

				final ChoosableChildImage image = myView == null ? null : myView.findViewById(viewId);
				if (image == null)
				{
					return;
				}

				if (canChoose(index))
				{
					hide(index);
				}
				else if (canBuy())
				{
					activity.playSound(SoundType.MAGIC);
					handler.postDelayed(boughtItemRunnable, 500);
					onBoughtItem(index);
					pulseEffect.applyToView(image, new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(Animator animation)
						{
							canChoose = true;
							// Rebinds every picture after the purchase.
							reloadImages();
						}
					});
				}
				else
				{
					activity.playSound(SoundType.WRONG_CHOOSE);
					handler.postDelayed(cannotBuyItemRunnable, 500);
					shakeEffect.applyToView(image, new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(Animator animation)
						{
							canChoose = true;
						}
					});
				}
			}
		});
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.choose_child_layout;
	}
}
