/*
 * Wires the two @BindView fields of ListPromotionActivity to views found by id in a source view,
 * and clears them again on unbind.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bi.lumitel.R;
import bi.lumitel.helper.InfiniteScrollListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListPromotionActivity_ViewBinding<T extends ListPromotionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ListPromotionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup, so a layout without either id fails here rather than leaving a field
        // null.
        target.infiniteListView = Utils.findRequiredViewAsType(source, R.id.infinite_listview, "field 'infiniteListView'", InfiniteScrollListView.class);
        target.typeNewProgress = Utils.findRequiredView(source, R.id.typeNewProgress, "field 'typeNewProgress'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.infiniteListView = null;
        target.typeNewProgress = null;

        this.target = null;
    }
}
