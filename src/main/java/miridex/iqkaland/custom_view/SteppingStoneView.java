/*
 * Draws one board field as a bitmap: a rounded rectangle in the field's stone colour with an
 * overlay, a task-card sign on fields flagged in BoardData.PULL_CARD, a picture and label on
 * fields 0 and 53, and then the bot and the user's child figures when their places match this
 * field. All bitmaps, drawables and figure positions come from the shared BoardAdapter, and the
 * colour is indexed by field in BoardData.STONE_COLORS. The bitmap is rebuilt from onMeasure when
 * the size changes and from setField. The landscape flag only moves the bot and child figures.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;

import miridex.iqkaland.R;
import miridex.iqkaland.game.BoardData;
import miridex.iqkaland.game.board.BoardAdapter;
import miridex.iqkaland.util.ConvertHelper;
import miridex.iqkaland.util.DrawUtils;
import miridex.iqkaland.util.TypeFaces;

public class SteppingStoneView extends AppCompatImageView {

    private final BoardAdapter adapter;
    private final boolean landscape;

    private int width;
    private int height;
    /**
     * The field is an index into the BoardData arrays. A value of -1 makes createBitmap return
     * early, so the previously set image stays shown.
     */
    private int field;
    /**
     * 8 dp in pixels, used as the inset, half the corner radius and the outline stroke width.
     */
    private final int padding;

    private final RectF fullRect;
    private final Paint rectPaint;
    private final Paint bitmapPaint;
    private final Paint textPaint;
    /**
     * This is the outline colour of the Start and Cél labels.
     */
    private final int dkgreen;
    private final Rect childSource;
    private Rect botSource;
    private final Rect bitmapSource;
    private final RectF bitmapDest;

    public SteppingStoneView(Context context, int field, BoardAdapter adapter, boolean landscape) {
        super(context);
        this.adapter = adapter;
        this.field = field;
        this.landscape = landscape;

        padding = (int) ConvertHelper.convertDpToPixel(8f, context);

        fullRect = new RectF();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        textPaint = new Paint();
        dkgreen = context.getResources().getColor(R.color.chalkboard4);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(TypeFaces.getTypeFace(context, "fonts/normal.ttf"));
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width matters only during the STROKE pass that draws the label outline.
        textPaint.setStrokeWidth(padding);

        childSource = new Rect();
        botSource = new Rect();
        bitmapSource = new Rect();
        bitmapDest = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (width == newWidth && height == newHeight) return;
        width = newWidth;
        height = newHeight;
        createBitmap();
    }

    public void setField(int field) {
        this.field = field;
        createBitmap();
    }

    public int getField() {
        return field;
    }

    private void createBitmap() {

        if (width == 0 || height == 0 || field == -1) return;
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Canvas canvas = new Canvas(bmp);

        Bitmap childBmp = adapter.getChildBmp();
        Bitmap taskCardSign = adapter.getTaskCardSign();
        Bitmap botBmp = adapter.getBotBmp();
        // The bot bitmap may be null, so its source rect is set only when one exists. The child
        // bitmap and the task-card sign are dereferenced unconditionally.
        if (botBmp != null)
            botSource.set(0, 0, botBmp.getWidth(), botBmp.getHeight());
        childSource.set(0, 0, childBmp.getWidth(), childBmp.getHeight());
        bitmapSource.set(0, 0, taskCardSign.getWidth(), taskCardSign.getHeight());

        Drawable overlay = adapter.getCommonDrawable(BoardAdapter.CommonDrawable.OVERLAY);
        overlay.setBounds(0, 0, width, height);

        fullRect.set(0, 0, width, height);

        int color = getContext().getResources().getColor(BoardData.STONE_COLORS[field].getColorRes());

        rectPaint.setShader(null);

        rectPaint.setColor(color);

        // The corner radius is twice the padding on both axes.
        canvas.drawRoundRect(fullRect, padding * 2, padding * 2, rectPaint);

        overlay.draw(canvas);
        if (BoardData.PULL_CARD[field]) {
            // The sign is a square whose side is the width minus both paddings, placed at the top
            // regardless of height. For width 120 and padding 24 it covers 24 to 96 on both axes.
            bitmapDest.set(padding, padding, width - padding, padding + (width - (padding * 2)));
            canvas.drawBitmap(adapter.getTaskCardSign(), bitmapSource, bitmapDest, bitmapPaint);
        }

        // Fields 0 and 53 get a full-width square picture, START_SAIL or CASTLE, with a Start or
        // Cél label over its center.
        if (field == 0 || field == 53) {
            int contentSize = width - padding * 2;
            Drawable drawable = adapter.getCommonDrawable(field == 0
                    ? BoardAdapter.CommonDrawable.START_SAIL
                    : BoardAdapter.CommonDrawable.CASTLE);
            drawable.setBounds(padding, padding, padding + contentSize, padding + contentSize);
            drawable.draw(canvas);

            String string = field == 0 ? "Start" : "Cél";
            // The label size is a third of the width, for example 40 for a width of 120.
            float textSize = width / 3f;
            textPaint.setTextSize(textSize);

            // outlined pass first, then the filled text on top
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(dkgreen);
            int shadowSize = Math.min(24, padding);
            // A translucent white shadow gives the dark outline a glow. The shadow is cleared
            // before the fill pass so the white text has none.
            textPaint.setShadowLayer(shadowSize, 0, 0, 0xBBffffff);
            DrawUtils.drawTextCentered(string, width / 2, height / 2, textPaint, canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setShadowLayer(0, 0, 0, 0);
            DrawUtils.drawTextCentered(field == 0 ? "Start" : "Cél", width / 2, height / 2, textPaint, canvas);
        }

        // The bot is drawn at the adapter's bot size in the top-left corner. In landscape it
        // starts at x = 2 × padding with y = 0, and in portrait it is inset by padding on both
        // sides.
        if (field == adapter.getBotPlace()) {
            fullRect.set(landscape ? padding * 2 : padding
                    , landscape ? 0 : padding
                    , landscape ? padding * 2 + adapter.getBotBmpWidth() : padding + adapter.getBotBmpWidth()
                    , landscape ? adapter.getBotBmpHeight() : padding + adapter.getBotBmpHeight());
            canvas.drawBitmap(adapter.getBotBmp(), botSource, fullRect, bitmapPaint);
        }

        // The child is drawn after the bot so it overlaps it, at the bottom-left with x inset by
        // padding / 2. Its bottom is height - padding, except in landscape with a bot present,
        // where it touches the bottom edge. For example, height 200, child height 80 and padding
        // 24 in portrait give y 96 to 176.
        if (field == adapter.getUserPlace()) {
            boolean hasBot = adapter.getBotBmp() != null;
            fullRect.set(padding / 2f
                    , height - adapter.getChildBmpHeight() - (landscape && hasBot ? 0 : padding)
                    , adapter.getChildBmpWidth() + padding / 2f
                    , height - (landscape && hasBot ? 0 : padding));
            canvas.drawBitmap(adapter.getChildBmp(), childSource, fullRect, bitmapPaint);
        }

        setImageBitmap(bmp);
    }
}
