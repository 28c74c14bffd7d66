/*
 * Lists the famous place names from resources and, on a tap, asks a maps app to search for that
 * name in AppSettings.TOWN.
 */
package com.free.travelguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The town's famous places. A tap opens the place in a maps app, when one is installed.
 */
public class OpenFamousPlace extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] places = getResources().getStringArray(R.array.famous_places);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, places));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A geo URI at 0,0 with a query searches by the text; Uri.encode escapes the
                // spaces and comma of the name and town.
                Intent map = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(places[position] + ", " + AppSettings.TOWN)));
                // Without a handling app startActivity would throw ActivityNotFoundException, so
                // the tap then does nothing.
                if (map.resolveActivity(getPackageManager()) != null) {
                    startActivity(map);
                }
            }
        });
        setContentView(list);
    }
}
