/*
 * Activity on the v3 base that supplies the activity_main layout with empty setup hooks, plus a
 * lookup that keeps found views in a map keyed by id so later lookups skip findViewById.
 */
package com.jalvomex.photowithmusic;

import android.view.View;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

import java.util.LinkedHashMap;

public final class MainActivity extends BaseActivityV3 {

    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initLayout() {}

    @Override
    public final void initActions() {}

    /**
     * Misses are not stored, so an id absent from the layout is searched again on every call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
