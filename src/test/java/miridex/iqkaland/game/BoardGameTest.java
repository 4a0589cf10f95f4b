/*
 * Drives the single and robot game screens end to end: each scenario writes a saved game into the
 * "saved" preferences, builds the activity that loads it, advances time with Host.run and taps
 * views, then checks the rewritten saved game, the views and the statistics in Settings. The play
 * scenarios run twice, on the default scrollable board and, in landscape with board_mode set, on
 * the full board. The "cii" setting is put to 0 before each test.
 */
package miridex.iqkaland.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.bot_game.BotGameActivity;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.graphics.DiceView;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.single_game.SingleGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardGameTest {

	private SharedPreferences settings, saved;
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	/**
	 * Set once the robot's dice is seen fully opaque in any botPlaces call, and never cleared
	 * within a test.
	 */
	private boolean botDiceShown;

	@Before
	public void setUp() {
		Host.setUp();
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
		settings.edit().putInt("cii", 0).commit();
		saved = RuntimeEnvironment.getApplication().getSharedPreferences("saved", 0);
	}

	/** A saved game of 5 steps, 2 tasks, 1 well done, the user's round. */
	private static String game(int up, int bp, int card, String deck) {
		// Reads below treat up and bp as the user's and the robot's places and tca as the deck;
		// cti -1 leaves no card pending, while a card index deals that card when the screen
		// starts.
		return "{\"up\":" + up + ",\"bp\":" + bp + ",\"cti\":" + card + ",\"sc\":5,\"tc\":2,\"wdtc\":1,"
				+ "\"so\":false,\"ur\":true,\"tca\":[" + deck + "]}";
	}

	private void start(boolean bot, int up, int bp, int card, String deck) {
		start(bot, game(up, bp, card, deck));
	}

	/** Starts the game screen from the saved game. */
	private void start(boolean bot, String game) {
		// Only one game screen runs at a time: the previous activity goes through pause, stop and
		// destroy before the next is built.
		if (controller != null)
			controller.pause().stop().destroy();
		// commit writes the game before the activity is built, so it is there when the screen
		// loads it.
		saved.edit().putString(bot ? "bot" : "single", game).commit();
		Class<? extends Activity> c = bot ? BotGameActivity.class : SingleGameActivity.class;
		controller = Robolectric.buildActivity(c).setup();
		activity = controller.get();
		Host.run(2000);
	}

	private JSONObject saved(String key) throws Exception {
		return new JSONObject(saved.getString(key, null));
	}

	private DiceView dice() {
		return activity.findViewById(R.id.dice);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the view once it is shown and takes taps. */
	private void tapWhenReady(int id) {
		// Polls every 100 ms for up to 5 s; a view still not ready is tapped anyway, so the test
		// then fails on a later check or on a null view.
		for (int t = 0; t < 5000 && !ready(activity.findViewById(id)); t += 100)
			Host.run(100);
		tap(id);
	}

	private static boolean ready(View v) {
		return v != null && v.isShown() && v.hasOnClickListeners();
	}

	/** Runs the game for a while, giving the robot's places one after the other. */
	private List<Integer> botPlaces(long millis) throws Exception {
		List<Integer> places = new ArrayList<>();
		for (long t = 0; t < millis; t += 100) {
			botDiceShown |= activity.findViewById(R.id.bot_dice).getAlpha() == 1f;
			if (saved.contains("bot")) {
				int bp = saved("bot").getInt("bp");
				// Keeps only changes: readings 0, 0, 2, 2, 5 give [0, 2, 5], so a list of two
				// means one robot move.
				if (places.isEmpty() || places.get(places.size() - 1) != bp)
					places.add(bp);
			}
			Host.run(100);
		}
		return places;
	}

	/** The end dialog shows; the saved game is gone, the back control leaves the screen. */
	private void assertGameEnd(String key, int coins) {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gameEndLayout).getVisibility());
		assertEquals(1f, activity.findViewById(R.id.gameEndLayout).getAlpha(), 0f);
		assertFalse(saved.contains(key));
		// Coins add up across the games of one test: the robot game lost after a win still expects
		// 1.
		assertEquals(coins, Settings.getCoinCount(activity));
		tap(R.id.gameEndBackButton);
		assertTrue(activity.isFinishing());
	}

	private void playSingle() throws Exception {
		start(false, 14, -1, -1, "0,1,2,3");
		Host.run(3000);
		assertTrue(dice().isChanging());
		assertEquals(14, saved("single").getInt("up"));

		tap(R.id.dice);
		Host.run(4000);
		JSONObject s = saved("single");
		int up = s.getInt("up");
		// From 14 the throw lands on a task field, which draws card 0 from the front of the deck:
		// cti 0, tca [1,2,3], and the step count goes from 5 to 6.
		assertTrue(up > 14 && GameBoard.isTaskField(up));
		assertEquals(0, s.getInt("cti"));
		assertEquals("[1,2,3]", s.getJSONArray("tca").toString());
		assertEquals(6, s.getInt("sc"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.taskCardView).getVisibility());

		start(false, 52, -1, -1, "0,1,2,3");
		tap(R.id.dice);
		Host.run(6000);
		assertGameEnd("single", 1);
		// Only the second game reached the end, so one game is counted; its steps are the saved 5
		// plus this throw, 6, and its tasks 1 of 2 done, 50 percent.
		Settings.FullStat stat = Settings.getFullStat(activity);
		assertEquals(1, stat.gameCount);
		assertEquals(0, stat.botGameCount);
		assertEquals(6, stat.maxStep);
		assertEquals(50, stat.getTaskPercent());
	}

	private void playBot() throws Exception {
		// The user's move; the robot throws and moves.
		start(true, 18, 0, -1, "0,1");
		tap(R.id.dice);
		List<Integer> places = botPlaces(10000);
		assertTrue(botDiceShown);
		// The first reading is the saved 0, the second the robot's place after its one move, which
		// must be 1 to 3.
		assertEquals(2, places.size());
		assertTrue(places.get(1) >= 1 && places.get(1) <= 3);
		assertTrue(saved("bot").getInt("up") > 18);
		assertTrue(dice().isChanging());

		// A failed fish card makes the user miss a round: the robot moves twice.
		start(true, 15, 30, 14, "0,1");
		tapWhenReady(R.id.taskCardView);
		tapWhenReady(R.id.dontKnowButtonDrag);
		Host.run(500);
		tapWhenReady(R.id.taskCardView);
		places = botPlaces(12000);
		// After the failed card the user stays on 15 and the robot moves twice, so three places
		// are recorded: 30 and two more.
		assertEquals(3, places.size());
		assertEquals(15, saved("bot").getInt("up"));
		assertTrue(dice().isChanging());

		// The user reaches 53 first and wins a coin.
		start(true, 52, 40, -1, "0,1");
		tap(R.id.dice);
		Host.run(6000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gold).getVisibility());
		assertGameEnd("bot", 1);

		// The robot reaches 53 first: no coin.
		start(true, 18, 52, -1, "0,1");
		tap(R.id.dice);
		Host.run(12000);
		assertEquals(View.GONE, activity.findViewById(R.id.gold).getVisibility());
		assertGameEnd("bot", 1);
		Settings.FullStat stat = Settings.getFullStat(activity);
		assertEquals(2, stat.botGameCount);
		assertEquals(1, stat.wonBotGameCount);
	}

	@Test
	public void continuesASavedGame() throws Exception {
		start(true, 15, 10, 0, "1,2,3");
		tapWhenReady(R.id.taskCardView);
		tapWhenReady(R.id.readyButton);
		assertTrue(((TextView) activity.findViewById(R.id.taskCardView)).getText().toString()
				.startsWith("A sárkány figyelmét"));
		Host.run(500);
		tapWhenReady(R.id.taskCardView);
		Host.run(3000);
		JSONObject s = saved("bot");
		// Ready on card 0 moves the user from 15 to 16, raises tc from 2 to 3 and wdtc from 1 to
		// 2, leaves sc at 5 because no throw was made, and deals card 1 from the deck.
		assertEquals(16, s.getInt("up"));
		assertEquals(10, s.getInt("bp"));
		assertEquals(1, s.getInt("cti"));
		assertEquals("[2,3]", s.getJSONArray("tca").toString());
		assertEquals(5, s.getInt("sc"));
		assertEquals(3, s.getInt("tc"));
		assertEquals(2, s.getInt("wdtc"));
		assertTrue(s.getBoolean("ur"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.taskCardView).getVisibility());
	}

	@Test
	public void continuesAMissedRound() throws Exception {
		// Sets so and clears ur, the flag the game() comment calls the user's round; resumed this
		// way the robot moves twice, as in the missed-round scenario of playBot.
		start(true, game(15, 30, -1, "0,1").replace("\"so\":false,\"ur\":true", "\"so\":true,\"ur\":false"));
		assertEquals(3, botPlaces(12000).size());
		assertEquals(15, saved("bot").getInt("up"));
		assertTrue(dice().isChanging());
	}

	/** Runs the game, giving up every task card, until the dice rolls. */
	private void waitForDice() {
		// dontKnowButton is tried before taskCardView, so a flipped card is given up before the
		// card is tapped away; the loop ends once the dice rolls or 20 s have passed.
		for (int t = 0; t < 20000 && !dice().isChanging(); t += 100) {
			if (ready(activity.findViewById(R.id.dontKnowButton)))
				tap(R.id.dontKnowButton);
			else if (ready(activity.findViewById(R.id.taskCardView)))
				tap(R.id.taskCardView);
			Host.run(100);
		}
	}

	@Test
	public void asksForAnAdEveryTenthThrow() throws Exception {
		start(false, 0, -1, -1, "0,0,0,0,0,0,0,0,0,0");
		for (int i = 0; i < 9; i++) {
			waitForDice();
			// None of the first nine throws logs under the tag "TAG"; the tenth wait must produce
			// exactly one entry.
			assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
			tap(R.id.dice);
			Host.run(100);
		}
		waitForDice();
		Host.run(300);
		assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
		tap(R.id.dice);
		Host.run(3000);
		// Ten throws on top of the saved 5 steps give 15.
		assertEquals(15, saved("single").getInt("sc"));
	}

	@Test
	public void scrollableBoardDrawsItsMapAtItsFirstMeasure() {
		// laid out, and the board not yet loaded: it is loaded a second after the screen shows
		activity = Robolectric.buildActivity(SingleGameActivity.class).setup().get();
		Host.run(500);
		Bitmap map = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.cartoon_table)).getDrawable()).getBitmap();
		// The centre pixel of the shown map must match that of the drawable decoded directly.
		Bitmap board = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cartoon_table);
		assertEquals(board.getPixel(board.getWidth() / 2, board.getHeight() / 2),
				map.getPixel(map.getWidth() / 2, map.getHeight() / 2));
	}

	@Test
	public void singleGameOnScrollableBoard() throws Exception {
		playSingle();
	}

	@Test
	@Config(qualifiers = "land")
	public void singleGameOnFullBoard() throws Exception {
		settings.edit().putBoolean("board_mode", true).commit();
		playSingle();
	}

	@Test
	public void botGameOnScrollableBoard() throws Exception {
		playBot();
	}

	@Test
	@Config(qualifiers = "land")
	public void botGameOnFullBoard() throws Exception {
		settings.edit().putBoolean("board_mode", true).commit();
		playBot();
	}
}
