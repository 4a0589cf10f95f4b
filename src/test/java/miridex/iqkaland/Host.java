package miridex.iqkaland;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of running the app in Robolectric: every sound of the app is known to the media
 * player shadow, as a short clip that is ready at once, and animation frames come with the clock,
 * as on a device, so the app's endless pulse loops do not run all at once.
 */
public class Host {

	public static final int CLIP_MILLIS = 300;
	private static final int FRAME_MILLIS = 16;

	public static void setUp() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MILLIS));
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0);
			}
		});
	}

	/**
	 * Lets the app run for the given time, frame by frame: the main looper's clock jumps by the
	 * whole time of one idle, so one long idle would see only one frame of each animation.
	 */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += FRAME_MILLIS) {
			ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
		}
	}
}
