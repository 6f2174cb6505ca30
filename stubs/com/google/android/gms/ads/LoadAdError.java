// Stand-in for Google Mobile Ads' LoadAdError in this project: the error of a failed load. The
// stand-ins only ever fail with "no fill" (code 3, as the real SDK's ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
