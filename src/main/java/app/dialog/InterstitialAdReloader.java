/*
 * Starts loading the next interstitial each time the current one is dismissed, so one is loading
 * for the next show; every other ad event is ignored. AdHolder.facebookInterstitialAd must already
 * exist by then.
 */
package app.dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialAdReloader implements InterstitialAdListener {
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdHolder.facebookInterstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
