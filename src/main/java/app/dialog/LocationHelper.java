/*
 * Looks up the device's last known position in the background, reverse-geocodes it and stores
 * address parts in the "AppPreferences" shared preferences under the place_ keys that frame
 * location layers read. LocationLookupTask sets fetchInProgress and may show a blocking progress
 * dialog in onPreExecute. doInBackground fetches the fix and addresses. onPostExecute then
 * replaces the stored values, broadcasts an update and replays the frame preview. fetchInProgress
 * is one static flag shared by all tasks, and only the end of onPostExecute clears it.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

import java.util.List;
import java.util.Locale;

public class LocationHelper {
    /**
     * The place_ keys this task clears. place_feature_name and place_premises have no branch
     * below, so they are only cleared, never written.
     */
    public static final String LOCATION_PREF_KEYS[] = {"place_address_line", "place_sub_thoroughfare", "place_thoroughfare", "place_sub_locality", "place_locality", "place_sub_admin_area", "place_admin_area", "place_country", "place_country_code", "place_feature_name", "place_premises"};
    public static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * True from onPreExecute until the end of onPostExecute.
     */
    public static boolean fetchInProgress = false;

    public static class LocationLookupTask extends AsyncTask<String, Integer, String> {
        public Context context;
        /**
         * Filled by doInBackground and read in onPostExecute. It stays null when there is no fix
         * or any step throws.
         */
        public List<Address> addresses = null;
        public ProgressDialog progressDialog;
        public boolean locationSaved = false;
        public LocationListener listener;
        public boolean showProgress;

        public LocationLookupTask(Context context, boolean showProgress, LocationListener listener) {
            this.context = context;
            this.showProgress = showProgress;
            this.listener = listener;
        }

        @Override
        public String doInBackground(String... params) {
            String ret = null;
            try {
                Location gpsLoc;

                // take the network fix unless the GPS fix is newer
                try {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    long gpsLocTime = gpsLoc != null ? gpsLoc.getTime() : 0;

                    long netLocTime = netLoc != null ? netLoc.getTime() : 0;

                    // The network fix is used unless the GPS fix is strictly newer. A missing fix
                    // counts as time 0, so with both missing netLoc, which is null, is taken and
                    // the method returns "".
                    if (0 >= gpsLocTime - netLocTime) {
                        gpsLoc = netLoc;
                    }
                } catch (SecurityException se) {
                    // A missing location permission is treated as having no fix.
                    gpsLoc = null;
                }
                if (gpsLoc == null) {
                    return "";
                }

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // Fetches up to 3 candidate addresses for the coordinates, in the device's default
                // locale.
                addresses = geocoder.getFromLocation(gpsLoc.getLatitude(), gpsLoc.getLongitude(), 3);
                ret = "executed";

            } catch (Exception e) {
            }
            return ret;
        }

        @Override
        public void onPostExecute(String result) {
            SharedPreferences mPrefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            if (addresses != null && addresses.size() > 0) {
                //again remove existing values
                for (String key : LOCATION_PREF_KEYS) {
                    // Every place_ key is cleared before writing, so a part missing from the new
                    // addresses keeps no old value. Each remove is committed at once.
                    prefsEditor.remove(key).commit();
                }

                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    if (address != null) {
                        for (String key : LOCATION_PREF_KEYS) {
                            String value = null;
                            if (key.equals("place_address_line")) {
                                // Only the first address line is used, cut at its first comma: "X,
                                // Y, Z" becomes "X".
                                value = address.getAddressLine(0);

                                if (value != null) {
                                    int ind = value.indexOf(",");
                                    if (ind != -1) {
                                        value = value.substring(0, ind);
                                    }
                                }
                            } else if (key.equals("place_thoroughfare")) {
                                value = address.getThoroughfare();
                            } else if (key.equals("place_sub_thoroughfare")) {
                                value = address.getSubThoroughfare();
                            } else if (key.equals("place_locality")) {
                                value = address.getLocality();
                            } else if (key.equals("place_sub_locality")) {
                                value = address.getSubLocality();
                            } else if (key.equals("place_admin_area")) {
                                value = address.getAdminArea();
                            } else if (key.equals("place_sub_admin_area")) {
                                value = address.getSubAdminArea();
                            } else if (key.equals("place_country")) {
                                value = address.getCountryName();
                            } else if (key.equals("place_country_code")) {
                                value = address.getCountryCode();
                            }

                            if (value != null && value.length() > 0) {
                                // Each put is committed at once, so contains() turns true. The
                                // first address with a non-empty value therefore wins each key,
                                // and later addresses only fill gaps. Example: if the first has no
                                // locality and the second has one, the second's is stored.
                                if (!mPrefs.contains(key)) { //if not saved yet
                                    prefsEditor.putString(key, value);
                                    prefsEditor.commit();
                                }
                            }
                        }
                    }
                }
                //tell views about this update
                context.sendBroadcast(new Intent("new_location_saved_broadcast_action"));
                locationSaved = true;
            }

            // The dialog is dismissed on every outcome, including a failed lookup.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            //refresh frame preview
            if (locationSaved) {
                // The listener must be a StatusMakerActivity.ActivityCallback, since it is cast to
                // reach its activity; a null listener skips the replay.
                if (listener != null) {
                    // The second argument is the frame feature's own index, which is where the
                    // frame adapter sits.
                    ((StatusMakerActivity.ActivityCallback) listener).activity.replayPreview(EffectType.FRAME.code, EffectType.FRAME.ordinal());
                }
            }

            fetchInProgress = false;
        }

        @Override
        public void onPreExecute() {
            fetchInProgress = true;
            if (showProgress) {
                // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
                // dismisses it.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Fetching location data ...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    /**
     * A marker type with no methods; it only carries the callback object that onPostExecute casts.
     */
    public interface LocationListener {

    }

}
