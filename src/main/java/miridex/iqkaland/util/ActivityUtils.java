package miridex.iqkaland.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Class for universal activity-related utilities.
 */
class ActivityUtils {

    /**
     * This method locks the device in its current position and prevents it from rotating.
     *
     * @param context - the activity context from which to derive the current rotation.
     */
    public static void lockOrientation(AppCompatActivity context) {
        // Without a window manager the current rotation cannot be read, so the requested
        // orientation is left unchanged.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;

        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int currentOrientation = context.getResources().getConfiguration().orientation;

        // Placeholder kept when the configuration is neither portrait nor landscape; that value is
        // passed to setRequestedOrientation as is.
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR; //init

        switch (currentOrientation) {

            // Portrait at rotation 0 or 270 maps to normal portrait; rotation 90 or 180 maps to
            // reverse portrait.
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                else
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;

            // Landscape at rotation 0 or 90 maps to normal landscape; 180 or 270 maps to reverse
            // landscape.
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                else
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }

        // From here on the activity stays in this orientation until another orientation is
        // requested.
        context.setRequestedOrientation(newOrientation);
    } //lockOrientation()


    /**
     * Hides the keyboard if it is currently in focus by calling on it's view instance.
     * @param view - the view that is currently focused. Usually you should call this method from text fields.
     */
    public static void hideSoftKeyboard(View view) {
        // A null view has no window token, so there is nothing to hide.
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null) return;

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Shows the softkeyboard. Should perform the same action as clicking on a text field.
     * Should be used only in specific scenarios when the focus is something else, not the input field.
     * @param context - the context to use.
     */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null) return;
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden; toggling while it is
        // already shown hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
