// Stand-in for Google Mobile Ads' AdError in this project: a code, a message and the domain it comes from.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return domain + " error " + code + ": " + message;
    }
}
