/*
 * Text view that applies the typeface TypeFaces.getTypeFace returns for fonts/crayon.ttf from each
 * constructor. A null typeface is skipped, leaving the one from the view's attributes.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import miridex.iqkaland.util.TypeFaces;

public class TitleTextView extends AppCompatTextView {

    public TitleTextView(Context context) {
        super(context);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface font = TypeFaces.getTypeFace(getContext(), "fonts/crayon.ttf");
        if (font != null) {
            setTypeface(font);
        }
    }
}
