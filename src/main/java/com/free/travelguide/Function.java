/*
 * Fetches the current weather for a latitude and longitude in the background and formats it into
 * eight display strings for a callback. placeIdTask reads the API key through the app context,
 * builds the query on AppSettings.WEATHER_URL and parses the reply on the main thread, where
 * setWeatherIcon picks the glyph from the condition id and the sunrise and sunset times. Any
 * network or parse failure is logged and the delegate is not called.
 */
package com.free.travelguide;

import android.os.AsyncTask;
import android.util.Log;

import com.free.travelguide.network.NetworkFetcher;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current weather from the weather service, turned into the strings the home screen shows.
 */
public class Function {

    private static final String TAG = Function.class.getSimpleName();

    public interface AsyncResponse {
        /**
         * Arguments in order: city, description, temperature, humidity, pressure, update time,
         * icon, sunrise time.
         */
        void processFinish(String output1, String output2, String output3, String output4, String output5, String output6, String output7, String output8);
    }

    /**
     * The Weather Icons glyph of a condition id: a clear sky (800) is a sun by day and a moon by
     * night, where day is from sunrise to sunset.
     */
    public static String setWeatherIcon(int actualId, long time, long sunrise, long sunset) {
        if (actualId == 800) {
            return time >= sunrise && time < sunset ? "&#xf00d;" : "&#xf02e;";
        }
        // Other ids are grouped by their hundreds digit: 211 gives 2 and 501 gives 5, while an id
        // without a case, such as 803, gets the default glyph.
        switch (actualId / 100) {
            case 2: return "&#xf01e;";
            case 3: return "&#xf01c;";
            case 5: return "&#xf019;";
            case 6: return "&#xf01b;";
            case 7: return "&#xf014;";
            default: return "&#xf013;";
        }
    }

    /** Given latitude and longitude as strings, hands the weather to the delegate. */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            String key = CityGuideApp.getContext().getString(R.string.open_weather_maps_app_id);
            try {
                // params[0] is the latitude and params[1] the longitude; metric units make the
                // temperature Celsius.
                return new JSONObject(NetworkFetcher.fetch(AppSettings.WEATHER_URL + "/weather?lat=" + params[0]
                        + "&lon=" + params[1] + "&units=metric&appid=" + key));
            } catch (Exception e) {
                Log.e(TAG, "Cannot get the weather", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A failed fetch leaves the screen as it was, with no callback.
            if (json == null) {
                return;
            }
            try {
                // Only the first weather entry feeds the description and the icon.
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                JSONObject sys = json.getJSONObject("sys");
                DateFormat df = DateFormat.getDateTimeInstance();
                long sunrise = sys.getLong("sunrise"), sunset = sys.getLong("sunset"), time = json.getLong("dt");

                String city = json.getString("name").toUpperCase(Locale.US) + ", " + sys.getString("country");
                String description = details.getString("description").toUpperCase(Locale.US);
                // Rounded to whole degrees: 30.6 becomes 31°C.
                String temperature = String.format(Locale.US, "%.0f", main.getDouble("temp")) + "°C";
                String humidity = main.getString("humidity") + "%";
                String pressure = main.getString("pressure") + " hPa";
                // The service gives Unix seconds; Date wants milliseconds.
                String updatedOn = df.format(new Date(time * 1000));
                String iconText = setWeatherIcon(details.getInt("id"), time, sunrise, sunset);
                delegate.processFinish(city, description, temperature, humidity, pressure, updatedOn, iconText, df.format(new Date(sunrise * 1000)));
            } catch (Exception e) {
                Log.e(TAG, "Cannot read the weather", e);
            }
        }
    }
}
