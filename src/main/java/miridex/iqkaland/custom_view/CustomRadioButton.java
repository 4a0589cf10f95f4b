/*
 * RadioButton that applies the fonts/simple.ttf typeface from TypeFaces in each of its three
 * constructors.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import miridex.iqkaland.util.TypeFaces;

/**
 * RadioButton egyedi betűtípussal
 */
public class CustomRadioButton extends AppCompatRadioButton {
	
	public CustomRadioButton(Context context) {
		super(context);
		init();
	}
	
	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		// Runs after super, so it replaces any typeface set by the inherited style or attributes.
		setTypeface(TypeFaces.getTypeFace(getContext(), "fonts/simple.ttf"));
	}
}
