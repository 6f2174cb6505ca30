// Stand-in for AppLovin MAX's MaxAdViewAdListener in this project: MaxAdListener plus the expand and
// collapse callbacks of an ad view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
