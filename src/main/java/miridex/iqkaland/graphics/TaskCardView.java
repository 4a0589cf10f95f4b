/*
 * A text view drawn as a card that starts face down and can be flipped to show a task's text or a
 * result. The first show call derives paddings from the card's width and retries until the view
 * has been laid out. A flip squeezes the card to zero width, swaps background, colour and text,
 * and widens it again. The click listener is removed for the flip and restored from a stored copy
 * afterwards. showAfterText marks the card ready, which picks the result face and colour, and
 * setBack returns it to face down.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import miridex.iqkaland.R;
import miridex.iqkaland.custom_view.NormalTextView;
import miridex.iqkaland.sound.SoundManager;
import miridex.iqkaland.sound.SoundType;

public class TaskCardView extends NormalTextView
{
    private int verticalPadding, horizontalLargePadding, horizontalSmallPadding, color;
    private SoundManager.SoundPlayer soundPlayer; private OnClickListener myListener;
    boolean flipped = false; private boolean ready = false, paddingSet = false;

    public TaskCardView(Context context)
    {
        super(context); init();
    }

    public TaskCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs); init();
    }

    public TaskCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr); init();
    }

    /**
     * A copy of the listener is kept so the flip can detach it and later reattach the same one.
     */
    public void setOnClickListener(final OnClickListener l)
    {
        super.setOnClickListener(l);
        this.myListener = l;
    }

    public void setSoundPlayer(SoundManager.SoundPlayer soundPlayer)
    {
        this.soundPlayer = soundPlayer;
    }

    private void init()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) this.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        this.color = Color.BLACK;
        setGravity(Gravity.CENTER_VERTICAL);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        this.setBackgroundResource(R.drawable.card_back);
    }

    public void showAfterText(boolean doneWell, final String text, final Runnable doWhenReady)
    {
        ready = true;
        // The result colour is chalkboard3 when doneWell is true and maroon otherwise; it is
        // applied only when the flip reaches its midpoint.
        this.color = getContext().getResources().getColor(doneWell ? R.color.chalkboard3 : R.color.maroon);
        show(text, true, doWhenReady);
    }

    /**
     * Shows the text on the card's front side, flipping the card over first if requested.
     *
     * @param shownText the text to show on the card's surface
     * @param flip whether to flip the card and set the text; if false only doWhenReady is run
     * @param doWhenReady Runnable to call when the flip animation is finished
     */
    public void show(final String shownText, final boolean flip, final Runnable doWhenReady)
    {
        if (!paddingSet)
        {
            int width = getWidth();
            // A zero width means the view is not laid out yet, so the same call is retried every
            // 500 ms until it is.
            if (width == 0)
            {
                postDelayed(new Runnable()
                {
                    public void run()
                    {
                        show(shownText, flip, doWhenReady);
                    }
                }, 500);
                return;
            }
            // E.g. width 300 gives 20 at top and bottom, 25 on the left and 100 on the right. The
            // back and the normal front use the wide right padding; the ready front uses 25 on
            // both sides.
            verticalPadding = width / 15;
            horizontalLargePadding = width / 3;
            horizontalSmallPadding = width / 12;

            setPadding(horizontalSmallPadding, verticalPadding, horizontalLargePadding, verticalPadding);
            paddingSet = true;
        }

        // flipped is set even when flip is false; in that case the text stays unchanged and only
        // the callback runs.
        flipped = true;
        if (flip)
        {
            // Taps do nothing while the card turns, until the listener is reattached at the end.
            super.setOnClickListener(null);
            if (soundPlayer != null) soundPlayer.playSound(SoundType.FLIP_CARD);
            animate().scaleX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).withEndAction(new Runnable()
            {
                public void run()
                {
                    if (ready) setPadding(horizontalSmallPadding, verticalPadding, horizontalSmallPadding, verticalPadding);

                    // The face is swapped at zero width, when the card is edge-on, so the change
                    // is not seen.
                    setBackgroundResource(ready ? R.drawable.card_front_ready : R.drawable.card_front);
                    setTextColor(color);
                    setText(shownText);
                    animate().scaleX(1).withEndAction(new Runnable()
                    {
                        public void run()
                        {
                            TaskCardView.super.setOnClickListener(myListener);
                            if (doWhenReady != null) doWhenReady.run();
                        }
                    });
                }
            });
        }
        else if (doWhenReady != null) doWhenReady.run();
    }

    public void removeListener()
    {
        super.setOnClickListener(null);
    }

    public void setBack()
    {
        // The paddings come from the values computed in show, so before the first measured show
        // they are all zero.
        flipped = false; ready = false; color = Color.BLACK;
        setPadding(horizontalSmallPadding, verticalPadding, horizontalLargePadding, verticalPadding);
        this.setBackgroundResource(R.drawable.card_back);
        setText("");
    }
}
