/*
 * Draws a text or a bitmap on a canvas so that its centre falls on a given point.
 */
package miridex.iqkaland.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawUtils {



    /*draw a text, centered to the specified coordinates.*/
    public static void drawTextCentered(String text, int cx, int cy, Paint paint, Canvas c)  {
        // Half the measured text width is subtracted so that the text's horizontal middle lands on
        // cx.
        int xPos = (cx) - ((int) (paint.measureText(text) / 2.0f));
        // Ascent is negative, so for ascent −30 and descent 10 this gives cy + 10 as the baseline,
        // which centres the glyphs vertically on cy.
        int yPos = (int) ((cy) - ((paint.descent() + paint.ascent()) / 2.0f)) ;

        c.drawText(text, xPos, yPos, paint);
    }


    /* draws a center-placed bitmap. */
    public static void drawBitmapWithMiddlePoint(Bitmap bitmap, Paint paint, Rect rect, Canvas c, float width, float height, Point middlePoint)  {
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;

        // Builds a width × height destination centred on middlePoint; the bitmap region in rect is
        // scaled to fill it.
        RectF destRect = new RectF(middlePoint.x - halfWidth, middlePoint.y - halfHeight, middlePoint.x + halfWidth, middlePoint.y + halfHeight);

        c.drawBitmap(bitmap, rect, destRect, paint);
    }
}
