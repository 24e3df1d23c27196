/*
 * Tests the location lookup started by the first screen. It grants location permissions, plants a
 * last-known network fix, makes Geocoder return one address, starts SplashActivity, and waits for
 * LocationHelper to finish. Then it checks the three strings saved in the AppPreferences file.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The location lookup every screen starts: the device's last fix is reverse-geocoded into the preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationLookupTest.PlaceGeocoder.class)
public class LocationLookupTest {

    /** A geocoder that knows one place, standing in for the network lookup. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so the test can set it before the activity starts; every call returns this list
         * whatever coordinates are asked for.
         */
        static List<Address> addresses;

        /**
         * Replaces Geocoder.getFromLocation for the test, so no network lookup happens.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    public void firstScreenStartSavesTheGeocodedPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application so runtime permission checks for both location
        // permissions pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(1000);
        // Registered for the same network provider the fix was built with.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.FRANCE);
        address.setAddressLine(0, "12 Rue de Rivoli, Paris");
        address.setLocality("Paris");
        address.setCountryName("France");
        PlaceGeocoder.addresses = Arrays.asList(address);

        // activeCount is static and would otherwise keep its value from an earlier test in the
        // same run.
        SplashActivity.activeCount = 0;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls up to 200 times at 10 ms, about 2 seconds, running queued main-looper tasks each
        // round so the lookup's posted work can complete.
        for (int i = 0; i < 200 && LocationHelper.fetchInProgress; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(LocationHelper.fetchInProgress);
        SharedPreferences prefs = app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // The stored line is "12 Rue de Rivoli" while the address line is "12 Rue de Rivoli,
        // Paris", so the lookup is expected to keep only the text before the comma.
        assertEquals("12 Rue de Rivoli", prefs.getString("place_address_line", null));
        assertEquals("Paris", prefs.getString("place_locality", null));
        assertEquals("France", prefs.getString("place_country", null));
    }
}
