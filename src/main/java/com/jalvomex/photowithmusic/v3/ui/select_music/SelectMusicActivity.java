package com.jalvomex.photowithmusic.v3.ui.select_music;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

public final class SelectMusicActivity extends BaseActivityV3 {
    @Override public int getLayoutId() { return 0; }
    @Override public void initLayout() { }
    @Override public void initActions() { }
}
