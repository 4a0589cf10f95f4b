/*
 * Image view that paints its own picture: the red button background stretched over the whole view,
 * a child image and a single-player table icon side by side in the top three quarters, and a text
 * label in the strip below. onMeasure stores the measured size and rebuilds the bitmap only when
 * the size changes, and reloadChildBmp swaps the child image resource and rebuilds as well.
 * createBitmap returns early while either side is zero, so calls made before the first measure
 * draw nothing. Paints and rects are created once in init and reused by every rebuild.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.util.ConvertHelper;
import miridex.iqkaland.util.DrawUtils;
import miridex.iqkaland.util.TypeFaces;

public class SingleGameButton extends AppCompatImageView {

    private int padding;
    private int smallPadding;
    private int width;
    private int height;
    private int childRes;
    private Rect childSourceRect;
    private Rect tableIconSourceRect;
    private RectF destRect;
    private Paint bitmapPaint;
    private Paint textPaint;


    public SingleGameButton(Context context) {
        super(context);
        init();
    }

    public SingleGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleGameButton(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);

        // An unchanged size skips the rebuild, so repeated measure passes do not decode resources
        // and allocate a full-size bitmap again.
        if (width == newWidth && height == newHeight) return;
        width = newWidth;
        height = newHeight;
        createBitmap();
    }

    /**
     * childIndex is an index into Settings.CHILD_IMAGE_RESOURCES; an index outside the array throws.
     */
    public void reloadChildBmp(int childIndex) {
        this.childRes = Settings.CHILD_IMAGE_RESOURCES[childIndex];
        createBitmap();
    }

    private void init() {
        Context context = getContext();
        padding = (int) ConvertHelper.convertDpToPixel(12f, context);
        smallPadding = (int) ConvertHelper.convertDpToPixel(2f, context);
        // The first child image comes from Settings, and reloadChildBmp replaces it later.
        childRes = Settings.getChildImageRes(context);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        childSourceRect = new Rect();
        tableIconSourceRect = new Rect();
        destRect = new RectF(0, 0, 0, 0);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(TypeFaces.getTypeFace(getContext(), "fonts/simple.ttf"));
        // The shadow blur is padding capped at 24 px (12 dp at a density of 3 is 36 px, giving
        // 24), offset down and right by smallPadding.
        int shadowSize = Math.min(24, padding);
        textPaint.setShadowLayer(shadowSize, smallPadding, smallPadding, Color.BLACK);
    }

    private void createBitmap() {

        if (width == 0 || height == 0) return;
        Resources res = getResources();

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Canvas canvas = new Canvas(bmp);

        // Both source bitmaps are decoded again on every rebuild, and their aspect ratios decide
        // how wide each is drawn.
        Bitmap childBmp = BitmapFactory.decodeResource(res, childRes);
        float childRatio = (float) childBmp.getWidth() / childBmp.getHeight();

        Bitmap tableIconBmp = BitmapFactory.decodeResource(res, R.drawable.game_table_icon_single);
        float tableIconRatio = (float) tableIconBmp.getWidth() / tableIconBmp.getHeight();

        Drawable bgRect = res.getDrawable(R.drawable.button_bg_red);

        childSourceRect.set(0, 0, childBmp.getWidth(), childBmp.getHeight());
        tableIconSourceRect.set(0, 0, tableIconBmp.getWidth(), tableIconBmp.getHeight());

        bgRect.setBounds(0, 0, width, height);

        bgRect.draw(canvas);


        // Worked layout with width 600, height 200, padding 24 and smallPadding 4: bmpViewHeight
        // is 150, so each image is 122 tall. A child ratio of 1 and an icon ratio of 2 give widths
        // 122 and 244.
        float bmpViewHeight = height / 4f * 3f;
        float childViewWidth = (bmpViewHeight - smallPadding - padding) * childRatio;
        float tableIconViewWidth = (bmpViewHeight - smallPadding - padding) * tableIconRatio;
        // This is the x of the gap between the two images, which sit centered as a pair.
        // Continuing the example, (600 - 366) / 2 + 122 = 239, so the child spans 113 to 235 and
        // the icon spans 243 to 487, both from y 24 to 146.
        float imageCenterDistanceFromLeftSide = (width - (childViewWidth + tableIconViewWidth)) / 2 + childViewWidth;

        destRect.set(imageCenterDistanceFromLeftSide - childViewWidth - smallPadding
                , padding, imageCenterDistanceFromLeftSide - smallPadding, bmpViewHeight
                - smallPadding);
        canvas.drawBitmap(childBmp, childSourceRect, destRect, bitmapPaint);
        destRect.set(imageCenterDistanceFromLeftSide + smallPadding, padding
                , imageCenterDistanceFromLeftSide + tableIconViewWidth + smallPadding, bmpViewHeight
                - smallPadding);
        canvas.drawBitmap(tableIconBmp, tableIconSourceRect, destRect, bitmapPaint);

        String text = "Egyedül játszom";
        int textAreaWidth = width - padding * 2;
        // The starting text size fills the strip below the images minus padding, for example 200 -
        // 150 - 24 = 26.
        float textSize = (height - bmpViewHeight) - padding;
        textPaint.setTextSize(textSize);
        // shrink the label until it fits between the side paddings
        while (textPaint.measureText(text) > textAreaWidth && textSize > 10f) {
            // Steps of 10 px, never to zero or below, which a paint ignores: on a button too
            // narrow for the label the last size above zero is kept.
            textSize -= 10f;
            textPaint.setTextSize(textSize);
        }
        // The label is anchored at the horizontal middle with y = height - (height - bmpViewHeight
        // + padding / 2) / 2, using integer halving of padding. In the example that is 200 - (50 +
        // 12) / 2 = 169, inside the bottom strip.
        DrawUtils.drawTextCentered(text, width / 2, (int) (height - (height - bmpViewHeight + padding / 2) / 2f), textPaint, canvas);


        // Each rebuild hands a newly allocated bitmap to the view, replacing the previous one.
        setImageBitmap(bmp);
    }
}
