// Stand-in for Google Mobile Ads (AdMob): loads end in no fill; nothing is shown.
package com.google.android.gms.ads;

/** Never made here: no ad is shown, so nothing is paid. */
public abstract class AdValue {
    public abstract long getValueMicros();
}
