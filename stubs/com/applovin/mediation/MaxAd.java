// Stand-in for AppLovin MAX's MaxAd in this project: a served ad. The stand-in serves none.
package com.applovin.mediation;

public interface MaxAd {
}
