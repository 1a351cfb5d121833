/*
 * Assigns the grid field of SupportFragment from the inflated layout by id and clears it in
 * unbind, which also drops the target; calling unbind twice throws IllegalStateException.
 */
package bi.lumitel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SupportFragment_ViewBinding<T extends SupportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SupportFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The layout must contain a GridView under this id.
        target._gridSupport = Utils.findRequiredViewAsType(source, R.id.gridSupport, "field '_gridSupport'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target._gridSupport = null;

        this.target = null;
    }
}
