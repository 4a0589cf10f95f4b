package miridex.iqkaland;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of running the app in Robolectric: every sound of the app is known to the media
 * player shadow, as a short clip that is ready at once (the looping music as a long one: at each
 * end of a looping clip the shadow schedules the next end twice, so a short one floods the looper),
 * and animation frames come with the clock, as on a device, so the app's endless pulse loops do not
 * run all at once.
 */
public class Host {

	public static final int CLIP_MILLIS = 300;
	private static final int FRAME_MILLIS = 16;

	public static void setUp() {
		// With the choreographer paused, frames come only as the looper clock moves, FRAME_MILLIS
		// apart.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MILLIS));
		final DataSource gameMusic = music(R.raw.game_bg_music);
		final DataSource menuMusic = music(R.raw.main_menu_bg_music);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				boolean music = gameMusic.equals(dataSource) || menuMusic.equals(dataSource);
				// Music lasts an hour (3600000 ms), every other sound CLIP_MILLIS; the 0 is the
				// preparation delay.
				return new ShadowMediaPlayer.MediaInfo(music ? 3600000 : CLIP_MILLIS, 0);
			}
		});
	}

	private static DataSource music(int res) {
		// The data source the app sets must equal this one, or the music is given the short clip
		// length.
		return DataSource.toDataSource("android.resource://miridex.iqkaland/" + res);
	}

	/**
	 * Lets the app run for the given time, frame by frame: the main looper's clock jumps by the
	 * whole time of one idle, so one long idle would see only one frame of each animation.
	 */
	public static void run(long millis) {
		// The time is rounded up to whole frames: run(100) is 7 idles of 16 ms, 112 ms in all.
		for (long t = 0; t < millis; t += FRAME_MILLIS) {
			ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
		}
	}
}
