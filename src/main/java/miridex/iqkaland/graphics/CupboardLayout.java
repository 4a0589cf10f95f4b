/*
 * Shows a cupboard whose doors open to reveal four items, then close and reopen on empty shelves.
 * onShow inflates a fresh cupboard layout over this frame, fades it in, fills its four shelf
 * images once the fade ends and opens the doors after 300 ms. hideItems must follow a show, since
 * it animates the door views that onShow finds, and onDismiss fades the layout out and removes it.
 * Door sounds play only when a sound player has been set.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import miridex.iqkaland.R;
import miridex.iqkaland.game.task_card.CupboardItem;
import miridex.iqkaland.sound.SoundManager;
import miridex.iqkaland.sound.SoundType;

public class CupboardLayout extends FrameLayout {
    View leftDoor;
    View rightDoor;
    ImageView bottomLeftV;
    ImageView bottomRightV;
    ImageView topLeftV;
    ImageView topRightV;
    /**
     * Current cupboard layout added by onShow; onDismiss clears it after removal.
     */
    ConstraintLayout child;
    boolean visible;

    /**
     * Cached on the first show as 20% of this layout's width and used as the right door's pivot; a
     * layout 500 px wide gives 100. Later size changes do not update it.
     */
    int doorWidth;
    SoundManager.SoundPlayer soundPlayer;

    public void setSoundPlayer(SoundManager.SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    public CupboardLayout(Context context) {
        super(context);
    }

    public CupboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CupboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onShow(final CupboardItem[] items) {

        if (doorWidth == 0) {
            doorWidth = Math.round(getWidth() * 0.2f);
        }

        visible = true;
        // Inflated without a parent, so addView gives it FrameLayout's default match-parent size.
        child = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.cupboard_layout, null);

        leftDoor = child.findViewById(R.id.leftDoor);
        bottomLeftV = child.findViewById(R.id.bottomLeftItem);
        bottomRightV = child.findViewById(R.id.bottomRightItem);
        topLeftV = child.findViewById(R.id.topLeftItem);
        topRightV = child.findViewById(R.id.topRightItem);
        rightDoor = child.findViewById(R.id.rightDoor);

        child.setAlpha(0f);
        addView(child);
        // The item images are set only after the 200 ms fade-in ends. items must hold at least
        // four entries, which are read in the order top-left, bottom-left, top-right,
        // bottom-right.
        child.animate().alpha(1f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                topLeftV.setImageResource(items[0].getImageResLarge());
                bottomLeftV.setImageResource(items[1].getImageResLarge());
                topRightV.setImageResource(items[2].getImageResLarge());
                bottomRightV.setImageResource(items[3].getImageResLarge());
            }
        });

        // The doors start opening 100 ms after the fade finishes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openDoors();
            }
        }, 300);
    }

    private void openDoors() {
        if (soundPlayer != null) {
            soundPlayer.playSound(SoundType.DOOR_OPEN);
        }
        // Scaling to -0.5 around these pivots mirrors each door to the outer side of its hinge at
        // half width, which is the open position.
        leftDoor.setPivotX(0);
        rightDoor.setPivotX(doorWidth);
        leftDoor.animate().scaleX(-0.5f).setDuration(750);
        rightDoor.animate().scaleX(-0.5f).setDuration(750);
    }

    public void hideItems(final Runnable doWhenHidden) {
        if (soundPlayer != null) {
            soundPlayer.playSound(SoundType.DOOR_CLOSE);
        }
        // Each door closes back to scale 1 over 750 ms. Then, with the door shut, its shelf images
        // are hidden and it reopens over another 750 ms.
        leftDoor.animate().scaleX(1).setDuration(750).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (soundPlayer != null) {
                    soundPlayer.playSound(SoundType.DOOR_OPEN);
                }
                topLeftV.setVisibility(GONE);
                bottomLeftV.setVisibility(GONE);
                leftDoor.animate().scaleX(-0.5f).setDuration(750);
            }
        });

        rightDoor.animate().scaleX(1).setDuration(750).withEndAction(new Runnable() {
            @Override
            public void run() {
                topRightV.setVisibility(GONE);
                bottomRightV.setVisibility(GONE);
                rightDoor.animate().scaleX(-0.5f).setDuration(750);
            }
        });
        // The callback runs 1800 ms after the call, 300 ms after both 1500 ms door sequences end.
        postDelayed(doWhenHidden, 1800);
    }


    /**
     * The layout is removed only when the 200 ms fade ends; a show started sooner adds its own,
     * which the fade's end leaves in place.
     */
    public void onDismiss() {
        visible = false;
        if (child != null) {
            final ConstraintLayout dismissed = child;
            child.animate().setDuration(200).alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    removeView(dismissed);
                    if (child == dismissed) {
                        child = null;
                    }
                }
            });
        }
    }
}
