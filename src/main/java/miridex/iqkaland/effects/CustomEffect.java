package miridex.iqkaland.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.BounceInterpolator;

import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.util.ConvertHelper;

/**
 * A reusable effect: a technique and a duration, played on any view with applyToView.
 * Each call builds its own animators, so one effect can run on several views at once. Built on
 * ObjectAnimator rather than view.animate(), so cancelling a ButtonPulse loop leaves it running.
 */
public class CustomEffect {

    /**
     * Defaults: a Pulse of 1000 ms.
     */
    private Techniques technique = Techniques.Pulse;
    private long duration = 1000;

    public CustomEffect setTechnique(Techniques technique) {
        this.technique = technique;
        return this;
    }

    public CustomEffect setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void applyToView(View view) {
        applyToView(view, null);
    }

    /**
     * Starts the effect on the view; the listener hears its end once every part has finished.
     */
    public void applyToView(View view, Animator.AnimatorListener listener) {
        AnimatorSet animator = new AnimatorSet();
        // The set's duration is given to every animator in it. Keyframes are spread evenly over
        // that duration.
        animator.playTogether(getAnimators(view));
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Press, Pulse, Tada and the shakes end where they started (scale 1, rotation 0, translation
     * 0). Slide-outs leave the view off its parent with alpha 0 until a slide-in brings it back
     * to translation 0 and alpha 1. DropOut ends at translation 0.
     */
    private Animator[] getAnimators(View view) {
        // Slides are measured against the parent, so the view ends just outside its edge.
        View parent = (View) view.getParent();
        // The view must have a View as its parent. Before layout both sizes are 0.
        float parentWidth = parent.getWidth();
        float parentHeight = parent.getHeight();

        switch (technique) {
            case DropOut: {
                // Starts with its bottom edge at the parent's top and bounces as it lands.
                ObjectAnimator drop = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                        -(view.getTop() + view.getHeight()), 0);
                drop.setInterpolator(new BounceInterpolator() {
                    @Override
                    public float getInterpolation(float t) {
                        // The bounce curve ends just short of 1; land exactly in place.
                        return t >= 1f ? 1f : super.getInterpolation(t);
                    }
                });
                return new Animator[]{drop};
            }
            case Press:
                return scale(view, 1f, 0.9f, 1f);
            case Pulse:
                return scale(view, 1f, 1.1f, 1f);
            case Tada: {
                // Ten keyframes over the duration, as in the rotation below, so the wobble and the
                // scale change step together. At 1000 ms each step is about 111 ms.
                Animator[] grow = scale(view, 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f);
                // grow[0] and grow[1] are the X and Y scales.
                return new Animator[]{grow[0], grow[1],
                        ObjectAnimator.ofFloat(view, View.ROTATION, 0, -3, -3, 3, -3, 3, -3, 3, -3, 0)};
            }
            case Shake: {
                // Given in dp so the shake is the same physical size on every screen.
                float d = ConvertHelper.convertDpToPixel(10, view.getContext());
                return new Animator[]{ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                        0, d, -d, d, -d, 0.6f * d, -0.6f * d, 0.25f * d, -0.25f * d, 0)};
            }
            case SlShake: {
                float d = ConvertHelper.convertDpToPixel(4, view.getContext());
                return new Animator[]{ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                        0, d, -d, 0.5f * d, -0.5f * d, 0)};
            }
            case SlideInLeft:
                // -getRight() puts the view's right edge on the parent's left edge: a view
                // spanning 100 to 300 starts at translation -300.
                return slide(view, View.TRANSLATION_X, -view.getRight(), 0, 0, 1);
            case SlideInRight:
                // parentWidth - getLeft() puts the view's left edge on the parent's right edge.
                return slide(view, View.TRANSLATION_X, parentWidth - view.getLeft(), 0, 0, 1);
            case SlideInUp:
                return slide(view, View.TRANSLATION_Y, parentHeight - view.getTop(), 0, 0, 1);
            case SlideOutDown:
                return slide(view, View.TRANSLATION_Y, 0, parentHeight - view.getTop(), 1, 0);
            case SlideOutLeft:
                return slide(view, View.TRANSLATION_X, 0, -view.getRight(), 1, 0);
            case SlideOutRight:
                return slide(view, View.TRANSLATION_X, 0, parentWidth - view.getLeft(), 1, 0);
            default:
                // Every Techniques constant needs a case here, or applyToView throws.
                throw new IllegalStateException("Unknown technique: " + technique);
        }
    }

    /**
     * The same keyframes drive both axes, so the view scales evenly.
     */
    private static Animator[] scale(View view, float... values) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, View.SCALE_X, values),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, values)};
    }

    private static Animator[] slide(View view, Property<View, Float> axis,
                                    float from, float to, float fromAlpha, float toAlpha) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, axis, from, to),
                ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)};
    }
}
