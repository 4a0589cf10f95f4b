/*
 * Image view that shows one of 15 mask pictures chosen by index and notifies a listener when a tap
 * lands on a non-transparent pixel of that picture. Touch down records the point, and touch up
 * goes through performClick, which posts touchRunnable to scale the point onto the bitmap and test
 * its alpha. setReady swaps in the matching ready picture, plays a pulse, and from then on touches
 * are ignored and the hit test returns early. setMaskIndex must run before a touch is handled,
 * since the runnable reads the bitmap, and a listener must be set before a hit.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;

import miridex.iqkaland.R;

public class TouchMask extends AppCompatImageView {

    /**
     * MASK_RES and READY_RES are parallel, so index i in both belongs to the same mask and
     * maskIndex must be 0 to 14.
     */
    static final int MASK_RES[] =
            {R.drawable.mask0, R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4, R.drawable.mask5, R.drawable.mask6, R.drawable.mask7,
                    R.drawable.mask8, R.drawable.mask9, R.drawable.mask10, R.drawable.mask11, R.drawable.mask12, R.drawable.mask13, R.drawable.mask14};


    static final int READY_RES[] =
            {R.drawable.ready0, R.drawable.ready1, R.drawable.ready2, R.drawable.ready3, R.drawable.ready4, R.drawable.ready5, R.drawable.ready6, R.drawable.ready7,
                    R.drawable.ready8, R.drawable.ready9, R.drawable.ready10, R.drawable.ready11, R.drawable.ready12, R.drawable.ready13, R.drawable.ready14};


    /**
     * Once setReady sets this flag, nothing shown clears it.
     */
    boolean ready;
    private int maskIndex;
    private Bitmap bitmap;
    TouchMaskListener listener;
    /**
     * These hold the last ACTION_DOWN point in view coordinates, read later by touchRunnable.
     */
    float x;
    float y;
    private Runnable touchRunnable;

    public void setListener(TouchMaskListener listener) {
        this.listener = listener;
    }

    public void setReady() {
        this.ready = true;
        createBitmap();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // CycleInterpolator(1) runs one full sine cycle over 1200 ms after a 200 ms delay.
                // The scale swings up to 1.05, down below 1 by the same amount, and ends at its
                // starting size.
                animate().scaleX(1.05f).scaleY(1.05f).setInterpolator(new CycleInterpolator(1f)).setDuration(1200);
            }
        }, 200);
    }

    public interface TouchMaskListener {
        void onReady();
    }

    public TouchMask(Context context) {
        super(context);
        init();
    }

    public TouchMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setAdjustViewBounds(true);


        touchRunnable = new Runnable() {
            @Override
            public void run() {
                // The flag is checked again because the runnable runs after the touch, when
                // setReady may already have been called.
                if (ready) return;
                // map the touch point onto the mask bitmap and accept only non-transparent pixels
                int pixelX = (int) ((x / getWidth()) * bitmap.getWidth());
                int pixelY = (int) ((y / getHeight()) * bitmap.getHeight());
                if (pixelX >= 0 && pixelY >= 0 && pixelX < bitmap.getWidth() && pixelY < bitmap.getHeight() && Color.alpha(bitmap.getPixel(pixelX, pixelY)) > 0) {
                    listener.onReady();
                }
            }
        };
    }

    public void setMaskIndex(int index) {
        this.maskIndex = index;
        createBitmap();
    }

    private void createBitmap() {
        int res = ready ? READY_RES[maskIndex] : MASK_RES[maskIndex];
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), res);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Once ready, returning false here means later gestures are not consumed.
        if (ready) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;

            case MotionEvent.ACTION_UP:
                performClick();
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The hit test is posted to run after the current event is handled rather than inside it.
        post(touchRunnable);
        return true;
    }
}
