/*
 * Text view that applies the typeface TypeFaces.getTypeFace returns for fonts/normal.ttf,
 * whichever of its three constructors runs. When that lookup yields null, the view keeps the
 * typeface it got from its attributes and style.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import miridex.iqkaland.util.TypeFaces;

public class NormalTextView extends AppCompatTextView {

    public NormalTextView(Context context) {
        super(context);
        initCustomView();
    }

    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView();
    }

    public NormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomView();
    }

    private void initCustomView() {
        Typeface font = TypeFaces.getTypeFace(getContext(), "fonts/normal.ttf");
        if (font != null) {
            setTypeface(font);
        }
    }
}
