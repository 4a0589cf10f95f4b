package miridex.iqkaland.graphics;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collection;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.game.task_card.TaskCard;

import static miridex.iqkaland.graphics.TaskScreen.FIELD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each drag task, dealt on its card: items dropped on the mask at their areas are placed and the
 * task succeeds; a drop on a wrong area is refused with the wrong-choice sound.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragTaskTest {

	/**
	 * Card, the task's array of items where the tray shuffles them (else the tray's items), a wrong
	 * drop (item, x, y) and the right drops (x, y in percent of the mask, one per item in turn).
	 */
	@Parameters(name = "card {0}")
	public static Collection<Object[]> cards() {
		// The wrong drop's item index points into the same place the right drops take their items
		// from.
		return Arrays.asList(new Object[][]{
				{14, null, new int[]{0, 16, 44}, new int[]{50, 55}},
				{15, null, null, new int[]{16, 44}},
				{16, null, null, new int[]{91, 50}},
				{17, null, new int[]{0, 45, 70}, new int[]{24, 69, 23, 84}},
				{18, null, null, new int[]{45, 70, 45, 85}},
				{40, null, null, new int[]{35, 70, 34, 84}},
				// hearts in the tray: right, top, bottom, left
				{19, null, new int[]{0, 32, 59}, new int[]{40, 71, 32, 59, 32, 83, 24, 71}},
				{20, null, null, new int[]{25, 50}},
				{21, null, null, new int[]{75, 50}},
				{41, null, new int[]{1, 25, 50}, new int[]{25, 50, 75, 50}},
				{22, null, new int[]{0, 76, 59}, new int[]{76, 46}},
				{23, null, null, new int[]{76, 59}},
				{24, null, new int[]{0, 80, 80}, new int[]{32, 14}},
				// knife, fork, spoon
				{35, null, new int[]{0, 15, 60}, new int[]{81, 60, 15, 60, 92, 60}},
				{36, null, new int[]{0, 76, 57}, new int[]{23, 57}},
				{37, null, null, new int[]{76, 57}},
				{38, null, new int[]{0, 75, 50}, new int[]{25, 50}},
				{39, null, null, new int[]{75, 50}},
				{44, "views", new int[]{0, 60, 33}, new int[]{41, 33, 41, 68, 60, 33, 60, 68}},
				{46, "views", new int[]{0, 38, 80}, new int[]{13, 80, 38, 80, 63, 80, 87, 80}},
				// the ladder's mask has no area but the right one
				{48, null, null, new int[]{63, 82}},
				{49, null, new int[]{0, 25, 50}, new int[]{75, 50}},
				{50, null, null, new int[]{25, 50}},
				{51, "viewsInOrder", new int[]{1, 15, 72}, new int[]{15, 72, 21, 72, 28, 72}},
				{52, "viewsInOrder", null, new int[]{15, 72, 21, 72, 28, 72}},
				{53, "viewsInOrder", null, new int[]{15, 72, 21, 72, 28, 72}},
		});
	}

	private final int index;
	private final String items;
	private final int[] wrong;
	private final int[] drops;
	private TaskScreen s;

	@Before
	public void setUp() {
		Host.setUp();
	}

	public DragTaskTest(int index, String items, int[] wrong, int[] drops) {
		this.index = index;
		this.items = items;
		this.wrong = wrong;
		this.drops = drops;
	}

	private View item(int k) {
		// Each right drop takes its item out of the tray, so index 0 is always the next one.
		if (items == null)
			return s.tray().getChildAt(k);
		// "currentDragTask" and the field named in items are read by reflection; renaming them
		// breaks these rows.
		Object task = ReflectionHelpers.getField(s.game.getTaskViewHandler(), "currentDragTask");
		return ((View[]) ReflectionHelpers.getField(task, items))[k];
	}

	@Test
	public void itemsOnTheirAreasSolveTheTask() {
		s = new TaskScreen(index, false);
		s.flip();
		if (s.card.dragTaskType == TaskCard.DragTaskType.CUPBOARD) {
			// the owl closes the doors on the items, then the drag starts
			Host.run(500);
			s.tap(R.id.readyButton, 2500);
		}
		int count = s.tray().getChildCount();
		if (wrong != null) {
			s.drop(item(wrong[0]), wrong[1], wrong[2]);
			// A refused drop leaves the tray's child count as it was.
			assertTrue(s.pool.wasResourcePlayed(R.raw.uhoh));
			assertEquals(count, s.tray().getChildCount());
		}
		for (int k = 0; k < drops.length / 2; k++) {
			// Tray items are always taken at 0, and array items in turn at k.
			s.drop(item(items == null ? 0 : k), drops[2 * k], drops[2 * k + 1]);
			// Each right drop takes exactly one child out of the tray.
			assertEquals(--count, s.tray().getChildCount());
		}
		Host.run(2500);
		s.finish(true);
		// STEP_FORWARD_TWO moves the user from FIELD 5 to 7; any other reward moves it to 6.
		assertEquals(FIELD + (s.card.reward == TaskCard.Reward.STEP_FORWARD_TWO ? 2 : 1), s.userField());
	}
}
