package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;

import java.util.ArrayList;

import miridex.iqkaland.sound.SoundType;

/**
 * Image that takes the drops of a drag task. The alpha of the mask bitmap under the drop point is the
 * drop area (0, 1, 2, ...); the items placed by the task are drawn over the mask.
 */
public class DragMask extends AppCompatImageView {

    /**
     * Both callbacks are called on the handler the listener returns, never inside the drag event
     * itself.
     */
    public interface DragMaskListener {
        /**
         * @param view     the dragged view (the local state of the drag)
         * @param dropArea the alpha of the mask pixel under the drop point
         * @param x        drop point in the mask's own pixels
         * @param y        drop point in the mask's own pixels
         */
        void onDrop(View view, int dropArea, int x, int y);

        void playSound(SoundType soundType);

        Handler getHandler();
    }

    /**
     * An item placed on the mask: its box is centred at the given fraction of the mask size.
     */
    private static class Item {
        final Drawable drawable;
        final int width;
        final int height;
        final float xPercent;
        final float yPercent;

        Item(Drawable drawable, int width, int height, float xPercent, float yPercent) {
            this.drawable = drawable;
            this.width = width;
            this.height = height;
            this.xPercent = xPercent;
            this.yPercent = yPercent;
        }
    }

    private DragMaskListener listener;
    /**
     * The mask bitmap unscaled, so the area numbers in its alpha are read as stored.
     */
    private Bitmap bitmap;
    /**
     * Items are drawn in the order they were added, so a later item covers an earlier one.
     */
    private final ArrayList<Item> items = new ArrayList<>();

    public DragMask(Context context) {
        super(context);
        init();
    }

    public DragMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The mask fills the view, so a point of the view maps to the bitmap by proportion and the
        // item fractions are fractions of the picture too.
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * A null listener unlinks the mask: drops are then ignored.
     */
    public void setListener(DragMaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Density scaling would blend the area numbers at the borders of the areas.
        options.inScaled = false;
        // This is decoded apart from the drawable that is shown, so the pixels read on a drop are
        // the resource's own.
        bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
    }

    /**
     * Removes the placed items, for the next task.
     */
    public void reload() {
        items.clear();
        invalidate();
    }

    /**
     * Shows the item in a size x size box centred at the given fraction of the mask's width and height.
     */
    public void addItem(int res, int size, float xPercent, float yPercent) {
        addItem(res, size, size, xPercent, yPercent);
    }

    /**
     * Shows the item in a width x height box centred at the given fraction of the mask's width and
     * height.
     */
    public void addItem(int res, int width, int height, float xPercent, float yPercent) {
        // Each item holds its own drawable, whose bounds are set again at every draw.
        items.add(new Item(getResources().getDrawable(res), width, height, xPercent, yPercent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Item item : items) {
            // The drawable keeps its aspect ratio inside the box, as in the item tray.
            int w = item.width;
            int h = item.height;
            int iw = item.drawable.getIntrinsicWidth();
            int ih = item.drawable.getIntrinsicHeight();
            if (iw > 0 && ih > 0) {
                // Example: box 100 x 100, picture 200 x 100. The ratio 2 is above 1, so h =
                // round(100 * 100 / 200) = 50 and the item is drawn 100 x 50.
                if ((float) iw / ih > (float) w / h) {
                    h = Math.round((float) w * ih / iw);
                } else {
                    w = Math.round((float) h * iw / ih);
                }
            }
            int cx = Math.round(item.xPercent * getWidth());
            int cy = Math.round(item.yPercent * getHeight());
            // Right is left + w, not cx + w / 2, so an odd size keeps its full width. For w = 51
            // and cx = 100 the bounds are 75 to 126.
            item.drawable.setBounds(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            item.drawable.draw(canvas);
        }
    }

    /**
     * Accepts every drag (ACTION_DRAG_STARTED must return true to get the drop); on ACTION_DROP
     * the listener gets the dragged view, the area and the point on its handler.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP && listener != null) {
            // The listener is taken now, so the posted drop goes to the listener of the drop time
            // even if setListener changes it.
            final DragMaskListener dropListener = listener;
            final View view = (View) event.getLocalState();
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            // the view point maps to the bitmap by proportion (the mask is drawn fitXY)
            int bitmapX = x * bitmap.getWidth() / getWidth();
            int bitmapY = y * bitmap.getHeight() / getHeight();
            // The area number is 0..255.
            final int dropArea = Color.alpha(bitmap.getPixel(bitmapX, bitmapY));
            // The drop event returns before the sound and onDrop run.
            dropListener.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    dropListener.playSound(SoundType.DROP);
                    dropListener.onDrop(view, dropArea, x, y);
                }
            });
        }
        return true;
    }
}
