package com.jalvomex.photowithmusic.v3.ui.trim_video;

import android.content.Context;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

public final class TrimVideoActivity extends BaseActivityV3 {
    public static void start(Context context, String path) { }

    @Override public int getLayoutId() { return 0; }
    @Override public void initLayout() { }
    @Override public void initActions() { }
}
