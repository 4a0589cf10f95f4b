/*
 * Text view that, in every constructor, swaps in the typeface TypeFaces.getTypeFace returns for
 * fonts/simple.ttf. If that returns null, the typeface from the XML attributes or style stays in
 * use.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import miridex.iqkaland.util.TypeFaces;

public class SimpleTextView extends AppCompatTextView {

    public SimpleTextView(Context context) {
        super(context);
        initCustomView();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView();
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomView();
    }

    private void initCustomView() {
        Typeface font = TypeFaces.getTypeFace(getContext(), "fonts/simple.ttf");
        if (font != null) {
            setTypeface(font);
        }
    }
}
