package miridex.iqkaland.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * A simple manager-class to handle the various sounds used in the app.
 * It is completely separated from the activity/context lifecycle.
 * It requires a context, which is going to be weakly referenced, so it
 * can be used anywhere in the app, withoud memory leak + every sound is
 * stored in its own enum, making thir management super easy.
 *
 * Loading sounds always runs on a background thread, so it doesn't
 * stop the main UI thread.
 *
 * NOTE: when done with the sounds, stop and release() must be called!
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener, MediaPlayer.OnCompletionListener {

    /**
     * The context is held weakly so the manager does not keep an activity alive; every playback
     * entry point quietly returns once it is gone.
     */
    private final WeakReference<Context> contextRef;
    private SoundPool mySoundPool;
    /**
     * The load task of the last create(); release() clears it, so a task that starts after that
     * releases the pool it made instead of handing it on.
     */
    private SoundLoadTask loadTask;
    private MusicHandler musicPlayer;
    private MusicHandler speechPlayer;
    /**
     * Stream id of the single looping effect; while non-zero, all other effects are muted.
     */
    private int currentId;

    public SoundManager(Context context) {
        contextRef = new WeakReference<>(context);
        // Background music is capped at 0.4 so speech, at 1.0, stays audible over it.
        musicPlayer = new MusicHandler(this, context, 0.4f);
        speechPlayer = new MusicHandler(this, context, 1f);
    }

    public void playSoundEffect(SoundType st) {
        if (mySoundPool == null)
            return;

        try {
            if (st.isLoaded() && currentId == 0) {
                // ROBOT_BEEP plays at reduced volume; everything else at near full.
                if (isSoundTooLoud(st))
                    mySoundPool.play(st.getMySoundId(), 0.5f, 0.5f, 0, 0, 1.0f);
                else
                    mySoundPool.play(st.getMySoundId(), 0.99f, 0.99f, 0, 0, 1.0f);
            }
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
        }
    }

    public void startPlay(SoundType st) {
        if (mySoundPool == null)
            return;

        try {
            if (st.isLoaded() && currentId == 0) {
                if (isSoundTooLoud(st))
                    currentId = mySoundPool.play(st.getMySoundId(), 0.6f, 0.6f, 0, -1, 1.0f);
                else
                    currentId = mySoundPool.play(st.getMySoundId(), 0.99f, 0.99f, 0, -1, 1.0f);
            }
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
        }
    }

    public void startTwoSpeaks(int resId, int nextResId) {
        try {
            Context context = contextRef.get();
            if (context == null)
                return;

            // Music fades down under the speech and fades back up in onCompletion.
            if (musicPlayer.isPlaying())
                musicPlayer.pause(500);

            if (speechPlayer.isPlaying())
                speechPlayer.release();

            // Second resource plays right after the first; only after it ends is music restored.
            speechPlayer.load(resId, nextResId);
            speechPlayer.start(true);
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
        }
    }

    public void stopPlay(SoundType st) {
        if (mySoundPool == null)
            return;

        try {
            if (st.isLoaded()) {
                if (currentId != 0) {
                    mySoundPool.stop(currentId);
                    currentId = 0;
                }
                else
                    mySoundPool.stop(st.getMySoundId());
            }
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
        }
    }

    public boolean startPlayBgMusic(int resId) {
        try {
            Context context = contextRef.get();
            // A lost context reports success so callers do not treat it as a playback failure.
            if (context == null)
                return true;

            // A running track is kept, so a different resId is ignored while music plays.
            if (!musicPlayer.isPlaying()) {
                musicPlayer.load(resId, true);
                musicPlayer.start();
            }
            return true;
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
            return false;
        }
    }

    public void stopSpeak() {
        if (speechPlayer != null && speechPlayer.isPlaying()) {
            speechPlayer.release();
            // Manual stop runs the completion path so the music comes back up.
            onCompletion(null);
        }
    }

    public void startSpeak(int resId, boolean forceStart) {
        try {
            Context context = contextRef.get();
            if (context == null)
                return;

            //Do not interrupt the previous speak unless forced
            if (speechPlayer.isPlaying()) {
                if (!forceStart)
                    return;
                else
                    speechPlayer.release();
            }

            if (musicPlayer.isPlaying())
                musicPlayer.pause(500);

            speechPlayer.load(resId, false);
            speechPlayer.start(true);
        } catch (Exception e) {
            Log.d("DEBUG", "Error while playing sound: " + e.getMessage());
        }
    }

    private boolean isSoundTooLoud(SoundType st) {
        return st == SoundType.ROBOT_BEEP;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (speechPlayer != null)
            speechPlayer.release();

        if (musicPlayer != null)
            musicPlayer.play(500);
    }

    //==============================================================================================

    static class SoundLoadTask extends AsyncTask<Void, Void, Void> {

        final WeakReference<SoundManager> soundManagerRef;
        final WeakReference<Context> contextRef;


        SoundLoadTask(SoundManager soundManager) {
            soundManagerRef = new WeakReference<>(soundManager);
            contextRef = soundManager.contextRef;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoundManager soundManager = soundManagerRef.get();
            Context context = contextRef.get();
            if (soundManager == null || context == null)
                return null;

            //Create sound pool, load the sounds
            SoundPool pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            pool.setOnLoadCompleteListener(soundManager);
            synchronized (soundManager) {
                if (soundManager.loadTask != this) {
                    pool.release();
                    return null;
                }
                soundManager.mySoundPool = pool;
            }
            for (SoundType st : SoundType.values()) {
                // Loading stops if release() takes the pool away midway.
                if (soundManager.mySoundPool == pool && st != null)
                    st.setMySoundId(pool.load(context, st.getResourceId(), 1));
                else
                    break;
            }

            return null;
        }
    }

    //==============================================================================================

    public synchronized void create() {
        loadTask = new SoundLoadTask(this);
        loadTask.execute();
    }

    public synchronized void release() {
        loadTask = null;
        if (musicPlayer != null)
            musicPlayer.release();

        if (speechPlayer != null)
            speechPlayer.release();

        if (mySoundPool != null) {
            mySoundPool.release();
            mySoundPool = null;
            // The loop went with the pool; a stale id would mute every effect of the next pool.
            currentId = 0;
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 is success; only then may the sound be played.
        if (status == 0) {
            SoundType st = SoundType.getSoundWithId(sampleId);
            if (st != null)
                st.setLoaded(true);
        } else
            Log.d("DEBUG", "Error while loading sound " + sampleId + ", status " + status);
    }

    //==============================================================================================

    public interface SoundPlayer {
        void playSound(SoundType st);
        void startPlay(SoundType st);
        void stopPlay(SoundType st);
    }
}
