// Stand-in for the Google Mobile Ads SDK (not served by any registry): no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context) {
	}
}
