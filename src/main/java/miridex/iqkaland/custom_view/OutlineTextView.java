/*
 * Text view that sets the typeface loaded for fonts/title.ttf in each of its three constructors
 * through TypeFaces.getTypeFace. A null result leaves the inherited typeface in place, so a font
 * that cannot be loaded does not break inflation.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import miridex.iqkaland.util.TypeFaces;

public class OutlineTextView extends AppCompatTextView {


    public OutlineTextView(Context context) {
        super(context);
        initCustomView();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView();
    }

    public OutlineTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initCustomView();
    }

    private void initCustomView() {
        Typeface font = TypeFaces.getTypeFace(getContext(), "fonts/title.ttf");
        if (font != null) {
            setTypeface(font);
        }
    }
}
