/*
 * Checks music, speech and sound effects under Robolectric by watching shadows of media players
 * and of the sound pool. Every MediaPlayer made is recorded by a create listener, so tests find
 * the latest player for a raw resource or count how many were made. AsyncTask work is routed to a
 * paused executor, so the sound pool loads only when a test calls runAll. setUp stores cii and
 * speech_main_d before any screen is built; the once-only test removes the latter to let the menu
 * speak its description.
 */
package miridex.iqkaland.sound;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import miridex.iqkaland.Host;
import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.main_screen.MainActivity;
import miridex.iqkaland.single_game.SingleGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

	/**
	 * Filled in creation order and shared by every screen a test opens.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	/**
	 * Holds submitted AsyncTask work until runAll, so a test decides when the pool finishes
	 * loading.
	 */
	private final PausedExecutorService loader = new PausedExecutorService();
	private ActivityController<? extends CustomActivity> controller;
	private CustomActivity activity;

	@Before
	public void setUp() {
		Host.setUp();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		ShadowPausedAsyncTask.overrideExecutor(loader);
		settings().edit().putInt("cii", 0).putBoolean("speech_main_d", true).commit();
	}

	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	private void start(Class<? extends CustomActivity> screen) {
		// Each call replaces controller and activity; an earlier screen is not destroyed here.
		controller = Robolectric.buildActivity(screen).setup();
		activity = controller.get();
		Host.run(300);
	}

	/** The last player made for the resource, or null. */
	private ShadowMediaPlayer player(int res) {
		// Overwritten on each match, so the most recently made player wins.
		ShadowMediaPlayer last = null;
		for (ShadowMediaPlayer player : players) {
			if (player.getSourceResId() == res)
				last = player;
		}
		return last;
	}

	private int count(int res) {
		int count = 0;
		for (ShadowMediaPlayer player : players) {
			if (player.getSourceResId() == res)
				count++;
		}
		return count;
	}

	@Test
	public void menuAndGameMusicPlayWhileShownAndRetryUntilTheyCan() {
		// The media cannot be opened at first: the music is tried every 500 ms until it starts.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return null;
			}
		});
		start(MainActivity.class);
		Host.run(700);
		// After 1000 ms in all, two players have been made for the menu music and the latest is
		// not playing.
		assertEquals(2, count(R.raw.main_menu_bg_music));
		assertFalse(player(R.raw.main_menu_bg_music).getState() == STARTED);

		// Host.setUp is run again before the next retry; the retry 500 ms later finds the music
		// started at volume 0.4.
		Host.setUp();
		Host.run(500);
		ShadowMediaPlayer music = player(R.raw.main_menu_bg_music);
		assertEquals(STARTED, music.getState());
		assertEquals(0.4f, music.getLeftVolume(), 0f);
		Host.run(1000);
		assertEquals(STARTED, music.getState());
		// A further 1000 ms leaves the count at 3: started music is not tried again.
		assertEquals(3, count(R.raw.main_menu_bg_music));

		controller.pause();
		// Pausing the screen releases its music player, leaving it in END.
		assertEquals(END, music.getState());

		start(SingleGameActivity.class);
		assertEquals(STARTED, player(R.raw.game_bg_music).getState());
	}

	@Test
	public void speechLowersTheMusicAndTakesItsTurn() {
		start(MainActivity.class);
		ShadowMediaPlayer music = player(R.raw.main_menu_bg_music);
		activity.doSpeak(R.raw.desc);
		Host.run(100);
		ShadowMediaPlayer text = player(R.raw.desc);
		assertEquals(STARTED, text.getState());
		assertEquals(STARTED, music.getState());

		// A reminder is dropped while a text plays; another text replaces the one playing.
		activity.doAlertSpeak(R.raw.balra);
		activity.doSpeak(R.raw.fel);
		Host.run(100);
		assertEquals(0, count(R.raw.balra));
		assertEquals(END, text.getState());
		text = player(R.raw.fel);
		assertEquals(STARTED, text.getState());
		// The fades run on timer threads in real time: only the level the music comes back from
		// (the floor, set at once) is certain here, not the fade down or the top it climbs to.
		Host.run(300);
		// 300 ms later the text has ended and the music is below its 0.4 level.
		assertEquals(END, text.getState());
		assertTrue(music.getLeftVolume() < 0.4f);

		// Two texts in a row, then speech stopped.
		activity.doSpeak(R.raw.desc, R.raw.balra);
		Host.run(100);
		assertEquals(STARTED, player(R.raw.desc).getState());
		assertEquals(0, count(R.raw.balra));
		Host.run(300);
		assertEquals(END, player(R.raw.desc).getState());
		text = player(R.raw.balra);
		assertEquals(STARTED, text.getState());
		// stopSpeak ends the playing text within one frame; the music keeps playing, still below
		// 0.4.
		activity.stopSpeak();
		Host.run(16);
		assertEquals(END, text.getState());
		assertTrue(music.getLeftVolume() < 0.4f);
		assertEquals(STARTED, music.getState());
	}

	@Test
	public void onceOnlySpeechPlaysOnceAndReadAllOffLeavesOnlyTappedSpeech() {
		settings().edit().remove("speech_main_d").commit();
		start(MainActivity.class);
		// Without speech_main_d the menu speaks desc once, and a pause and resume do not speak it
		// again.
		Host.run(500);
		assertEquals(1, count(R.raw.desc));
		controller.pause().resume();
		Host.run(800);
		assertEquals(1, count(R.raw.desc));

		((MainActivity) activity).onReadAllTextSet(false);
		activity.doAlertSpeak(R.raw.fel);
		activity.doAutoSpeak(R.raw.balra);
		activity.doSpeak(R.raw.desc);
		Host.run(100);
		assertEquals(0, count(R.raw.fel) + count(R.raw.balra));
		assertEquals(STARTED, player(R.raw.desc).getState());
	}

	/** Runs the pool's loading and tells it, as the device does, that every sound is ready. */
	private ShadowSoundPool loadedPool() {
		// Exactly one task must be waiting, the pool's load; the loop then marks each sound as
		// ready, as the device would.
		assertEquals(1, loader.runAll());
		SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "mySoundPool");
		for (SoundType st : SoundType.values())
			shadowOf(pool).notifyResourceLoaded(st.getResourceId(), true);
		return shadowOf(pool);
	}

	@Test
	public void effectsPlayFromTheLoadedPoolAndNothingWhileALoopRuns() {
		// Clears each type's loaded flag, so the check after loading shows that loading set it.
		for (SoundType st : SoundType.values())
			st.setLoaded(false);
		start(MainActivity.class);
		// The screen is left before the sounds load: the pool made after that is not kept.
		controller.pause();
		// The load still runs, but after the pause its pool is not kept and mySoundPool stays
		// null.
		assertEquals(1, loader.runAll());
		assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "mySoundPool"));
		controller.resume();
		ShadowSoundPool pool = loadedPool();
		for (SoundType st : SoundType.values())
			assertTrue(st.name(), st.isLoaded());

		activity.playSound(SoundType.COIN);
		// A one-shot effect plays with loop 0; while SHUFFLE_DICE loops with -1 a COIN request
		// adds nothing, and after stopPlay it plays again, making two.
		assertEquals(0, pool.getResourcePlaybacks(R.raw.coin).get(0).loop);
		activity.startPlay(SoundType.SHUFFLE_DICE);
		activity.playSound(SoundType.COIN);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.coin).size());
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.shuffle_dice).get(0).loop);
		activity.stopPlay(SoundType.SHUFFLE_DICE);
		activity.playSound(SoundType.COIN);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.coin).size());

		// Leaving the screen while the dice shuffle ends the loop with the pool.
		activity.startPlay(SoundType.SHUFFLE_DICE);
		// Pause and resume with the loop running give a fresh pool after loading, and its first
		// COIN plays, so the loop did not carry over.
		controller.pause().resume();
		pool = loadedPool();
		activity.playSound(SoundType.COIN);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.coin).size());

		// Sound turned off in the settings: no music, speech or effect any more.
		Host.run(300);
		ShadowMediaPlayer music = player(R.raw.main_menu_bg_music);
		assertEquals(STARTED, music.getState());
		((MainActivity) activity).setSoundEffects(false);
		int made = players.size();
		activity.doSpeak(R.raw.desc);
		activity.playSound(SoundType.COIN);
		activity.startPlay(SoundType.SHUFFLE_DICE);
		Host.run(500);
		assertEquals(END, music.getState());
		assertEquals(made, players.size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.coin).size() + pool.getResourcePlaybacks(R.raw.shuffle_dice).size());
	}
}
