/*
 * Shows a hotel search page for the city in an embedded WebView, with JavaScript on. The back key
 * steps back through the page history before it falls through to the host.
 */
package com.free.travelguide.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.free.travelguide.R;

public class FragmentHotel  extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_hotel, container,false);
        final WebView webViewHotel = v.findViewById(R.id.webViewHotel);
        WebSettings webSettings = webViewHotel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport makes the page lay out at its own declared width instead of the view's
        // width.
        webSettings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webViewHotel.setWebViewClient(new WebViewClient());
        webViewHotel.getSettings().setJavaScriptEnabled(true);
        webViewHotel.loadUrl("https://www.booking.com/searchresults.en-gb.html?aid=YOUR_AFFILIATE_ID&lang=en-gb&sb=1&src=index&src_elem=sb&error_url=https%3A%2F%2Fwww.booking.com%2Fapartments%2Findex.en-gb.html%3Faid%3DYOUR_AFFILIATE_ID%3Bsb_price_type%3Dtotal%26%3B&nflt=sth%253D1&ss=Vientiane%2C+Laos&checkin_year=2018&checkin_month=8&checkin_monthday=24&checkout_year=2018&checkout_month=8&checkout_monthday=30&sb_travel_purpose=leisure&no_rooms=1&group_adults=2&group_children=0&from_sf=1&ss_raw=Vientiane&ac_position=0&ac_langcode=en&dest_id=-2669740&dest_type=city&iata=VTE&place_id_lat=17.9667&place_id_lon=102.599998&search_pageview_id=221d58ba97fb0078&search_selected=true&search_pageview_id=221d58ba97fb0078&ac_suggestion_list_length=5&ac_suggestion_theme_list_length=0");
        webViewHotel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only while the WebView has history to go back to;
                // returning false lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && webViewHotel.canGoBack()) {
                    webViewHotel.goBack();
                    return true;
                }
                return false;
            }
        });
        return v;
    }
}
