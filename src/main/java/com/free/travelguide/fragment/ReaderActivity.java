/*
 * Starts a scan with the ZXing integrator when first created and shows the scanned text in a
 * selectable TextView that fills the screen; a cancelled scan shows a toast and finishes.
 */
package com.free.travelguide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.free.travelguide.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scans a code through a scanner app and shows its content. A cancelled scan closes the screen.
 */
public class ReaderActivity extends AppCompatActivity {

    private TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new TextView(this);
        mContent.setTextIsSelectable(true);
        setContentView(mContent);
        // Not again after recreation, such as a rotation, or a second scan would open over the
        // screen.
        if (savedInstanceState == null) {
            new IntentIntegrator(this).initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Null when the result does not belong to the integrator's request, so other results go to
        // the default handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            Toast.makeText(this, R.string.scan_cancelled, Toast.LENGTH_LONG).show();
            finish();
        } else {
            mContent.setText(result.getContents());
        }
    }
}
