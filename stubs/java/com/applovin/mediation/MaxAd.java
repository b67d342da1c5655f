// Stand-in for the AppLovin MAX SDK: loads end in a failed load; nothing is shown.
package com.applovin.mediation;

public interface MaxAd {
}
