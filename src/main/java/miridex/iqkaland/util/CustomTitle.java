/*
 * Always returns null; no title view is built from the context, title, icon or colour given.
 */
package miridex.iqkaland.util;

import android.content.Context;
import android.view.View;

class CustomTitle {

	public static View getCustomDialogTitleWithIcon(Context context, String customTitle, int iconRes, String colorID) {
		return null;
	} //getCustomDialogTitleWithIcon

}
