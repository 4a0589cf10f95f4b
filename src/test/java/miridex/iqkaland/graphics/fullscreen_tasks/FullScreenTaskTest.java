/*
 * Plays each full-screen mini-game on a real single game screen: play builds the activity, hands a
 * card straight to the game's TaskViewHandler, flips it with a tap and then reads the running task
 * and its view. The tests answer by taps or by touch events on a parent view, find the right moves
 * in the task's private fields through the reflective get, and finish with assertOutcome, which
 * waits two seconds and compares the card's text with the success or failure text; giveUp covers
 * each task's give-up button.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.custom_view.HandView;
import miridex.iqkaland.custom_view.MemoryCardView;
import miridex.iqkaland.game.Game;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.graphics.TaskViewHandler;
import miridex.iqkaland.single_game.SingleGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each mini-game as the game screen shows it: a card dealt by the game's TaskViewHandler, flipped
 * by a tap, played by taps, and its outcome shown on the card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenTaskTest {

	private SingleGameActivity activity;
	private TaskCard card;
	private FullScreenTask task;
	private View view;

	@Before
	public void setUp() {
		Host.setUp();
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putInt("cii", 1).commit();
	}

	/** Starts a single game, deals the card of the given index and flips it, so its task starts. */
	private void play(int index) throws Exception {
		activity = Robolectric.buildActivity(SingleGameActivity.class).setup().get();
		Host.run(1500);
		TaskViewHandler handler = ((Game) get(activity, "singleGame")).getTaskViewHandler();
		card = TaskCard.create(index, GameConstants.GameType.SINGLE);
		handler.showTaskCard(card);
		Host.run(1000);
		tap(activity.findViewById(R.id.taskCardView), 2000);
		task = (FullScreenTask) get(handler, "currentFullScreenTask");
		// The task's own view is the first child of taskLayout; tap(int, int) looks ids up only
		// inside it.
		view = ((ViewGroup) activity.findViewById(R.id.taskLayout)).getChildAt(0);
	}

	private static Object get(Object object, String name) throws Exception {
		// getDeclaredField sees only the fields a class itself declares, so the loop climbs the
		// superclasses until one declares the name; at Object it rethrows the
		// NoSuchFieldException, and the loop has no other exit.
		for (Class<?> c = object.getClass(); ; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (c == Object.class) throw e;
			}
		}
	}

	/** Whether an image view shows the given picture. */
	private boolean shows(View view, int res) {
		// Drawables loaded from the same resource share a ConstantState, so identity of the states
		// tells which picture a view shows.
		return ((ImageView) view).getDrawable().getConstantState() == activity.getDrawable(res).getConstantState();
	}

	private void tap(View view, int millis) {
		view.performClick();
		Host.run(millis);
	}

	private void tap(int id, int millis) {
		tap(view.findViewById(id), millis);
	}

	/** A finger's touch at a point of the view's parent. */
	private void touch(View view, float x, float y, int millis) {
		ViewGroup parent = (ViewGroup) view.getParent();
		long time = SystemClock.uptimeMillis();
		// A DOWN and, 50 ms later, an UP at the same point, both in the parent's coordinates, make
		// one tap.
		parent.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.run(millis);
	}

	/** Lets the task end and checks the card's after text. */
	private void assertOutcome(boolean success) {
		Host.run(2000);
		assertEquals(success ? card.afterTextSuccess : card.afterTextFail,
				((TextView) activity.findViewById(R.id.taskCardView)).getText().toString());
	}

	private void giveUp() {
		tap(R.id.dontKnowButtonFs, 500);
		assertOutcome(false);
	}

	@Test
	public void box() throws Exception {
		play(2);
		for (int round = 0; round < 5; round++) {
			Host.run(1500);
			// In rounds 0 and 1 red gives the right glove, in rounds 2 to 4 the left one; for
			// example red in round 3 means a tap on leftGlove.
			boolean red = shows(view.findViewById(R.id.punching_bag), R.drawable.punching_bag_red);
			// two rounds lost with the wrong glove, then three hits, just enough
			tap(red == round < 2 ? R.id.rightGlove : R.id.leftGlove, 2500);
		}
		assertTrue(((TextView) view.findViewById(R.id.boxResults)).getText().toString().startsWith("\uf00d\n\uf00d\n\uf00c"));
		assertOutcome(true);
		play(2);
		giveUp();
	}

	@SuppressWarnings("unchecked")
	private void findPairs(int count) throws Exception {
		// A copy, so the removals below leave the task's list alone; each pass takes the first
		// card, taps it and its partner and drops both.
		List<MemoryCardView> cards = new ArrayList<>((List<MemoryCardView>) get(task, "cardViews"));
		for (int i = 0; i < count; i++) {
			MemoryCardView first = cards.remove(0);
			for (MemoryCardView other : cards) {
				if (first.getCard().arePairsWith(other.getCard())) {
					tap(first, 500);
					tap(other, 500);
					cards.remove(other);
					break;
				}
			}
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void memory() throws Exception {
		play(3);
		List<MemoryCardView> cards = (List<MemoryCardView>) get(task, "cardViews");
		MemoryCardView first = cards.get(0);
		for (MemoryCardView other : cards) {
			// Shows one mismatched pair first and waits 2.5 s before the pairs are found.
			if (other != first && !first.getCard().arePairsWith(other.getCard())) {
				tap(first, 500);
				tap(other, 2500);
				break;
			}
		}
		findPairs(4);
		assertOutcome(true);

		play(33);
		findPairs(1);
		// A minute passes with only one pair found, and the card must then show its failure text.
		Host.run(60000);
		assertOutcome(false);

		play(56);
		findPairs(1);
		giveUp();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void swamp() throws Exception {
		play(4);
		for (Swamp.CardPair pair : (List<Swamp.CardPair>) get(task, "pairsTopToBottom")) {
			// Only the first pair also gets a tap on the other stone, before the one chosen by the
			// foot rule.
			boolean leftBlue = shows(pair.left, R.drawable.memory_blue);
			// the right foot goes on blue, the left on red
			View stone = leftBlue == pair.rightFoot ? pair.left : pair.right;
			if (pair.index == 0) tap(stone == pair.left ? pair.right : pair.left, 1500);
			tap(stone, 1500);
		}
		assertOutcome(true);
		play(4);
		giveUp();
	}

	@SuppressWarnings("unchecked")
	private List<SignLanguage.Sign> learnSigns(int index) throws Exception {
		play(index);
		tap(R.id.readyButtonSl, 1000);
		return (List<SignLanguage.Sign>) get(task, "signs");
	}

	@Test
	public void signLanguage() throws Exception {
		// DANGER and THREATEN: HIDE is not one of them
		List<SignLanguage.Sign> signs = learnSigns(5);
		tap(R.id.slChoosable2, 1500);
		for (SignLanguage.Sign sign : signs) {
			assertEquals(sign.getText(), ((TextView) view.findViewById(R.id.signLanguageTask)).getText().toString());
			// Each sign's text must be the task text when its turn comes, and tapping its image
			// answers it.
			tap(sign.getTaskImgId(), 2500);
		}
		assertOutcome(true);

		// HIDE, TREE and BEHIND
		signs = learnSigns(6);
		for (SignLanguage.Sign sign : signs.subList(0, 2)) tap(sign.getTaskImgId(), 2500);
		giveUp();
	}

	private boolean leftHand(View card) {
		for (int res : new int[] {R.drawable.bal0, R.drawable.bal1, R.drawable.bal2, R.drawable.bal3}) {
			if (shows(card, res)) return true;
		}
		return false;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void chooseHands() throws Exception {
		play(7);
		List<View> cards = (List<View>) get(task, "cardViews");
		for (View card : cards) {
			if (leftHand(card)) {
				tap(card, 1200);
				break;
			}
		}
		for (View card : cards) if (!leftHand(card)) tap(card, 1200);
		assertOutcome(true);

		play(34);
		int left = 0;
		// Post-increment lets left be 0, 1 and 2 through, so only the first three left-hand cards
		// are tapped, and exactly three must be chosen.
		for (View card : (List<View>) get(task, "cardViews")) if (leftHand(card) && left++ < 3) tap(card, 1200);
		int found = 0;
		for (boolean chosen : (boolean[]) get(task, "chosen")) if (chosen) found++;
		assertEquals(3, found);
		giveUp();
	}

	/** Taps the fingertip of the given finger. */
	private void touchFinger(HandView hand, boolean left, HandView.Finger finger, int millis) {
		Point place = finger.getPlace(left, hand);
		touch(hand, place.x, place.y, millis);
	}

	private void touchHand(View hand, int millis) {
		// The hand's centre in its parent's coordinates, the space touch sends events in.
		touch(hand, hand.getLeft() + hand.getWidth() / 2f, hand.getTop() + hand.getHeight() / 2f, millis);
	}

	@Test
	public void hideEgg() throws Exception {
		for (int index = 8; index <= 13; index++) {
			play(index);
			boolean left = get(task, "handType") == HideEgg.HandType.LEFT;
			HandView hand = view.findViewById(left ? R.id.left_hand : R.id.right_hand);
			HandView.Finger point = (HandView.Finger) get(task, "fingerPoint");
			HandView.Finger lead = (HandView.Finger) get(task, "fingerLead");
			// Card 8 alone also gets a touch on the other hand first and an early touch on the
			// lead finger, and must still succeed.
			if (index == 8) touchHand(view.findViewById(left ? R.id.right_hand : R.id.left_hand), 1500);
			touchHand(hand, 1500);
			if (index == 8) touchFinger(hand, left, lead, 1500);
			touchFinger(hand, left, point, 2000);
			touchFinger(hand, left, lead, 2500);
			assertOutcome(true);
		}
		play(8);
		giveUp();
	}

	/** The shortest way out of the maze, as arrow directions. */
	private static List<Maze.Align> wayOut(Maze maze) {
		// Rows are indexed by Align.ordinal(), as the arrows array in maze is, so both follow the
		// enum's order.
		int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
		Map<Point, List<Maze.Align>> ways = new HashMap<>();
		ArrayDeque<Point> queue = new ArrayDeque<>();
		// Breadth-first search from the current place: ways holds the shortest arrow list for each
		// point reached, and Point's value equality keeps each point visited once.
		ways.put(maze.currentPlace, new ArrayList<Maze.Align>());
		queue.add(maze.currentPlace);
		while (true) {
			Point place = queue.remove();
			// The first point dequeued in column 8 ends the search; if none is reachable,
			// queue.remove throws NoSuchElementException.
			if (place.x == 8) return ways.get(place);
			for (Maze.Align align : Maze.Align.values()) {
				Point next = new Point(place.x + steps[align.ordinal()][0], place.y + steps[align.ordinal()][1]);
				if (!maze.isWall(next.x, next.y) && !ways.containsKey(next)) {
					List<Maze.Align> way = new ArrayList<>(ways.get(place));
					way.add(align);
					ways.put(next, way);
					queue.add(next);
				}
			}
		}
	}

	@Test
	public void maze() throws Exception {
		int[] arrows = {R.id.leftArrowMaze, R.id.rightArrowMaze, R.id.topArrowMaze, R.id.bottomArrowMaze};
		play(31);
		Maze maze = ((MazeTask) task).maze;
		// A copy, so the start stays as it was even if the task changes currentPlace itself.
		Point start = new Point(maze.currentPlace);
		// the start is on the left edge: the way left is blocked
		tap(R.id.leftArrowMaze, 800);
		assertEquals(start, maze.currentPlace);
		for (Maze.Align align : wayOut(maze)) tap(arrows[align.ordinal()], 600);
		assertOutcome(true);
		play(32);
		giveUp();
	}

	/** Touches the mask at the centre of its opaque pixels, or at a transparent one. */
	private void touchMask(View mask, boolean opaque) throws Exception {
		Bitmap bitmap = (Bitmap) get(mask, "bitmap");
		// For opaque it averages the coordinates of all opaque pixels; otherwise the two breaks
		// stop at the first transparent pixel in column order. With count 0 the division below
		// throws.
		int x = 0, y = 0, count = 0;
		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {
				if (Color.alpha(bitmap.getPixel(i, j)) > 0 == opaque) {
					x += i;
					y += j;
					count++;
					if (!opaque) break;
				}
			}
			if (!opaque && count > 0) break;
		}
		// Maps bitmap pixels to parent coordinates by the view-to-bitmap ratio, at the pixel's
		// centre: for a 100-pixel bitmap in a 300-pixel view, pixel 40 lands at left + 121.5.
		touch(mask, mask.getLeft() + (x / count + 0.5f) * mask.getWidth() / bitmap.getWidth(),
				mask.getTop() + (y / count + 0.5f) * mask.getHeight() / bitmap.getHeight(), 500);
	}

	@Test
	public void findTheDifference() throws Exception {
		play(47);
		touchMask(view.findViewById(R.id.origTouchMask), false);
		// A touch on a transparent part of the original picture leaves the task still taking
		// clicks.
		assertTrue(((FindTheDifference) task).canClick);
		touchMask(view.findViewById(R.id.modiTouchMask), true);
		Host.run(1800);
		assertOutcome(true);

		play(47);
		tap(R.id.dontKnowButtonFs, 500);
		// After giving up, the modified mask's ready flag is set, and the failure text follows
		// within three seconds.
		assertTrue((Boolean) get(view.findViewById(R.id.modiTouchMask), "ready"));
		Host.run(3000);
		assertOutcome(false);
	}
}
