/*
 * Runs a self-rescheduling timer on the activity's handler: each tick picks a random index, plays
 * the sound at that index, runs the effect at that index on the view at that index, then posts the
 * next tick. startRandomMovements begins the chain and stopRandomMovements cancels the pending
 * tick.
 */
package miridex.iqkaland.main_screen;

import android.os.Handler;
import android.view.View;

import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;

/**
 * Moves a thing of the main screen now and then, with a sound, while it is started.
 */
public class RandomMovements
{
	private final MainActivity activity;
	private final Handler handler;
	private final Random random = new Random();
	private final View[] views;
	/**
	 * Each movement's technique and sound, in the order of views.
	 */
	private static final Techniques[] TECHNIQUES = {Techniques.Tada, Techniques.Shake, Techniques.Pulse,
			Techniques.SlShake, Techniques.SlShake};
	private static final SoundType[] SOUNDS = {SoundType.BELL, SoundType.GROWL, SoundType.MAGIC_ALT,
			SoundType.PIN_DROP, SoundType.POP};
	private final Runnable moveRunnable;

	public RandomMovements(MainActivity activity)
	{
		this.activity = activity;
		handler = activity.getHandler();
		views = new View[]{activity.findViewById(R.id.boat), activity.findViewById(R.id.botGameButton),
				activity.findViewById(R.id.settingsIcon), activity.findViewById(R.id.singleGameButton),
				activity.findViewById(R.id.botGameButton)};
		moveRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// All three arrays hold five entries, so any i from nextInt is valid in each.
				int i = random.nextInt(views.length);
				RandomMovements.this.activity.playSound(SOUNDS[i]);
				new CustomEffect().setTechnique(TECHNIQUES[i]).setDuration(1000).applyToView(views[i]);
				postNext();
			}
		};
	}

	private void postNext()
	{
		// The delay is 4000 to 9999 ms, since nextInt(6000) yields 0 to 5999.
		handler.postDelayed(moveRunnable, 4000 + random.nextInt(6000));
	}

	public void startRandomMovements()
	{
		postNext();
	}

	public void stopRandomMovements()
	{
		// Removes only a pending tick; an effect already started keeps playing.
		handler.removeCallbacks(moveRunnable);
	}
}
