/*
 * Runs looping view animations through each view's ViewPropertyAnimator: scale pulses, full spins,
 * small rocking turns and short shakes, plus stop methods that cancel them and reset. Every start
 * method first cancels whatever the view's animator is running, so only one effect runs per view
 * at a time. It then starts a first pass and chains a Runnable as its end action, and that
 * Runnable re-queues itself after each pass. The Runnable reaches the view only through a
 * WeakReference and quits once that is cleared. A stop method cancels the animator, which ends the
 * chain because end actions run only when an animation ends normally, and then puts the animated
 * property back to its rest value.
 */
package miridex.iqkaland.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

public class ButtonPulse {

    /**
     * Turns the view one full circle every 10 seconds at a constant speed, with no end, until
     * stopWheelSpin or another start method cancels it.
     */
    public static void startWheelSpin(final View whatButton) {
        whatButton.animate().cancel();
        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        final Runnable spinEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                // The pass targets the absolute angle 360, so it must start from 0. Without this
                // reset the view would already sit at 360 and later passes would not turn it.
                view.setRotation(0f);

                // No interpolator is set here, so each later pass keeps the linear one that the
                // first pass set on the view's animator.
                view.animate()
                        .rotation(360)
                        .setDuration(10000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .rotation(360)
                .setInterpolator(new LinearInterpolator())
                .setDuration(10000)
                .withEndAction(spinEffect);
    }

    /**
     * Cancelling drops the pending end action, so the spin chain stops; the view is then set back
     * to upright.
     */
    public static void stopWheelSpin(final View whatButton) {
        whatButton.animate().cancel();
        whatButton.setRotation(0);
    }

    /**
     * Pulses the scale along a sine curve. With cyclesPerFiveSeconds = 2, the CycleInterpolator
     * gives scale = 1 + 0.08 × sin(4π·t), which swings between 0.92 and 1.08 twice in each 5 s
     * pass.
     */
    public static void start(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        // Each pass animates from the current scale, so a pulse cancelled mid-swing would
        // otherwise leave its partial scale as the new base.
        whatButton.setScaleX(1f);
        whatButton.setScaleY(1f);

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        final Runnable pulseEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                // A cycle interpolator ends near a fraction of 0, so each pass ends near scale 1
                // and the next one swings from there, reusing the interpolator set by the first
                // pass.
                view.animate()
                        .scaleX(1.08f)
                        .scaleY(1.08f)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .scaleX(1.08f)
                .scaleY(1.08f)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(pulseEffect);
    }


    /**
     * Fades the view to full opacity over 250 ms, and only then starts the same 8% pulse as start.
     */
    public static void startWithShow(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        whatButton.setScaleX(1f);
        whatButton.setScaleY(1f);

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        final Runnable pulseEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                // The interpolator is set on every pass here because the first pass left the
                // linear fade interpolator on the animator.
                view.animate()
                        .scaleX(1.08f)
                        .scaleY(1.08f)
                        .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .alpha(1)
                .setInterpolator(new LinearInterpolator())
                .setDuration(250)
                .withEndAction(pulseEffect);
    }


    /**
     * Same loop as start, but the peak is 1.02, so the scale stays between 0.98 and 1.02.
     */
    public static void startMild(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();

        whatButton.setScaleX(1f);
        whatButton.setScaleY(1f);

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        final Runnable pulseEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .scaleX(1.02f)
                        .scaleY(1.02f)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .scaleX(1.02f)
                .scaleY(1.02f)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(pulseEffect);
    }


    /**
     * Same loop as start, but the peak is 1.01, so the scale stays between 0.99 and 1.01.
     */
    public static void startVeryMild(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        whatButton.setScaleX(1f);
        whatButton.setScaleY(1f);

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        final Runnable pulseEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .scaleX(1.01f)
                        .scaleY(1.01f)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .scaleX(1.01f)
                .scaleY(1.01f)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(pulseEffect);
    }

    /**
     * Rocks the view around upright rather than turning it: the cycle interpolator swings rotation
     * between −3 and +3 degrees.
     */
    public static void startSpin(final View whatButton, final int cyclesPerFiveSeconds) {
        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);

        whatButton.animate().cancel();
        whatButton.setRotation(0);

        final Runnable spinEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .rotation(3)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .rotation(3)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(spinEffect);
    }

