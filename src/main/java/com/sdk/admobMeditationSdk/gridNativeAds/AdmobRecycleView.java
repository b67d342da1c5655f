/*
 * RecyclerView whose extra setAdapter overload installs the given adapter unchanged for premium
 * users and otherwise wraps it in an AdmobGridAdapter configured with a native ad size and
 * margins.
 */
package com.sdk.admobMeditationSdk.gridNativeAds;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import uc.AdmobGridAdapter;

import app.ads.config.AdPreferences;

public class AdmobRecycleView extends RecyclerView {

    public AdmobRecycleView(Context context) {
        super(context);
    }

    public AdmobRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * pos picks the ad size without regard to case: "small" gives sizeType 0, "medium" 1 and "big"
     * 2, while any other text leaves the builder's default, and a null pos throws
     * NullPointerException from toLowerCase. tm and bm become the wrapper's top and bottom
     * margins.
     */
    public void setAdapter(RecyclerView.Adapter adapter,String pos,int tm,int bm,int spanCount,int border) {
        if (AdPreferences.isPremium(getContext())) {
            setAdapter(adapter);
        }else {

            AdmobGridAdapter.AdapterBuilder builder = new AdmobGridAdapter.AdapterBuilder();
            builder.adapter = adapter;
            if (pos.toLowerCase().equals("small")) {
                builder.sizeType = 0;
            } else if (pos.toLowerCase().equals("medium")) {
                builder.sizeType = 1;
            } else if (pos.toLowerCase().equals("big")) {
                builder.sizeType = 2;
            }
            builder.enabled = true;
            builder.context = getContext();
            builder.topMargin=tm;
            if (AdPreferences.isPremium(builder.context)) {
                builder.topMargin = 0;
            }
            builder.bottomMargin=bm;
            if (AdPreferences.isPremium(builder.context)) {
                builder.bottomMargin = 0;
            }
            setAdapter(new AdmobGridAdapter(builder));
        }
    }


}
