/*
 * Animates the bot's turn: the bot image and its dice slide in, the dice rolls for 750 ms toward a
 * preset result, then both slide out. When the dice has finished hiding, the result goes to
 * BotGame.onHideBotDice. The slide directions depend on the board type, and a scrollable board in
 * landscape uses separate right-side effects for the bot image.
 */
package miridex.iqkaland.bot_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.graphics.DiceView;
import miridex.iqkaland.sound.SoundType;

class BotGameGraphics implements DiceView.DiceViewListener {
	
	private final BotGameActivity activity;
	private final DiceView opponentDiceView;
	private final View opponentDice;
	private final ImageView botImage;
	private final CustomEffect hide, show;
	private final Runnable readyRunnable;
	private final BotGame botGame;
	/**
	 * Stored here so readyRunnable, built once in the constructor, can pass the current throw on.
	 */
	private int result;
	private CustomEffect showLand, hideLand;
	
	public BotGameGraphics(final BotGameActivity activity, final BotGame botGame) {
		this.activity = activity;
		this.botGame = botGame;
		opponentDiceView = activity.findViewById(R.id.dice_bot);
		opponentDiceView.setListener(this);
		
		opponentDice = activity.findViewById(R.id.bot_dice);
		opponentDice.setVisibility(View.VISIBLE);
		
		botImage = activity.findViewById(R.id.botImage);
		botImage.setVisibility(View.VISIBLE);
		
		if(activity.getBoardType() == GameActivity.BoardType.FULL) {
			hide = new CustomEffect().setTechnique(Techniques.SlideOutLeft).setDuration(500);
			show = new CustomEffect().setTechnique(Techniques.SlideInLeft).setDuration(1000);
		} else {
			hide = new CustomEffect().setTechnique(Techniques.SlideOutDown).setDuration(500);
			show = new CustomEffect().setTechnique(Techniques.SlideInUp).setDuration(1000);
		}
		// showLand and hideLand exist only for a scrollable board in landscape; the same condition
		// guards their use below.
		if(activity.isLandscape() && activity.getBoardType() != GameActivity.BoardType.FULL){
			showLand = new CustomEffect().setTechnique(Techniques.SlideInRight).setDuration(1000);
			hideLand = new CustomEffect().setTechnique(Techniques.SlideOutRight).setDuration(500);
		}
		
		readyRunnable = new Runnable() {
			@Override
			public void run() {
				if(activity.isLandscape() && activity.getBoardType() != GameActivity.BoardType.FULL) {
					hideLand.applyToView(botImage);
				} else {
					hide.applyToView(botImage);
				}
				activity.playSound(SoundType.DICE_MOVE);
				// The dice always uses hide, even in landscape where the bot image uses hideLand.
				hide.applyToView(opponentDice, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						botGame.onHideBotDice(result);
					}
				});
			}
		};
	}

	public void throwDiceWithBot(final int result) {
		this.result = result;
		if(activity.isLandscape() && activity.getBoardType() != GameActivity.BoardType.FULL) {
			showLand.applyToView(botImage);
			
		} else {
			show.applyToView(botImage);
		}
		// The beep plays 400 ms after the slide-in starts, while the dice sound plays at once.
		activity.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.playSound(SoundType.ROBOT_BEEP);
			}
		}, 400);
		activity.playSound(SoundType.DICE_MOVE);
		show.applyToView(opponentDice, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The next step comes from readyRunnable, passed here, and not from this class's
				// onReady.
				opponentDiceView.startRandomChangeWithoutListener(result, 750, readyRunnable);
			}
		});
	}
	
	@Override
	public void onReady(int result) {
		
	}
	
	@Override
	public BotGameActivity getActivity() {
		return activity;
	}
}
