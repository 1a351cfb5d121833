// Stand-in for com.synnapps:carouselview (0.1.x) ImageListener, which no registry serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
