/*
 * Renders a board image into a bitmap sized to the view and marks the user's and the bot's current
 * places on it with arrows. The place indices set through placeUserOn, placeBotOn or
 * placeUserAndBot index PLACE_POSITIONS_PERCENT, whose fractions of the width and height locate
 * each place. Each change of place, and each measure that changes the size, rebuilds the whole
 * bitmap in createBitmap and hands it to the image view; until the view has a non-zero size,
 * places are only stored. drawRect and the two Rect fields are scratch rectangles reused by all
 * drawing methods.
 */
package miridex.iqkaland.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import miridex.iqkaland.R;

public class CartoonTable extends AppCompatImageView {

    private RectF drawRect;
    /**
     * Arrow side length in pixels, one tenth of the measured width; arrowSizeHalf centres the
     * arrow horizontally on a place.
     */
    private float arrowSize;
    private int width, height;
    /**
     * Board place indices; -1 means that arrow is not drawn.
     */
    private int userCurrentPlace, botCurrentPlace;

    private float arrowSizeHalf;
    private Rect bmpRect, arrowRect;
    private Paint bmpPaint;


    public CartoonTable(Context context) {
        super(context);
        init();
    }

    public CartoonTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartoonTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        userCurrentPlace = botCurrentPlace = -1;
        setAdjustViewBounds(true);
        bmpRect = new Rect();
        arrowRect = new Rect();

