// Stand-in for the ads SDK: no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here. The real SDK starts its ad service.
     */
    public static void initialize(Context context, String appId) {
    }
}
