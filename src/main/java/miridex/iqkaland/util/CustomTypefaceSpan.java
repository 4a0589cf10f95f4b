package miridex.iqkaland.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A {@link android.text.style.TypefaceSpan} that applies a given
 * {@link Typeface} instance instead of a font family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    private CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface oldTf = paint.getTypeface();
        int oldStyle = (oldTf == null) ? Typeface.NORMAL : oldTf.getStyle();

        // Style bits the old typeface had but the new one lacks are faked with fake bold and skew.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right like italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    //returns a spanned string, when icon is on the start of the line.
    public static CharSequence getTextWithIcon(Context context, String text) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);

        // The span covers the first two chars, so the text must have at least two; shorter text
        // makes setSpan throw.
        str.setSpan(new CustomTypefaceSpan("", TypeFaces.getTypeFace(context, "fonts/icon.ttf")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return str;
    }

    //returns a spanned string, when icon is on the start of the line.
    public static CharSequence getTextWithOutlineIcon(Context context, String text) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);

        str.setSpan(new CustomTypefaceSpan("", TypeFaces.getTypeFace(context, "fonts/icon_outline.ttf")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return str;
    }

    //returns a spanned string, when icon is on the end of the line.
    public static CharSequence getTextWithEndIcon(Context context, String text) {

        SpannableStringBuilder str = new SpannableStringBuilder(text);

        // Covers the last two chars; text shorter than two gives a negative start and setSpan
        // throws.
        str.setSpan(new CustomTypefaceSpan("", TypeFaces.getTypeFace(context, "fonts/icon.ttf")), str.length() - 2, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return str;
    }

}
