// Stand-in for com.synnapps:carouselview (0.1.x) ViewListener, which no registry serves.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
