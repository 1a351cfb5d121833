/*
 * Routes drag-and-drop calls on a View to one of two strategies, chosen once when the class loads.
 * On Android N or later, calls go to ViewCompatApi24. On older releases, starting a drag falls
 * back to View.startDrag, while cancelling and updating the shadow do nothing. The public static
 * methods delegate to the shared impl field, which the static initializer sets before any of them
 * can run.
 */
package android.support.v13.view;

import android.content.ClipData;
import android.support.v4.os.BuildCompat;
import android.view.View;

public class ViewCompat extends android.support.v4.view.ViewCompat {

    interface ViewCompatImpl {
        boolean startDragAndDrop(View view, ClipData clipData, View.DragShadowBuilder dragShadowBuilder, Object myLocalState, int flags);
        void cancelDragAndDrop(View view);
        void updateDragShadow(View view, View.DragShadowBuilder dragShadowBuilder);
    }

    /**
     * Before N only starting a drag exists, so cancelDragAndDrop and updateDragShadow are silent
     * no-ops here rather than errors.
     */
    static class BaseViewCompatImpl implements ViewCompatImpl {
        public boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
            return view.startDrag(data, shadowBuilder, myLocalState, flags);
        }
        public void cancelDragAndDrop(View view) {
        }
        public void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
        }
    }
    static class Api24ViewCompatImpl implements ViewCompatImpl {
        public boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
            return ViewCompatApi24.startDragAndDrop(view, data, shadowBuilder, myLocalState, flags);
        }
        public void cancelDragAndDrop(View view) {
            ViewCompatApi24.cancelDragAndDrop(view);
        }
        public void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
            ViewCompatApi24.updateDragShadow(view, shadowBuilder);
        }
    }

    /**
     * Set exactly once by the static block below and shared by every call, so the version check is
     * never repeated.
     */
    static ViewCompatImpl impl;

    static {
        if (BuildCompat.isAtLeastN()) {
            impl = new Api24ViewCompatImpl();
        }
        else {
            impl = new BaseViewCompatImpl();
        }
    }

    /**
     * Only static entry points are offered, so no instance can be created.
     */
    private ViewCompat() {}

    public static boolean startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
        return impl.startDragAndDrop(view, data, shadowBuilder, myLocalState, flags);
    }

    public static void cancelDragAndDrop(View view) {
        impl.cancelDragAndDrop(view);
    }

    public static void updateDragShadow(View view, View.DragShadowBuilder shadowBuilder) {
        impl.updateDragShadow(view, shadowBuilder);
    }
}
