// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps), whose map
// needs Google Play services on the device. It draws no map; it keeps what the app sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Either a camera position, or bounds to fit with a padding in pixels.
 */
public final class CameraUpdate {

    final CameraPosition cameraPosition;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.padding = padding;
    }
}
