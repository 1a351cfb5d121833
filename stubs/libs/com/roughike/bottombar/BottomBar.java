// Stand-in for com.roughike:bottom-bar (2.x) BottomBar, which no registry serves. It shows the
// tabs of the XML file named by app:bb_tabXmlResource, in the format
// <tabs><tab id="@+id/..." icon="@drawable/..." title="@string/..." /></tabs>.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bi.lumitel.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * One TextView per tab, in file order, each with the tab's id, title and icon above the title.
 * The selected tab is marked selected and fully opaque; the others are dimmed.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    private static final float UNSELECTED_ALPHA = 0.6f;

    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabXmlResource = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        addTabs(tabXmlResource);
        updateSelection();
    }

    private void addTabs(int tabXmlResource) {
        XmlResourceParser parser = getResources().getXml(tabXmlResource);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    TextView tab = new TextView(getContext());
                    tab.setId(parser.getAttributeResourceValue(null, "id", View.NO_ID));
                    tab.setText(parser.getAttributeResourceValue(null, "title", 0));
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, parser.getAttributeResourceValue(null, "icon", 0), 0, 0);
                    tab.setGravity(Gravity.CENTER);
                    tab.setOnClickListener(this);
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        } finally {
            parser.close();
        }
    }

    @Override
    public void onClick(View tab) {
        selectTabAtPosition(indexOfChild(tab));
    }

    /**
     * The listener hears only of a change of tab, from a tap or from here.
     */
    public void selectTabAtPosition(int position) {
        // A position outside the tabs is not rejected here, unlike the library, which throws
        // IndexOutOfBoundsException for it.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        updateSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getChildAt(position).getId());
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentPosition);
            tab.setAlpha(i == currentPosition ? 1f : UNSELECTED_ALPHA);
        }
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    /**
     * This stub only stores the listener. The library's BottomBar, by default, also calls the
     * listener at once with the current tab's id.
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("position", currentPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        selectTabAtPosition(bundle.getInt("position"));
    }
}
