package miridex.iqkaland.main_screen;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		Host.setUp();
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.run(1500);
	}

	private View dialog() {
		return activity.findViewById(R.id.dialogFrame);
	}

	@Test
	public void choosesAFreeChildAndKeepsALockedOneLocked() {
		start();
		assertEquals(View.VISIBLE, dialog().getVisibility());

		activity.findViewById(R.id.child5).performClick();
		Host.run(1500);
		assertFalse(activity.getSettings().contains("bought5"));
		assertEquals(View.VISIBLE, dialog().getVisibility());

		activity.findViewById(R.id.child1).performClick();
		Host.run(1000);
		assertEquals(1, activity.getSettings().getInt("cii", -1));
		assertEquals(View.GONE, dialog().getVisibility());
	}
}
