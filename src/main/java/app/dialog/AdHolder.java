/*
 * Static helpers with three shared fields: two interstitial ads and the last confirm dialog. The
 * Google interstitial is built by loadInterstitialAd and reloaded through requestNewInterstitial,
 * so that method needs loadInterstitialAd to have run first. The com.facebook.ads interstitial is
 * replaced on each loadFacebookAd call and shown only once it has loaded. The other methods are
 * separate file, cache-folder, MediaStore count, dialog and settings helpers.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's shared static helper: the two interstitial ads every screen shows between steps, the
 * folder and file operations, and the coloured confirm dialog.
 */
public class AdHolder {
    /**
     * Shared by every caller and null until loadInterstitialAd runs, so requestNewInterstitial
     * called before that throws NullPointerException.
     */
    public static InterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static AlertDialog dialog;

    /**
     * Replaces the shared ad with a new one bound to this activity and starts its first load.
     */
    public static void loadInterstitialAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        requestNewInterstitial();
    }

    public static void requestNewInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Any earlier ad is destroyed before it is replaced, so one such ad at most is held at a time.
     */
    public static void loadFacebookAd(Activity activity) {
        if (facebookInterstitialAd != null) facebookInterstitialAd.destroy();
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(activity);
        facebookInterstitialAd.setAdListener(new InterstitialAdReloader());
        facebookInterstitialAd.loadAd();
    }

    /**
     * Does nothing when no ad was created or it has not finished loading, so callers need no check
     * of their own.
     */
    public static void showFacebookAd() {
        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) facebookInterstitialAd.show();
    }

    /** Returns parent/name, creating the folder when it is missing. */
    public static File getOrCreateFolder(String parent, String name) {
        File folder = new File(parent, name);
        // mkdirs also creates any missing parent folders.
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    public static void copyFile(File source, File target) throws IOException {
        // Parent folders are made first so the FileOutputStream can open; an existing target is
        // overwritten.
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        // try-with-resources closes both streams even when a read or write throws, and the
        // IOException still reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        }
    }

    public static void deleteDirectory(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, so recursion stops
        // there and only delete runs.
        File[] children = dir.listFiles();
        if (children != null) for (File child : children) deleteDirectory(child);
        // Children are removed first because File.delete removes only empty folders.
        dir.delete();
    }

    /**
     * Both paths sit under the app's cache folder, e.g. <cache>/temp; the folder is not created
     * here.
     */
    public static String getTempDirPath(Context context) {
        return new File(context.getCacheDir(), "temp").getAbsolutePath();
    }

    public static String getWorkDirPath(Context context) {
        return new File(context.getCacheDir(), "work").getAbsolutePath();
    }

    /** Number of images in the named album (MediaStore bucket), as text. */
    public static String getAlbumCount(Context context, String bucketName) {
        // Only the _data column is projected because just the row count is used.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "bucket_display_name = ?", new String[]{bucketName}, null)) {
            // A null cursor counts as 0 images.
            return String.valueOf(cursor == null ? 0 : cursor.getCount());
        }
    }

    /** Shows a dialog whose positive button reports 1 and negative button reports 0 to the callback. */
    public static void showAlertDialog(Activity activity, String title, String message, String positive, String negative, PositionListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, new OneChoiceListener(callback));
        builder.setNegativeButton(negative, new ZeroChoiceListener(callback));
        // The shared field always holds the most recently shown dialog.
        dialog = builder.create();
        // Runs only once the dialog is shown, which is when an AlertDialog's buttons exist.
        dialog.setOnShowListener(new DialogButtonColorizer());
        dialog.show();
    }

    public static void openAppSettings(Activity activity) {
        // The data URI takes the form package:<this app's package name>, which selects this app's
        // details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
