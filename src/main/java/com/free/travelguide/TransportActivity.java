/*
 * Shows a bus image from the app's assets in a zoomable WebView. When AppSettings.ENABLE_ADMOB is
 * true, it also shows a banner ad and loads an interstitial that is shown once, a minute after
 * creation.
 */
package com.free.travelguide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class TransportActivity extends AppCompatActivity {
    WebView pdfView;
    private InterstitialAd mInterstitialAd;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        pdfView = findViewById(R.id.pdfView);
        WebSettings webSettings = pdfView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        final String mimeType = "text/html";
        final String encoding = "utf-8";
        final String htmlText = "<img src='bus.svg' />";    // put your html structure into this string - the img src path is your file in assests folder
        pdfView.loadDataWithBaseURL("file:///android_asset/", htmlText, mimeType, encoding, null); // file:///android_asset/ is the base href path for the web page

        if (AppSettings.ENABLE_ADMOB) {
            /** Initialize Admob */
            initAdmob();

            // setUpAds must run before showIntAd, because the delayed runnable in showIntAd
            // dereferences mInterstitialAd.
            setUpAds();

            showIntAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending interstitial runnable so it cannot show an ad after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    public void setUpAds(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial once one is closed, so a later isLoaded() check can
                // succeed again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    public void showIntAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 60 * 1000 = 60000 ms the ad is shown only if it has finished loading;
                // otherwise this chance is skipped and not retried here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        }, 60 * 1000);
    }

    protected void initAdmob() {
        MobileAds.initialize(this, getString(R.string.app_id));
        AdView mAdmobView = findViewById(R.id.home_admob);
        // The banner view is made visible only on this path, so it stays hidden when ads are
        // disabled.
        mAdmobView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        mAdmobView.loadAd(adRequest);
    }
}