    /**
     * Shakes the view sideways by up to 4 dp each way. The shift is turned into pixels once, so
     * the screen density sets the distance in pixels.
     */
    public static void startMoveHorizontal(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        whatButton.setTranslationY(0);

        // The dp value cannot be converted without a context, so the method returns here, leaving
        // the view's animator cancelled.
        if(whatButton.getContext() == null) {
            return;
        }

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);
        final float mediumShift = ConvertHelper.convertDpToPixel(4, whatButton.getContext());

        final Runnable moveEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .translationX(mediumShift)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .translationX(mediumShift)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(moveEffect);
    }

    /**
     * Same sideways shake as startMoveHorizontal, but only 2 dp each way.
     */
    public static void startSmallMoveHorizontal(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        whatButton.setTranslationY(0);

        if(whatButton.getContext() == null) {
            return;
        }

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);
        final float smallShift = ConvertHelper.convertDpToPixel(2, whatButton.getContext());

        final Runnable moveEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .translationX(smallShift)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .translationX(smallShift)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(moveEffect);
    }

    /**
     * Fades the view in over 250 ms, then starts a 4 dp sideways shake.
     */
    public static void startMoveHorizontalWithShow(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();

        if(whatButton.getContext() == null) {
            return;
        }

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);
        final float mediumShift = ConvertHelper.convertDpToPixel(4, whatButton.getContext());

        final Runnable moveEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                // translationXBy aims at the current translation plus the shift, so each pass is
                // relative to where the last one ended. Since a cycle ends near its start value,
                // that end point stays near the previous position.
                view.animate()
                        .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                        .translationXBy(mediumShift)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .alpha(1)
                .setInterpolator(new LinearInterpolator())
                .setDuration(250)
                .withEndAction(moveEffect);
    }

    /**
     * Bobs the view vertically by up to 2 dp each way, converted to pixels once.
     */
    public static void startMove(final View whatButton, final int cyclesPerFiveSeconds) {
        whatButton.animate().cancel();
        whatButton.setTranslationY(0);

        if(whatButton.getContext() == null) {
            return;
        }

        final WeakReference<View> whatButtonRef = new WeakReference<>(whatButton);
        final float smallShift = ConvertHelper.convertDpToPixel(2, whatButton.getContext());

        final Runnable moveEffect = new Runnable() {
            @Override
            public void run() {
                final View view = whatButtonRef.get();
                if(view == null) return;

                view.animate()
                        .translationY(smallShift)
                        .setDuration(5000)
                        .withEndAction(this);
            }
        };

        whatButton.animate()
                .translationY(smallShift)
                .setInterpolator(new CycleInterpolator(cyclesPerFiveSeconds))
                .setDuration(5000)
                .withEndAction(moveEffect);
    }

    /**
     * Resets both axes, so it also ends the sideways shakes, not only the vertical one.
     */
    public static void stopMove(final View whatButton) {
        whatButton.animate().cancel();
        whatButton.setTranslationY(0);
        whatButton.setTranslationX(0);
    }

    public static void stopMoveHorizontal(final View whatButton) {
        whatButton.animate().cancel();
        whatButton.setTranslationX(0);
    }

    /**
     * Ends any looping scale pulse and puts the view back to its natural size.
     */
    public static void stop(final View whatButton) {
        whatButton.animate().cancel();

        whatButton.setScaleY(1f);
        whatButton.setScaleX(1f);
    }

    /**
     * Ends the rocking loop of startSpin and sets the angle back to 0.
     */
    public static void stopSpin(final View whatButton) {
        whatButton.animate().cancel();
        whatButton.setRotation(0);
    }
}
