/*
 * Builds a horizontally scrolling row of tabs inside one LinearLayout strip. newTab creates a tab,
 * and addTab appends it and sets its position to its index in tabs. selectTab is the single path
 * for both taps and calls from code. It keeps selectedPosition, toggles each tab view's selected
 * state and notifies the registered listeners. On a change, listeners hear the unselect of the old
 * tab before the select of the new one; a tap on the current tab produces only a reselect.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The editor's scrolling row of tabs, each an icon over a label. A tap selects the tab and tells
 * the listeners; tabs can be added without selecting them.
 */
public final class TabLayout extends HorizontalScrollView {

    /**
     * One tab: its view in the row and its place there.
     */
    public final class Tab {
        public final LinearLayout view;
        public final ImageView iconView;
        public final TextView textView;
        /**
         * Stays -1 until addTab gives the tab its index in tabs.
         */
        public int position = -1;

        /**
         * Stacks the icon above the label, both centred, and routes a click to the enclosing
         * layout's selectTab, so taps get the same notifications as calls from code.
         */
        Tab(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            view.addView(iconView);
            view.addView(textView);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        /**
         * Returns this so calls chain, e.g. newTab().setText(a).setIcon(b).
         */
        public Tab setText(int resId) {
            textView.setText(resId);
            return this;
        }

        public Tab setIcon(int resId) {
            iconView.setImageResource(resId);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Told of every change of the selected tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A listener that only cares which tab was tapped.
     */
    public interface TabSelectedListener<T> {
        void onTabSelected(T tab);
    }

    /**
     * The only child of the scroll view; tab views are added to it in the same order as tabs.
     */
    public final LinearLayout strip;
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means no tab is selected; getTabAt(-1) returns null, so the first selection sends no
     * unselect.
     */
    public int selectedPosition = -1;

    public TabLayout(Context context) {
        super(context);
        strip = createStrip(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = createStrip(context);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = createStrip(context);
    }

    /**
     * Runs from every constructor; wrap-content width lets the row grow past the screen and
     * scroll, with the scroll bar hidden.
     */
    private LinearLayout createStrip(Context context) {
        setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    public Tab newTab() {
        return new Tab(getContext());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // Position is taken before the add, so it equals the index: the first tab gets 0, the
        // second 1.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With false the tab is only shown; no listener hears of it and selectedPosition is
        // unchanged.
        if (setSelected) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        // Out-of-range indexes, including -1, return null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A listener already present (by equals) is not added again, so it hears each change only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Makes a full listener of one that only cares which tab was tapped: a tap on the selected tab
     * counts as well.
     */
    public OnTabSelectedListener wrapListener(final TabSelectedListener<Tab> listener) {
        // The wrapper is not registered here; pass it to addOnTabSelectedListener. Unselects are
        // dropped.
        return new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabSelected(tab);
            }
        };
    }

    public void selectTab(Tab tab) {
        Tab previous = getTabAt(selectedPosition);
        // Same tab instance: listeners get only onTabReselected and no view state changes.
        if (previous == tab) {
            // Loops over a copy, so a listener may add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // The old tab is cleared and reported before selectedPosition changes, so onTabUnselected
        // still sees the old position.
        if (previous != null) {
            previous.view.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        // Example: tab 0 selected, tab 2 tapped: tab 0 unselected and reported, selectedPosition
        // becomes 2, then onTabSelected(tab 2).
        selectedPosition = tab.position;
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }
}
