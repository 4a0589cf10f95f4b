package miridex.iqkaland.util;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class that helps managing layouts.
 */
public class Layout {

    /**
     * Sets the visibility of a specific view.
     * @param target - view to toggle.
     * @param visibility - the new visibility to set
     * @see android.view.View#setVisibility(int)
     */
    public static void setViewVisibility(View target, int visibility) {
        // Skips the call when the visibility already matches, and also for null views or ones
        // without a context.
        if(target != null
                && target.getVisibility() != visibility
                && target.getContext() != null) {
            target.setVisibility(visibility);
        }
    }

    /**
     * This will enable the change transition animation for layout changes of the child views.
     */
    public static void addChangingTransition(ViewGroup parentLayout) {
        LayoutTransition transition;

        // getLayoutTransition returns null unless the layout has a transition set, in which case
        // the next line throws.
        transition = parentLayout.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        parentLayout.setLayoutTransition(transition);
    }

    /**
     * Enables only the change transition animation; all appearing and disappearing transitions are disabled.
     */
    public static void addOnlyChangingTransition(ViewGroup parentLayout) {
        LayoutTransition currentTransition;

        // Requires the layout to already have a LayoutTransition.
        currentTransition = parentLayout.getLayoutTransition();
        currentTransition.enableTransitionType(LayoutTransition.CHANGING);
        currentTransition.disableTransitionType(LayoutTransition.APPEARING);
        currentTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        currentTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        currentTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);

        parentLayout.setLayoutTransition(currentTransition);
    }

}
