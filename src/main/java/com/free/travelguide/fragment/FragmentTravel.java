package com.free.travelguide.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.free.travelguide.R;

import im.delight.android.webview.AdvancedWebView;

/**
 * Hosts an AdvancedWebView and registers itself as its listener, so page start and finish events
 * drive the view's visibility.
 */
public class FragmentTravel extends Fragment implements AdvancedWebView.Listener {
    private ProgressBar progressBarTravel;
    private final static String START_PAGE_URL = "https://fr.flights.travel-search.example/en/flights/search/VTE/PKZ/2018-08-09/2018-08-29/economy/1/0/934b67fb46c554c9";
    private AdvancedWebView webViewTravel;

    public FragmentTravel() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_travel, container, false);
        progressBarTravel = v.findViewById(R.id.progressBarTravel);
        webViewTravel = v.findViewById(R.id.webViewTravel);
        WebSettings webSettings = webViewTravel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // enables normal viewport instead of zooming out
        webSettings.setUseWideViewPort(true);

        //Set a listener
        webViewTravel.setListener(getActivity(), this);
        //Optional: Modify your settings
        webViewTravel.setGeolocationEnabled(false);
        webViewTravel.setMixedContentAllowed(false);
        webViewTravel.setCookiesEnabled(true);
        webViewTravel.setThirdPartyCookiesEnabled(true);

        //set custom webview client if required
        webViewTravel.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Only ever hidden, never shown again here, so later navigations run without the
                // progress bar.
                progressBarTravel.setVisibility(View.GONE);

            }
        });

        webViewTravel.setWebChromeClient(new WebChromeClient() {


            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);


            }
        });
        //You can add headers
        webViewTravel.addHttpHeader("X-Requested-With", "");
        //Load a page
        webViewTravel.loadUrl(START_PAGE_URL);
        //provide Android native control back to the webview
        webViewTravel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the page history first. With no history it returns false, so
                // the key falls through to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Check if the key event was the Back button and if there's history
                    if (webViewTravel.canGoBack()) {
                        webViewTravel.goBack();
                        //Handled by the WebView
                        return true;

                    }
                }
                //Didn't handle this key event
                return false;
            }
        });
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view can complete requests it started from this fragment.
        webViewTravel.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Kept invisible while loading and shown again in onPageFinished, or with the error page in
        // onPageError, so a half-built page is never displayed.
        webViewTravel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        webViewTravel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        webViewTravel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                    long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


}
