// Stand-in for Facebook Audience Network (com.facebook.ads): no ad network is reached here,
// so an ad is never loaded and show() does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
