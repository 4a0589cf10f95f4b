package miridex.iqkaland.graphics;

import android.media.SoundPool;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.bot_game.BotGameActivity;
import miridex.iqkaland.game.Game;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.single_game.SingleGameActivity;
import miridex.iqkaland.sound.SoundType;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game screen with a card pending: the saved game puts the user on task field 5 with the card
 * as its current task, so the game itself deals it (TaskCard.create, then showTaskCard).
 */
class TaskScreen {

	static final int FIELD = 5;
	final GameActivity activity;
	final Game game;
	final TaskCard card;
	final TaskCardView cardView;
	final ShadowSoundPool pool;

	TaskScreen(int index, boolean bot) {
		// AsyncTask work is held until runAll, so the sounds load at a chosen point.
		PausedExecutorService loader = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loader);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("cii", 0).commit();
		// The user stands on FIELD with the card index as "cti" and a one-card deck.
		RuntimeEnvironment.getApplication().getSharedPreferences("saved", 0).edit().putString(bot ? "bot" : "single",
				"{\"up\":" + FIELD + ",\"bp\":0,\"so\":false,\"cti\":" + index + ",\"sc\":0,\"tc\":0,\"wdtc\":0,\"ur\":true,\"tca\":[0]}").commit();
		activity = bot ? Robolectric.buildActivity(BotGameActivity.class).setup().get()
				: Robolectric.buildActivity(SingleGameActivity.class).setup().get();
		// The loads queued during the first 300 ms of start-up are run here.
		Host.run(300);
		// The sound pool loads, and every sound is ready, as on a device.
		loader.runAll();
		// "soundManager" and "mySoundPool" are read by reflection; renaming them breaks this.
		pool = shadowOf((SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "mySoundPool"));
		for (SoundType st : SoundType.values())
			pool.notifyResourceLoaded(st.getResourceId(), true);
		// 2000 ms of start-up in all, as in BoardGameTest.
		Host.run(1700);
		game = ReflectionHelpers.getField(activity, bot ? "botGame" : "singleGame");
		// A second card of the same index and type, used only for the expected texts, type and
		// reward.
		card = TaskCard.create(index, bot ? GameConstants.GameType.BOT_GAME : GameConstants.GameType.SINGLE);
		cardView = (TaskCardView) activity.findViewById(R.id.taskCardView);
	}

	/** Taps the view of the id and lets the app run. */
	void tap(int id, int millis) {
		activity.findViewById(id).performClick();
		Host.run(millis);
	}

	/** Checks the card slid into its place, then flips it to its task. */
	void flip() {
		assertEquals(View.VISIBLE, cardView.getVisibility());
		// Translation 0 means the slide-in has ended.
		assertEquals(0f, cardView.getTranslationX(), 0f);
		tap(R.id.taskCardView, 2000);
		assertEquals(card.beforeText, cardView.getText().toString());
	}

	/** Checks the outcome text, then taps the card away, which applies the reward or punishment. */
	void finish(boolean success) {
		assertEquals(success ? card.afterTextSuccess : card.afterTextFail, cardView.getText().toString());
		// 2500 ms gives the reward's or the punishment's move time to finish.
		tap(R.id.taskCardView, 2500);
	}

	int userField() {
		return ((GameBoard) ReflectionHelpers.getField(game, "board")).getUserField();
	}

	ViewGroup tray() {
		return (ViewGroup) activity.findViewById(R.id.itemTray);
	}

	/** Ends a drag of the item on the mask at the given percent of its size, as the drop there. */
	void drop(View item, int xPercent, int yPercent) {
		View mask = activity.findViewById(R.id.dragMask);
		// Only a drop is sent, with the item as its local state, and no drag start comes before
		// it. 50% of a 400 px wide mask is x 200.
		mask.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(item)
				.setX(mask.getWidth() * xPercent / 100f).setY(mask.getHeight() * yPercent / 100f).build());
		Host.run(50);
	}
}
