/*
 * Tracks how many activities of the app are started through a static counter shared by all
 * instances, so onStart acts only when the first one starts and onStop only when the last one
 * stops. On first start it stamps the start time, starts a location lookup unless one is running
 * and sends a broadcast. On last stop it advances a wrap-around counter, stamps the closing time
 * and records missing location permission. Preferences are opened in onCreate, which runs before
 * onStart and onStop.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class SplashActivity extends AppCompatActivity {
    public static int activeCount;
    public PreferenceStore prefs;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceStore(this);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        // A missing key reads as the same default, so both a fresh install and a stored "81.6.2"
        // take the first branch and turn the flag off. Any other stored value turns it on.
        String appInstalledVersionName = prefs.preferences.getString("first_installed_app_version_code_and_name", "81.6.2");
        if (appInstalledVersionName.equals("81.6.2")) {
            prefs.editor.putBoolean("feature_sub_item_can_be_new", false);
            prefs.editor.commit();
            prefs.editor.putString("first_installed_app_version_code_and_name", "81.6.2");
            prefs.editor.commit();
        } else {
            prefs.editor.putBoolean("feature_sub_item_can_be_new", true);
            prefs.editor.commit();
        }

        // First activity of the app to start
        if (++activeCount == 1) {
            prefs.editor.putLong("app_starting_time", System.currentTimeMillis());
            prefs.editor.commit();
            if (!LocationHelper.fetchInProgress) new LocationHelper.LocationLookupTask(this, false, null).execute();

            sendBroadcast(new Intent("location_permission_change_fake_broadcast_action"));
        }

        super.onStart();
    }

    @Override public void onStop() {
        // The guard keeps the counter from going below zero if onStop runs without a matching
        // onStart.
        if (activeCount > 0) --activeCount;
        // Last activity of the app stopped
        if (activeCount == 0) {
            int backToAppCount = prefs.preferences.getInt("back_to_app_count", 0);
            // Cycles through 0 to 7: a stored 7 becomes 8, which exceeds 7 and resets to 0.
            if (++backToAppCount > 7) backToAppCount = 0;
            prefs.editor.putInt("back_to_app_count", backToAppCount);
            prefs.editor.commit();

            prefs.editor.putLong("previous_app_closing_time", System.currentTimeMillis());
            prefs.editor.commit();

            if (!ScreenUtils.hasLocationPermission(this)) {
                prefs.editor.putString("location_permission_not_granted_when_app_goes_background_key", "location_permission_not_granted");
                prefs.editor.commit();
            }
        }

        super.onStop();
    }
}
