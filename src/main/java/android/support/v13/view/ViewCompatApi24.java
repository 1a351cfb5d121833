package android.support.v13.view;

import android.content.ClipData;
import android.view.View;

/**
 * The drag-and-drop calls that exist on View from Android N (API 24), used by ViewCompat there.
 */
class ViewCompatApi24 {

    static boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
        return view.startDragAndDrop(data, shadowBuilder, myLocalState, flags);
    }

    static void cancelDragAndDrop(View view) {
        view.cancelDragAndDrop();
    }

    static void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
        view.updateDragShadow(shadowBuilder);
    }
}
