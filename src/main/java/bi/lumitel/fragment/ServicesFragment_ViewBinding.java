/*
 * Connects the three view fields of ServicesFragment to views in the inflated layout by id, and
 * releases them again. The constructor assigns them; unbind sets them and the stored target to
 * null, so a second unbind throws IllegalStateException.
 */
package bi.lumitel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ServicesFragment_ViewBinding<T extends ServicesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ServicesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup uses the required form, so the layout must contain all three ids with
        // matching view types.
        target._lvServices = Utils.findRequiredViewAsType(source, R.id.lv_Services, "field '_lvServices'", ListView.class);
        target.mProgress = Utils.findRequiredView(source, R.id.lvProgress, "field 'mProgress'");
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view_services, "field 'swipeView'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target._lvServices = null;
        target.mProgress = null;
        target.swipeView = null;

        this.target = null;
    }
}
