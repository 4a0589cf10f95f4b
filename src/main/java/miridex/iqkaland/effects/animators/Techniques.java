package miridex.iqkaland.effects.animators;

/**
 * The animations a {@link miridex.iqkaland.effects.CustomEffect} can play on a view.
 */
public enum Techniques {
    /** Falls from above its parent into its place with a bounce. */
    DropOut,
    /** Shrinks a little and back, like a pressed button. */
    Press,
    /** Grows a little and back. */
    Pulse,
    /** Shakes sideways and stops in its place. */
    Shake,
    /** A slighter, shorter sideways shake. */
    SlShake,
    /** Slides in from the left edge of its parent while fading in. */
    SlideInLeft,
    /** Slides in from the right edge of its parent while fading in. */
    SlideInRight,
    /** Slides up from the bottom edge of its parent while fading in. */
    SlideInUp,
    /** Slides out over the bottom edge of its parent while fading out, and stays there. */
    SlideOutDown,
    /** Slides out over the left edge of its parent while fading out, and stays there. */
    SlideOutLeft,
    /** Slides out over the right edge of its parent while fading out, and stays there. */
    SlideOutRight,
    /** Shrinks, then grows while wobbling, and settles back. */
    Tada
}
