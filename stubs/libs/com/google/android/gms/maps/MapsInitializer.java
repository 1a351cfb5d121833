// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps), whose map
// needs Google Play services on the device. It draws no map; it keeps what the app sets.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    /**
     * Nothing needs setting up; always reports success (0).
     */
    public static int initialize(Context context) {
        return 0;
    }
}
