// Stand-in for the legacy AdMob SDK (com.google.ads), only the members the app calls: no ad is ever
// received, so its listener is never called and show() shows nothing. It reaches no network.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