        drawRect = new RectF(0, 0, 0, 0);
        bmpPaint = new Paint();
        // Filtering smooths the board and arrow images when they are scaled into their destination
        // rectangles.
        bmpPaint.setFilterBitmap(true);
    }


    /**
     * Each entry is {x, y} as a fraction of the view's width and height. Any place index passed to
     * the setters, other than -1, must lie within this array.
     */
    public static final float[][] PLACE_POSITIONS_PERCENT = new float[][]{
            {0.1f, 0.91f},
            {0.23f, 0.93f},
            {0.29f, 0.94f},
            {0.36f, 0.93f},
            {0.43f, 0.95f},
            {0.5f, 0.95f},
            {0.565f, 0.92f},
            {0.64f, 0.95f},
            {0.71f, 0.97f},
            {0.77f, 0.93f},
            {0.83f, 0.95f},
            {0.9f, 0.95f},
            {0.95f, 0.95f},
            {0.94f, 0.85f},
            {0.93f, 0.79f},
            {0.9f, 0.74f},
            {0.87f, 0.68f},
            {0.85f, 0.62f},
            {0.83f, 0.58f},
            {0.81f, 0.53f},
            {0.82f, 0.45f},
            {0.82f, 0.39f},
            {0.79f, 0.32f},
            {0.74f, 0.29f},
            {0.68f, 0.35f},
            {0.62f, 0.34f},
            {0.55f, 0.36f},
            {0.5f, 0.32f},
            {0.46f, 0.42f},
            {0.4f, 0.44f},
            {0.36f, 0.39f},
            {0.36f, 0.31f},
            {0.36f, 0.26f},
            {0.31f, 0.21f},
            {0.27f, 0.17f},
            {0.23f, 0.14f},
            {0.18f, 0.11f},
            {0.11f, 0.1f},
            {0.05f, 0.12f},
            {0.03f, 0.07f},
            {0.08f, 0.04f},
            {0.15f, 0.04f},
            {0.23f, 0.04f},
            {0.305f, 0.04f},
            {0.37f, 0.06f},
            {0.43f, 0.07f},
            {0.5f, 0.06f},
            {0.56f, 0.05f},
            {0.62f, 0.05f},
            {0.68f, 0.06f},
            {0.77f, 0.07f},
            {0.83f, 0.09f},
            {0.88f, 0.13f},
            {0.92f, 0.36f}
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so the measured dimensions are set, but the drawing uses the spec sizes
        // rather than the measured ones.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Rebuilds only on a size change, so repeated measure passes with the same specs do not
        // decode the images again. For example, a view 1000 px wide gives arrowSize 100 and
        // arrowSizeHalf 50.
        if (this.width != width || this.height != height){
            arrowSize = width / 10f;
            arrowSizeHalf = arrowSize / 2;
            this.width = width;
            this.height = height;
            createBitmap();
        }
    }

    private void createBitmap(){
        // Skips drawing while either dimension is 0, as before the first measure; places stored
        // meanwhile are drawn once onMeasure sees a real size.
        if (width == 0 || height == 0){
            return;
        }
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Canvas canvas = new Canvas(newBitmap);

        // Uses the measured size: on the first measure, before layout, getWidth/getHeight are
        // still 0.
        drawRect.set(0, 0, width, height);

        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cartoon_table);
        bmpRect.set(0,0, bmp.getWidth(), bmp.getHeight());
        // Stretches the whole source image to fill the view, ignoring its aspect ratio.
        canvas.drawBitmap(bmp, bmpRect, drawRect, bmpPaint);

        // The bot arrow is drawn first, so the user arrow lands on top where the two overlap.
        if (botCurrentPlace != -1){
            placeBotArrow(canvas);
        }

        if (userCurrentPlace != -1){
            placeUserArrow(canvas);
        }

        setImageBitmap(newBitmap);
    }

    private void placeUserArrow(Canvas canvas){
        boolean botOnUserPlace = botCurrentPlace == userCurrentPlace; // наложение друг на друга
        // When both stand on the same place, the user arrow shifts 1% right and down while the bot
        // arrow shifts 1% left and up, which keeps both arrows visible.
        float xPercent = PLACE_POSITIONS_PERCENT[userCurrentPlace][0] + (botOnUserPlace ? 0.01f : 0f);
        float yPercent = PLACE_POSITIONS_PERCENT[userCurrentPlace][1] + (botOnUserPlace ? 0.01f : 0f);
        // Example: width 1000, height 800 and place 0 give x = round(1000 × 0.1) = 100 and y =
        // round(800 × 0.91) = 728.
        int xPosition = Math.round(width * xPercent);
        float yPosition = Math.round(height * yPercent);

        // An arrow normally sits above the point with its tip on it. Near the top edge it would
        // leave the view, so an upward arrow is drawn below the point instead. With height 800 and
        // arrowSize 100, a y fraction of 0.04 gives y = 32, and 32 − 100 < 0, so the arrow spans y
        // 32 to 132.
        boolean arrowUp = yPosition - arrowSize < 0;
        Resources res = getContext().getResources();

        if (arrowUp){
            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.arrow_smal_upl);
            arrowRect.set(0,0, bmp.getWidth(), bmp.getHeight());
            drawRect.set(xPosition - arrowSizeHalf, yPosition, xPosition + arrowSizeHalf, yPosition + arrowSize);
            canvas.drawBitmap(bmp, arrowRect, drawRect, bmpPaint);
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.arrow_small);
            arrowRect.set(0,0, bmp.getWidth(), bmp.getHeight());
            // Place 0 from the example above yields the rectangle from (50, 628) to (150, 728).
            drawRect.set(xPosition - arrowSizeHalf, yPosition - arrowSize, xPosition + arrowSizeHalf, yPosition);
            canvas.drawBitmap(bmp, arrowRect, drawRect, bmpPaint);
        }
    }

    /**
     * Same placement as placeUserArrow, using the bot's drawables and subtracting the overlap
     * offset instead of adding it.
     */
    private void placeBotArrow(Canvas canvas){
        boolean botOnUserPlace = botCurrentPlace == userCurrentPlace;
        // наложение друг на друга
        float xPercent = PLACE_POSITIONS_PERCENT[botCurrentPlace][0] - (botOnUserPlace ? 0.01f : 0f);
        float yPercent = PLACE_POSITIONS_PERCENT[botCurrentPlace][1] - (botOnUserPlace ? 0.01f : 0f);
        int xPosition = Math.round(width * xPercent);
        float yPosition = Math.round(height * yPercent);

        boolean arrowUp = yPosition - arrowSize < 0;
        Resources res = getContext().getResources();

        if (arrowUp){
            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.bot_arrow_small_up);
            arrowRect.set(0,0, bmp.getWidth(), bmp.getHeight());
            drawRect.set(xPosition - arrowSizeHalf, yPosition, xPosition + arrowSizeHalf, yPosition + arrowSize);
            canvas.drawBitmap(bmp, arrowRect, drawRect, bmpPaint);
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.bot_arrow_small);
            arrowRect.set(0,0, bmp.getWidth(), bmp.getHeight());
            drawRect.set(xPosition - arrowSizeHalf, yPosition - arrowSize, xPosition + arrowSizeHalf, yPosition);
            canvas.drawBitmap(bmp, arrowRect, drawRect, bmpPaint);
        }
    }

    /**
     * Redraws at once; passing -1 hides the user arrow again.
     */
    public void placeUserOn(int userCurrentPlace) {
        this.userCurrentPlace = userCurrentPlace;
        createBitmap();
    }

    public void placeBotOn(int botCurrentPlace) {
        this.botCurrentPlace = botCurrentPlace;
        createBitmap();
    }

    /**
     * Updates both places with a single bitmap rebuild instead of two.
     */
    public void placeUserAndBot(int userCurrentPlace, int botCurrentPlace) {
        this.userCurrentPlace = userCurrentPlace;
        this.botCurrentPlace = botCurrentPlace;
        createBitmap();
    }
}
