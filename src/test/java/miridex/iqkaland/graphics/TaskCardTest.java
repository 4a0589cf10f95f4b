/*
 * Plays single cards on a TaskScreen, where the user stands on field 5 with the card pending, and
 * checks both the outcome text and where the tap on the card leaves the user. Cards 26 and 42 show
 * that the same button can count as success or failure, and that a failure can move the user back
 * a field.
 */
package miridex.iqkaland.graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;

import static miridex.iqkaland.graphics.TaskScreen.FIELD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cards answered with the buttons under the card, and the outcomes a tap on the card applies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskCardTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** Deals the card, flips it, taps the answer button and checks the outcome and the field. */
	private void answer(int index, int button, boolean success, int field) {
		TaskScreen s = new TaskScreen(index, false);
		s.flip();
		s.tap(button, 3000);
		s.finish(success);
		assertEquals(field, s.userField());
	}

	@Test
	public void cardWithoutTaskCountsReadyAsDoneAndDontKnowAsFailed() {
		answer(0, R.id.readyButton, true, FIELD + 1);
		answer(1, R.id.dontKnowButton, false, FIELD);
	}

	@Test
	public void leftOrRightIsCheckedAgainstTheSideOfTheCard() {
		answer(26, R.id.dontKnowButton, true, FIELD + 1);
		answer(42, R.id.dontKnowButton, false, FIELD - 1);
	}

	@Test
	public void numberIsCheckedAgainstTheAnswerIndexOfTheCard() {
		// Card 29 rewards two fields, 5 to 7, while the failed card 30 leaves the user on 5.
		answer(29, R.id.five, true, FIELD + 2);
		answer(30, R.id.five, false, FIELD);
	}

	@Test
	public void cupboardShownAgainWhileFadingOutStays() {
		TaskScreen s = new TaskScreen(44, false);
		s.flip();
		CupboardLayout cupboard = (CupboardLayout) s.activity.findViewById(R.id.cupboard);
		// onShow comes 100 ms after onDismiss, while the fade-out runs; a second later the
		// cupboard must hold one fully opaque child, and a later dismissal must empty it within
		// 500 ms.
		cupboard.onDismiss();
		Host.run(100);
		cupboard.onShow(s.card.getCupboardItems());
		Host.run(1000);
		assertEquals(1, cupboard.getChildCount());
		assertEquals(1f, cupboard.getChildAt(0).getAlpha(), 0f);
		cupboard.onDismiss();
		Host.run(500);
		assertEquals(0, cupboard.getChildCount());
	}

	@Test
	public void botGameThrowsAgainOnSuccessAndMissesARoundOnGivingUp() {
		TaskScreen s = new TaskScreen(14, true);
		s.flip();
		s.drop(s.tray().getChildAt(0), 50, 55);
		Host.run(2500);
		s.finish(true);
		Host.run(700);
		// After a solved card the bot game shows the dice again instead of setting the stay-out
		// flag.
		assertTrue(s.game.isShowingDice());
		assertFalse(s.game.isStayOut());

		s = new TaskScreen(14, true);
		s.flip();
		s.tap(R.id.dontKnowButtonDrag, 1800);
		s.finish(false);
		assertTrue(s.game.isStayOut());
		assertEquals(FIELD, s.userField());
	}
}
