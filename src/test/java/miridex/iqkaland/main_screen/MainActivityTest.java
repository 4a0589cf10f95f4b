/*
 * Drives the main menu screen under Robolectric with native graphics and checks it against the
 * preferences file named settings. The behaviours covered are the child picker on first start,
 * buying a locked child with coins, the settings dialog, the results shown from the boat,
 * continuing or dropping a saved game, and the menu's random movement. Each test seeds preferences
 * before start() builds the activity, so the values are in place when it is created. After each
 * tap, Host.run gives the screen time before assertions read the dialog frame or stored keys. A
 * private field of the activity's superclass is read by reflection to follow the sound manager.
 */
package miridex.iqkaland.main_screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.bot_game.BotGameActivity;
import miridex.iqkaland.custom_view.SingleGameButton;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.Stat;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.single_game.SingleGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private MainActivity activity;
	/**
	 * Same file the activity writes its choices to; tests read keys such as cii, coin_count and
	 * boughtN straight from it.
	 */
	private SharedPreferences settings;

	@Before
	public void setUp() {
		Host.setUp();
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private void start() {
		// setup() takes the activity through create, start and resume; the 1500 ms run after it
		// lets the opening dialog come up before any check.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.run(1500);
	}

	private View dialog() {
		return activity.findViewById(R.id.dialogFrame);
	}

	/**
	 * Taps a view of the open dialog and lets the dialog's animations end.
	 */
	private void tapInDialog(int id) {
		dialog().findViewById(id).performClick();
		Host.run(1500);
	}

	/**
	 * Samples the colour at the centre of the resource image and scans every pixel of the bitmap
	 * for an exact match; one matching pixel is enough, so it shows the colour is present, not the
	 * whole picture.
	 */
	private static boolean shows(Bitmap bitmap, int resource) {
		Bitmap piece = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resource);
		int color = piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The view must hold a BitmapDrawable, or the cast throws.
	 */
	private Bitmap bitmapOf(int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private Object field(String name) throws Exception {
		// Looks only in the direct superclass of MainActivity; a field declared elsewhere, or a
		// wrong name, throws NoSuchFieldException.
		Field field = activity.getClass().getSuperclass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	@Test
	public void aGameButtonTooNarrowForItsLabelIsStillDrawn() throws Exception {
		start();
		// Measured on a thread of its own, so that a label that never fits cannot hang the test.
		final SingleGameButton button = new SingleGameButton(activity);
		Thread measure = new Thread(new Runnable() {
			@Override
			public void run() {
				// An exact width of 40 px against 200 px of height leaves the label too little
				// room.
				button.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			}
		});
		measure.setDaemon(true);
		measure.start();
		// Waits at most 10 s; a thread still alive means measure never returned, and setDaemon
		// keeps that stuck thread from holding the JVM open.
		measure.join(10000);
		assertFalse(measure.isAlive());
		assertNotNull(button.getDrawable());
	}

	@Test
	public void choosesAFreeChildAndKeepsALockedOneLocked() {
		start();
		// No cii is stored in this test, and the picker is open at start.
		assertEquals(View.VISIBLE, dialog().getVisibility());

		// Child 5 is locked and there are no coins: nothing is bought and the picker stays open.
		tapInDialog(R.id.child5);
		assertFalse(settings.contains("bought5"));
		assertEquals(View.VISIBLE, dialog().getVisibility());

		tapInDialog(R.id.child1);
		// A free child's index is stored under cii and the picker closes.
		assertEquals(1, settings.getInt("cii", -1));
		assertEquals(View.GONE, dialog().getVisibility());
	}

	@Test
	public void buysALockedChildWithThreeCoinsAndShowsTheChosenOne() {
		// Four coins; the locked child costs three, so one is left after buying.
		settings.edit().putInt("coin_count", 4).commit();
		start();

		// The first tap on a locked child buys it and keeps the picker open; only the second tap
		// chooses it.
		tapInDialog(R.id.child7);
		assertEquals(1, Settings.getCoinCount(activity));
		assertTrue(settings.getBoolean("bought7", false));
		assertEquals(View.VISIBLE, dialog().getVisibility());

		tapInDialog(R.id.child7);
		assertEquals(7, settings.getInt("cii", -1));
		assertTrue(shows(bitmapOf(R.id.singleGameButton), R.drawable.child7));
		assertTrue(shows(bitmapOf(R.id.botGameButton), R.drawable.child7));

		activity.findViewById(R.id.settingsIcon).performClick();
		Host.run(1500);
		ImageView settingsChild = dialog().findViewById(R.id.settingsChild);
		assertEquals(R.drawable.child7, shadowOf(settingsChild.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsStoreTheChoicesAndOpenTheChildPicker() throws Exception {
		// A stored cii keeps the picker from opening, so the settings dialog is the first one
		// shown.
		settings.edit().putInt("cii", 0).commit();
		start();
		activity.findViewById(R.id.settingsIcon).performClick();
		Host.run(1500);

		// Each tap stores its choice at once: rbBoard sets board_mode and auto_speech clears
		// read_all.
		tapInDialog(R.id.rbBoard);
		assertTrue(settings.getBoolean("board_mode", false));
		tapInDialog(R.id.auto_speech);
		assertFalse(settings.getBoolean("read_all", true));
		// Kept to prove that turning sound on again makes a new manager rather than restoring this
		// one.
		Object soundManager = field("soundManager");
		tapInDialog(R.id.soundEffectsText);
		assertFalse(settings.getBoolean("sound", true));
		assertNull(field("soundManager"));
		tapInDialog(R.id.soundEffectsText);
		assertTrue(settings.getBoolean("sound", false));
		assertNotNull(field("soundManager"));
		assertNotSame(soundManager, field("soundManager"));

		// The child image in the settings opens the picker with every child, up to child14.
		tapInDialog(R.id.settingsChild);
		assertNotNull(dialog().findViewById(R.id.child14));
		tapInDialog(R.id.child0);
		assertEquals(View.GONE, dialog().getVisibility());

		activity.findViewById(R.id.settingsIcon).performClick();
		Host.run(1500);
		// The settings icon inside the open dialog closes it.
		tapInDialog(R.id.settingsIcon);
		assertEquals(View.GONE, dialog().getVisibility());
	}

	@Test
	public void theBoatShowsTheStoredResults() {
		settings.edit().putInt("cii", 0).commit();
		Stat stat = new Stat();
		stat.setStepCount(20);
		stat.setTaskCount(4);
		stat.setWellDoneTaskCount(3);
		// One bot game of 20 steps with 3 of 4 tasks well done; the text is expected to show
		// counts of 1, 1 and 20 and a task rate of 3/4 = 75%.
		Settings.addStats(RuntimeEnvironment.getApplication(), GameConstants.GameType.BOT_GAME, stat, true);
		Settings.incrementCoinCount(RuntimeEnvironment.getApplication());
		start();

		activity.findViewById(R.id.boat).performClick();
		Host.run(1500);
		String text = ((TextView) dialog().findViewById(R.id.resultsText)).getText().toString();
		assertTrue(text, text.contains("Játékok: 1\n") && text.contains("Robot elleni győzelmek: 1\n")
				&& text.contains("Legkevesebb lépés: 20\n") && text.contains("Sikeres feladatok: 75%")
				&& text.contains("Aranyak: " + Settings.getCoinCount(activity)));

		tapInDialog(R.id.resultsClose);
		assertEquals(View.GONE, dialog().getVisibility());
	}

	@Test
	public void aSavedGameIsContinuedOrDroppedAndNoSaveStartsAtOnce() {
		settings.edit().putInt("cii", 0).commit();
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("saved", Context.MODE_PRIVATE);
		// Both game types have a save, so each game button first shows the continue or new game
		// dialog.
		saved.edit().putString("single", "{}").putString("bot", "{}").commit();
		start();

		activity.findViewById(R.id.singleGameButton).performClick();
		Host.run(1500);
		// Continue starts the single game and keeps its save.
		tapInDialog(R.id.continueButton);
		assertStarted(SingleGameActivity.class);
		assertTrue(saved.contains("single"));

		activity.findViewById(R.id.botGameButton).performClick();
		Host.run(1500);
		// New game starts the bot game and removes its save.
		tapInDialog(R.id.newGameButton);
		assertStarted(BotGameActivity.class);
		assertFalse(saved.contains("bot"));

		// With the bot save gone, the button starts the game within 100 ms and no dialog opens.
		activity.findViewById(R.id.botGameButton).performClick();
		Host.run(100);
		assertStarted(BotGameActivity.class);
		assertEquals(View.GONE, dialog().getVisibility());
	}

	private void assertStarted(Class<?> activityClass) {
		// getNextStartedActivity takes the intent off the queue, so successive calls check starts
		// in order; with nothing started it is null and the next line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
	}

	/**
	 * A random movement is told apart from the menu's pulse loops: those only scale the buttons,
	 * slide the boat and spin the wheel.
	 */
	private boolean movedAtRandomWithin(long millis) {
		View boat = activity.findViewById(R.id.boat);
		View wheel = activity.findViewById(R.id.settingsIcon);
		View single = activity.findViewById(R.id.singleGameButton);
		View bot = activity.findViewById(R.id.botGameButton);
		// Steps in 16 ms frames and returns at the first frame where a property the pulse loops
		// leave alone has moved; the callers watch for up to 11 s.
		for (long t = 0; t < millis; t += 16) {
			Host.run(16);
			if (boat.getScaleX() != 1f || wheel.getScaleX() != 1f
					|| single.getTranslationX() != 0f || bot.getTranslationX() != 0f) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theMenuMovesAtRandomOnlyWithoutADialogAndBackClosesTheDialogFirst() {
		settings.edit().putInt("cii", 0).commit();
		start();
		assertTrue(movedAtRandomWithin(11000));

		activity.findViewById(R.id.settingsIcon).performClick();
		Host.run(1500);
		// With the settings dialog open, no random movement happens in 11 s.
		assertFalse(movedAtRandomWithin(11000));

		// The first back closes the dialog without finishing; the second, with no dialog left,
		// finishes the activity.
		activity.onBackPressed();
		Host.run(1000);
		assertEquals(View.GONE, dialog().getVisibility());
		assertFalse(activity.isFinishing());
		assertTrue(movedAtRandomWithin(11000));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
