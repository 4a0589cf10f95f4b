package miridex.iqkaland.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;

/**
 * Simulates a button pres for a specific view object.
 */
public class ButtonPress {

    //the following values will be static, set and reusable - no extra memory consumption.
    private static CustomEffect pressEffect;


    /**
     * Will simulate a button press effect.
     * The button that this function gets should not be a {@link android.widget.Button} object.
     *
     * @param whichButton
     *            - which button will be press
     * @param action
     *            - the action that will be execute after the animation is complete.
     * @param setOnClick
     *            - the listener that will be set. DO NOT pass null.
     */
    public static void doButtonPress(final View whichButton, final Runnable action, final View.OnClickListener setOnClick) {

        //init static effect
        if(pressEffect == null) {
            // The single static effect is shared by every press, so the duration is reset on each
            // call to undo a custom duration from the other overload.
            pressEffect = new CustomEffect().setTechnique(Techniques.Press).setDuration(250);
        } else {
            pressEffect.setDuration(250);
        }

        //nullify the listener
        whichButton.setOnClickListener(null);

        // The view and the listener are held until the animation ends, so the listener that the
        // view alone held is still there to set back.

        //and start pressing
        pressEffect.applyToView(whichButton, new AnimatorListenerAdapter() {
            // The click listener stays null for the whole animation, so repeated taps cannot start
            // overlapping presses.
            @Override
            public void onAnimationEnd(Animator animation) {
                //set the old listener back
                whichButton.setOnClickListener(setOnClick);

                // The action runs only after the listener has been restored.
                if(action != null) {
                    action.run();
                }
            }
        });
    }


    /**
     * This is the same method as the three-parameter one, but it forces a
     * custom duration on the animator.
     * @param whichButton - which button will be press
     * @param action
     *            - the action that will be execute after the animation is complete.
     * @param setOnClick
     *            - the listener that will be set. DO NOT pass null.
     * @param customDuration - custom duration for the animation.
     */
    public static void doButtonPress(final View whichButton, final Runnable action, final View.OnClickListener setOnClick, int customDuration) {

        //init static effect
        if(pressEffect == null) {
            // This duration stays on the shared effect until the next call to either overload
            // changes it.
            pressEffect = new CustomEffect().setTechnique(Techniques.Press).setDuration(customDuration);
        } else {
            pressEffect.setDuration(customDuration);
        }

        //nullify the listener
        whichButton.setOnClickListener(null);

        //and start pressing
        pressEffect.applyToView(whichButton, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //set the old listener back
                whichButton.setOnClickListener(setOnClick);

                if(action != null) {
                    action.run();
                }
            }
        });
    }
}
