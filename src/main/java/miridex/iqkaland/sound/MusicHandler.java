/*
 * Wraps one MediaPlayer with volume fades and an optional follow-up track. A caller loads a
 * resource, then start or play begins playback. play(millis) and pause(millis) move a shared step
 * counter, iVolume, toward the maximum or the minimum on a daemon Timer, and updateVolume maps
 * that step to a logarithmic player volume capped by the constructor's volume. release cancels any
 * fade and frees the player, so load must be called again before the next start.
 */
package miridex.iqkaland.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MusicHandler {

    /**
     * iVolume runs from INT_VOLUME_MIN up to INT_VOLUME_MAX; FLOAT_VOLUME_MIN is the floor on the
     * volume actually set on the player.
     */
    private static final int INT_VOLUME_MIN = 8;
    private static final float FLOAT_VOLUME_MIN = 0.08f;

    private Context context;
    private OnCompletionListener listener;
    private OnCompletionListener startNextTrackListener;
    private int next;

    private MediaPlayer mediaPlayer;
    private Timer timer;

    private int iVolume;
    private float FLOAT_VOLUME_MAX;
    private int INT_VOLUME_MAX;

    public MusicHandler(OnCompletionListener listener, Context context, float volume) {
        this.context = context;
        this.listener = listener;
        FLOAT_VOLUME_MAX = volume;
        // The step count scales with the volume cap: a cap of 0.4 gives 40 steps and a cap of 1
        // gives 100.
        INT_VOLUME_MAX = Math.round(FLOAT_VOLUME_MAX * 100);

        startNextTrackListener = new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Chains two tracks: the stored next id is loaded without looping, next is reset
                // to 0, and start(true) then attaches the plain listener, so the chain ends after
                // the second track.
                release();
                load(next, false);
                next = 0;
                start(true);
            }
        };
    }

    public void stopFadeOut() {
        if (mediaPlayer == null)
            return;

        //Stop fade out
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        mediaPlayer.setVolume(FLOAT_VOLUME_MAX, FLOAT_VOLUME_MAX);
    }

    public void load(int resId, boolean looping) {
        load(resId, 0, looping);
    }

    public void load(int resId, int next) {
        load(resId, next, false);
    }

    private void load(int resId, int next, boolean looping) {
        this.next = next;

        mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.setLooping(looping);

        if (looping)
            mediaPlayer.setVolume(FLOAT_VOLUME_MAX, FLOAT_VOLUME_MAX);
    }

    public void release() {
        if (mediaPlayer == null)
            return;

        //Cancel pause or play
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void start(boolean addListener) {
        if (mediaPlayer != null) {
            if (addListener)
                mediaPlayer.setOnCompletionListener(next == 0 ? listener : startNextTrackListener);
            play(0);
        }
    }

    public void start() {
        start(false);
    }

    public void play(int millis) {
        if (mediaPlayer == null)
            return;

        //Cancel pause or play
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        // A positive millis fades in from the lowest step; zero jumps straight to full volume.
        if (millis > 0)
            iVolume = INT_VOLUME_MIN;
        else
            iVolume = INT_VOLUME_MAX;

        updateVolume(0);

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        if (millis > 0) {
            timer = new Timer(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    updateVolume(1);
                    if (iVolume == INT_VOLUME_MAX) {
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                        }
                    }
                }
            };

            // This is the step period in ms. With a cap of 40 steps, play(500) ticks every 12 ms
            // and reaches the top after 32 ticks from step 8; the period is never below 1 ms.
            int msec = millis / INT_VOLUME_MAX;
            if (msec == 0)
                msec = 1;

            try {
                timer.schedule(timerTask, msec, msec);
            } catch (Exception ignored) {}
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause(int millis) {
        if (mediaPlayer == null)
            return;

        //Cancel pause or play
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        updateVolume(0);

        // Fades down one step per tick from the top step; the player is never paused or stopped
        // here, only made quieter.
        if (millis > 0)
            iVolume = INT_VOLUME_MAX;
        else
            iVolume = INT_VOLUME_MIN;

        if (millis > 0) {
            timer = new Timer(true);

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    updateVolume(-1);

                    if (iVolume == INT_VOLUME_MIN && timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                }
            };

            int msec = millis / INT_VOLUME_MAX;
            if (msec == 0)
                msec = 1;

            timer.schedule(timerTask, msec, msec);
        }

    }

    private void updateVolume(int stepChange) {
        try {
            // A player that is not currently playing gets no volume change at all.
            if (mediaPlayer == null || !mediaPlayer.isPlaying())
                return;

            iVolume += stepChange;

            if (iVolume < INT_VOLUME_MIN)
                iVolume = INT_VOLUME_MIN;
            else if (iVolume > INT_VOLUME_MAX)
                iVolume = INT_VOLUME_MAX;

            // Log curve: with 40 steps, step 8 gives 1 − ln32/ln40 ≈ 0.06, which is raised to the
            // 0.08 floor. At step 40 the log of 0 is negative infinity, and the result is clamped
            // to the 0.4 cap.
            float volume = 1.0f - (float) Math.log(INT_VOLUME_MAX - iVolume) / (float) Math.log(INT_VOLUME_MAX);
            if (volume < FLOAT_VOLUME_MIN)
                volume = FLOAT_VOLUME_MIN;
            else if (volume > FLOAT_VOLUME_MAX)
                volume = FLOAT_VOLUME_MAX;

            mediaPlayer.setVolume(volume, volume);

        } catch (IllegalStateException e) {
            Log.d("DEBUG", e.getMessage() + "");
        }
    }

}
