/*
 * Shows Facebook Audience Network ads in one Activity and falls back to AdMob for the banner.
 * fbBanner adds a Facebook banner to banner_container and loads it. On error, AdMobUtils loads its
 * banner instead; on success, the AdMob view is hidden. destortAds releases the banner, and
 * loadFacebookInterstitialAd starts a new interstitial for the caller to show.
 */
package utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import downloader.R;

public class FacebookAdsUtils {


    private Activity mActivity;
    private AdView adViewBanner;

    private InterstitialAd interstitialAd;
    private AdMobUtils admobUtils;


    public FacebookAdsUtils(Activity mActivity) {
        this.mActivity = mActivity;
        // AdMobUtils looks up adView here. Constructing this after the layout is set lets
        // onAdLoaded find the view and hide it.
        admobUtils = new AdMobUtils(this.mActivity);
    }


    public void fbBanner() {


        // The layout must contain banner_container, because addView is called on it without a null
        // check.
        LinearLayout adViewContainer = mActivity.findViewById(R.id.banner_container);

        adViewBanner = new AdView(mActivity, mActivity.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                admobUtils.loadBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the AdMob view, if the layout has one, so only one banner shows.
                if (admobUtils.adview != null)
                    admobUtils.adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adViewContainer.addView(adViewBanner);

        adViewBanner.loadAd();
    }

    public void destortAds() {
        if (adViewBanner != null)
            adViewBanner.destroy();


    }

    public InterstitialAd loadFacebookInterstitialAd() {
        // Each call makes a new ad and replaces the field's reference. The caller shows the ad
        // once it has loaded.
        interstitialAd = new InterstitialAd(mActivity, mActivity.getResources().getString(R.string.fb_init_id));
        interstitialAd.loadAd();
        return interstitialAd;
    }
}
