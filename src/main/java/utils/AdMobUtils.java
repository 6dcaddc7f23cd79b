/*
 * Loads Google AdMob ads for one Activity. A banner goes into the view with ID adView, shown when
 * it loads and hidden when it fails. Interstitials are requested for an ad object the caller owns.
 */
package utils;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import downloader.R;

public class AdMobUtils {

    private Activity mActivity;
    public AdView adview;

    public AdMobUtils(Activity mActivity) {

        this.mActivity = mActivity;
        adview = mActivity.findViewById(R.id.adView);

    }

    public void loadBanner() {
        // Looks the view up again so a view added after construction is found. If the layout has
        // none, nothing loads.
        adview = mActivity.findViewById(R.id.adView);

        if (adview != null) {
            adview.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adview.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdLoaded() {
                                         adview.setVisibility(View.VISIBLE);
                                     }

                                     @Override
                                     public void onAdFailedToLoad(int i) {
                                         // GONE frees the banner's space instead of leaving an
                                         // empty area.
                                         adview.setVisibility(View.GONE);
                                     }
                                 }
            );


            adview.loadAd(adRequest);
        }
    }

    public void requestNewInterstitial(InterstitialAd mInterstitial) {

        // Builds a default request and starts loading. Showing the ad once it has loaded is up to
        // the caller.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitial.loadAd(adRequest);
    }

}
