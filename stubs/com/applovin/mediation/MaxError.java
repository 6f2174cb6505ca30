// Stand-in for AppLovin MAX's MaxError in this project: why a MAX ad failed to load or show.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
