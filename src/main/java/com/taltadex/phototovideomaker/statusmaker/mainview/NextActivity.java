/*
 * Runs the app's home screen, where five buttons lead to the slideshow picker, the studio, rating,
 * sharing and the developer's store page. The slideshow and studio buttons first check storage
 * permission. When it is missing, the tapped button's id is kept in pendingButtonId, and a grant
 * in onRequestPermissionsResult copies the blank audio and replays onClick with that id. Images
 * picked with request code 100 come back through onActivityResult, which turns each into a 640 by
 * 640 square on white, fills PhotoHelperActivity's static bitmap list and arrays, and opens
 * ShowPicActivity. onCreate must run first, since it sets the static instance, folders and bitmap
 * list the other methods use.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.opensooq.supernova.gligar.ui.ImagePickerActivity;
import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.dialog.AdHolder;
import app.dialog.ExitDialog;
import app.dialog.BitmapUtils;
import app.dialog.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class NextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static handle set in onCreate; the more-apps case and the settings fallbacks in
     * onRequestPermissionsResult start activities through it, so it must be set before any click
     * or permission result arrives.
     */
    public static NextActivity instance;
    public RelativeLayout slideshowButton, rateUsButton, moreAppsButton, myStudioButton, shareAppButton;
    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static File appDir;
    public static File tempAudioDir;
    /**
     * Set, together with capturePath and videoUri, only in the request-code 200 branch of
     * onRequestPermissionsResult, where they name the timestamped mp4 the video capture writes to.
     */
    public File captureDir;
    public String capturePath;
    public static String appName;
    public Uri videoUri;
    /**
     * Recreated for each picker result; its single options object is reused for every image, so
     * the bounds flag and inSampleSize must be reset between decodes.
     */
    public BitmapUtils imageProcessor;
    public static List<Object> selectedItems;
    /**
     * Id of the button whose action waited for storage permission; after a grant onClick is called
     * with the view found by this id, so it must hold one of the ids onClick handles.
     */
    public int pendingButtonId;

    public NextActivity() {
        new ArrayList<>();
    }


    /**
     * Builds the path of blank.mp3 inside a MergedVideos folder, creating the folder when absent.
     * Below API 19 it uses the SECONDARY_STORAGE location only when that variable is set, its free
     * space is at least 150,000,000 bytes and the folder there exists or can be made; every other
     * case uses primary storage. The path is returned whether or not mkdirs succeeded.
     */
    public static String getBlankAudioPath() {
        File audioDir;
        String path;

        // API level 19 (4.4.X KitKat) == Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= 19) {
            audioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }
        } else {
            String secondaryExternalStorage;

            secondaryExternalStorage = System.getenv("SECONDARY_STORAGE");
            if (secondaryExternalStorage != null) {
                audioDir = new File(secondaryExternalStorage + "/MergedVideos");
                File secondaryStorage = new File(System.getenv("SECONDARY_STORAGE"));
                long spaceLeft = secondaryStorage.getFreeSpace();
                // For example, 100,000,000 bytes free on the secondary volume falls below the
                // limit, so the primary folder is used even though the variable is set.
                if (spaceLeft < 150000000L) {
                    //less than 150 MB, use internal storage
                    audioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
                    if (!audioDir.exists()) {
                        audioDir.mkdirs();
                    }
                } else if (audioDir.exists() || audioDir.mkdirs()) {
                    //use secondary storage
                } else {
                    //use internal storage
                    audioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
                    if (!audioDir.exists()) {
                        audioDir.mkdirs();
                    }
                }
            } else {
                audioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MergedVideos");
                if (!audioDir.exists()) {
                    audioDir.mkdirs();
                }
            }
        }
        // Whichever folder is chosen, the file name is the same, so each copy overwrites the one
        // blank.mp3 there.
        path = audioDir.getAbsolutePath() + "/blank.mp3";
        return path;
    }


    public final void showConfirmDialog(String message, DialogInterface.OnClickListener onPositiveButtonClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onPositiveButtonClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * Scans the installed packages and returns the first system app whose label matches "Camera"
     * ignoring case, or an empty string when none matches; the video capture path targets that
     * app.
     */
    public String getCameraPackageName() {
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < appInfoList.size(); i++) {
            // FLAG_SYSTEM has the value 1, so the masked result equals 1 exactly when the flag is
            // set.
            if (((appInfoList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
                String appLabel = appInfoList.get(i).loadLabel(packageManager).toString();
                if (appLabel.equalsIgnoreCase("Camera")) {
                    return appInfoList.get(i).packageName;
                }
            }
        }
        return "";
    }

    public void requestStoragePermissions() {
        // Asks for read and write storage with request code 100; a grant goes on with the tapped button.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    /**
     * Copies the raw audio_lib resource to the path from getBlankAudioPath, overwriting any
     * earlier copy; it returns false on any IOException and true otherwise.
     */
    public boolean copyAudioToStorage() {
        InputStream inputStream;
        inputStream = getBaseContext().getResources().openRawResource(R.raw.audio_lib);
        try {
            // The buffer size comes from available() and one read call fills it, so the file
            // written is exactly as long as available() reported.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            FileOutputStream fos = new FileOutputStream(getBlankAudioPath());
            fos.write(buffer);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or any other non-OK result, returns here and leaves the existing
        // bitmap list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // 100 is the request code the slideshow case passes to the picker; the "images" extra
        // holds the chosen file paths.
        if (requestCode == 100) {
            // Cleared first so a second pick replaces the previous set instead of adding to it.
            PhotoHelperActivity.bitmapList.clear();
            String[] imagesArray = data.getExtras().getStringArray("images");
            imageProcessor = new BitmapUtils(this);

            // Walks the paths from last to first, so bitmapList holds the images in reverse of the
            // picker's array order.
            for (int i = imagesArray.length - 1; i >= 0; i--) {
                String imagePath = imagesArray[i];
                BitmapFactory.Options options = imageProcessor.options;
                options.inJustDecodeBounds = false;
                options.inJustDecodeBounds = true;
                // A null path is skipped, so bitmapList can end up shorter than the picked array.
                if (imagePath == null) {
                    imageProcessor.context.getResources();
                    continue;
                }
                // read only the image bounds first
                BitmapFactory.decodeFile(imagePath, options);
                int outWidth = imageProcessor.options.outWidth;
                int outHeight = imageProcessor.options.outHeight;
                imageProcessor.options.inJustDecodeBounds = false;
                int sampleSize;
                // Images up to 640 on both sides decode at full size; otherwise the sample size
                // doubles while both half-sides divided by it stay at least 640. For a 4000 by
                // 3000 photo the halves are 2000 and 1500; sizes 1 and 2 pass, at 4 they give 500
                // and 375, so 4 is used and the decode is about 1000 by 750. An 800 by 500 image
                // gets 1, because its half-height of 250 fails at once.
                if (outHeight <= 640 && outWidth <= 640) {
                    sampleSize = 1;
                } else {
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    for (sampleSize = 1; halfHeight / sampleSize >= 640 && halfWidth / sampleSize >= 640; sampleSize *= 2) {
                    }
                }
                options.inSampleSize = sampleSize;
                Bitmap decodedBitmap = BitmapFactory.decodeFile(imagePath, imageProcessor.options);
                // Resets the shared options so later decodes through this BitmapUtils start at
                // full resolution again.
                imageProcessor.options.inSampleSize = 1;
                // The orientation step may return the same bitmap or a new one; the source is
                // recycled only when a new one came back, since recycling the returned bitmap
                // would leave nothing to crop.
                Bitmap orientedBitmap = BitmapUtils.fixOrientation(imagePath, decodedBitmap);
                if (decodedBitmap != orientedBitmap) {
                    decodedBitmap.recycle();
                }
                // crop the centered square
                int width = orientedBitmap.getWidth();
                int height = orientedBitmap.getHeight();
                int cropX = 0;
                int cropY;
                // Continuing the example, a landscape 1000 by 750 bitmap gets cropX = 500 - 375 =
                // 125 and a 750-wide square; a portrait 750 by 1000 gets cropY = 125 instead.
                if (width > height) {
                    cropX = (int) (width / 2.0F - height / 2.0F);
                    width = height;
                    cropY = 0;
                } else if (width < height) {
                    cropY = (int) (height / 2.0F - width / 2.0F);
                    height = width;
                } else {
                    cropX = 0;
                    cropY = 0;
                }
                Bitmap croppedBitmap = BitmapUtils.crop(orientedBitmap, cropX, cropY, width, height);
                if (orientedBitmap != croppedBitmap) {
                    orientedBitmap.recycle();
                }
                // Every picture ends at a fixed 640 by 640, whatever size the sampled decode gave.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 640, 640, true);
                if (croppedBitmap != scaledBitmap) {
                    croppedBitmap.recycle();
                }
                // draw onto a white background
                Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());
                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, null);
                if (scaledBitmap != resultBitmap) {
                    scaledBitmap.recycle();
                }
                PhotoHelperActivity.bitmapList.add(resultBitmap);
            }
            //store the bitmaps in arrays
            PhotoHelperActivity.photoCount = PhotoHelperActivity.bitmapList.size();
            PhotoHelperActivity.thumbnailBitmaps = new Bitmap[PhotoHelperActivity.photoCount];
            PhotoHelperActivity.previewBitmaps = new Bitmap[PhotoHelperActivity.photoCount];
            for (int i = 0; i < PhotoHelperActivity.photoCount; i++) {
                PhotoHelperActivity.thumbnailBitmaps[i] = PhotoHelperActivity.bitmapList.get(i);
            }
            // previewBitmaps now points to the very array thumbnailBitmaps uses, so a write
            // through either field is seen through the other.
            PhotoHelperActivity.previewBitmaps = PhotoHelperActivity.thumbnailBitmaps;
            long videoCreationFolderName = System.currentTimeMillis();
            //we've got all bitmaps
            //launch activity for editing photos
            Intent showPicActivityIntent = new Intent(NextActivity.this, ShowPicActivity.class);
            showPicActivityIntent.putExtra("selected_image_position", 0);
            startActivity(showPicActivityIntent);

            // The ad is shown after the next screen is started; when the AdHolder interstitial has
            // not loaded, the ad from loadFacebookAd is loaded and shown instead.
            if (AdHolder.interstitialAd.isLoaded()) {
                AdHolder.interstitialAd.show();
            } else {
                AdHolder.loadFacebookAd(NextActivity.this);
                AdHolder.showFacebookAd();
            }

            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitDialog instead of finishing this activity directly.
        new ExitDialog(NextActivity.this).show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.moreapps:
                // Opens the developer's store listing in a separate document task without history;
                // if no app handles it, the same URI is retried without those flags.
                Uri intentUri = Uri.parse("https://play.google.com/store/apps/developer?id=TaltaDex");
                Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    instance.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=TaltaDex")));
                }
                break;

            case R.id.my_studio:

                // Without storage permission the studio opens only after the grant; the ad logic and the audio
                // copy still run.
                if (!ScreenUtils.hasStoragePermission(NextActivity.this)) {
                    pendingButtonId = view.getId();
                    requestStoragePermissions();
                } else {
                    startActivity(new Intent(NextActivity.this, Status_Complete.class));
                }


                if (AdHolder.interstitialAd.isLoaded()) {
                    AdHolder.interstitialAd.show();
                } else {
                    AdHolder.loadFacebookAd(NextActivity.this);
                    AdHolder.showFacebookAd();
                }
                // Runs on every tap, even while a permission request is pending; the grant path in
                // onRequestPermissionsResult copies the file as well.
                copyAudioToStorage();
                break;
            case R.id.rate_us:
                // Tries the store app through the market scheme first; when no activity handles
                // it, the same listing opens through a web URL.
                Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;

            case R.id.share_app:
                // Builds a plain-text share with the app's label as subject and a store link to
                // this package in the body, offered through a chooser.
                int applicationNameId = getApplicationInfo().labelRes;
                String packageName = this.getPackageName();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(applicationNameId));
                String appDownloadLink = "https://play.google.com/store/apps/details?id=" + packageName;
                String shareBody = "Install this cool application:  " + appDownloadLink;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                this.startActivity(Intent.createChooser(shareIntent, "Share link:"));
                break;

            case R.id.slideshow:

                if (!ScreenUtils.hasStoragePermission(NextActivity.this)) {
                    pendingButtonId = view.getId();
                    requestStoragePermissions();
                } else {
                    // Values put in imagePickerBuilder are read straight back into the intent: 20
                    // as the limit extra and 100 as the request code that onActivityResult checks.
                    g.e.b.a.a imagePickerBuilder = new g.e.b.a.a();
                    imagePickerBuilder.b = 100;
                    imagePickerBuilder.a = this;
                    imagePickerBuilder.c = 20;

                    Intent pickerIntent = new Intent();
                    pickerIntent.putExtra("limit", imagePickerBuilder.c);
                    pickerIntent.putExtra("camera_direct", false);
                    pickerIntent.putExtra("disable_camera", false);
                    Activity activity = imagePickerBuilder.a;
                    int imageRequestCode = imagePickerBuilder.b;
                    pickerIntent.setClass(activity, ImagePickerActivity.class);
                    activity.startActivityForResult(pickerIntent, imageRequestCode);
                }

                // As in the studio case, the ad runs whether the picker opened or a permission
                // request was made.
                if (AdHolder.interstitialAd.isLoaded()) {
                    AdHolder.interstitialAd.show();
                } else {
                    AdHolder.loadFacebookAd(NextActivity.this);
                    AdHolder.showFacebookAd();
                }

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are initialized before AdHolder preloads its ads further down; the
        // completion callback does nothing.
        AudienceNetworkAds.initialize(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(NextActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ScreenUtils screenHelper = new ScreenUtils(this);
        LayoutInflater.from(this);
        new BitmapUtils(this);
        Executors.newSingleThreadExecutor();
        Math.round(getResources().getDimension(R.dimen.selected_photos_scroll_view_item_margin));
        int itemWidth = screenHelper.screenSize.x;
        new Handler();
        ValueAnimator.ofInt(0, 1);
        ObjectAnimator.ofInt(null, "scrollX", 0);
        setContentView(R.layout.next_act);
        AdHolder.loadFacebookAd(NextActivity.this);
        AdHolder.loadInterstitialAd(NextActivity.this);
        this.instance = this;
        // A fresh list each time the screen is created, so bitmaps from earlier picks are no
        // longer referenced here.
        PhotoHelperActivity.bitmapList = new ArrayList<>();
        // appDir and tempAudioDir are static paths named from the app_name string under the
        // storage root; neither folder is created here.
        appDir = new File(storageRoot, getString(R.string.app_name));
        File downloadMusicDir = new File(appDir, "downloadmusic");
        tempAudioDir = new File(appDir, ".temp_audio");
        appName = getString(R.string.app_name);

        // All five buttons share this activity as listener, and onClick tells them apart by view
        // id.
        slideshowButton = findViewById(R.id.slideshow);
        slideshowButton.setOnClickListener(this);

        rateUsButton = findViewById(R.id.rate_us);
        rateUsButton.setOnClickListener(this);

        moreAppsButton = findViewById(R.id.moreapps);
        moreAppsButton.setOnClickListener(this);

        myStudioButton = findViewById(R.id.my_studio);
        myStudioButton.setOnClickListener(this);

        shareAppButton = findViewById(R.id.share_app);
        shareAppButton.setOnClickListener(this);


    }

    @Override
    public void onDestroy() {
        // The Facebook interstitial is shared through AdHolder, so destroying it here affects
        // every screen that uses it.
        if (AdHolder.facebookInterstitialAd != null) {
            AdHolder.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 needs only the first result to be granted before the audio is copied
        // and the tapped button goes on.
        // When it is denied, the rationale dialog asks again, and the settings screen is opened
        // otherwise.
        if (requestCode == 100) {
            // An empty result array, as when the request is interrupted, skips all handling.
            if (grantResults.length > 0) {
                boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (readAccepted) {
                    copyAudioToStorage();
                    // Replays the button that triggered the request, so the picker or studio opens
                    // without a second tap; the replay also runs that case's ad logic again.
                    onClick(findViewById(pendingButtonId));
                } else {
                    String[] requiredPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Below API 23 a denial ends here, with no dialog and no settings screen.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // For code 100 the rationale check is on the write permission, and OK
                        // re-requests both with the same code, so the answer comes back through
                        // this method again.
                        if (shouldShowRequestPermissionRationale(requiredPermissions[1])) {
                            showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(requiredPermissions, 100);
                                    }
                                }
                            });
                        } else {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.fromParts("package", NextActivity.instance.getPackageName(), null));
                            NextActivity.instance.startActivity(settingsIntent);
                        }
                    }
                }
            }
        } else if (requestCode == 200) {
            if (grantResults.length > 0) {
                boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Reads a second result, so this branch expects both storage permissions in the
                // answer.
                boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                String[] requiredPermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
                if (readAccepted && writeAccepted) {
                    copyAudioToStorage();
                    //start activity for camera capture

                    captureDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VidMerge_CamCapture");
                    if (!captureDir.exists()) {
                        captureDir.mkdirs();
                    }
                    // The name carries the current time in milliseconds, so a time of 1000 would
                    // give Vid_Cam1000.mp4 and each capture gets its own file.
                    capturePath = captureDir.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";
                    File captureFile = new File(capturePath);
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        videoUri = Uri.fromFile(captureFile);
                        // The capture is first aimed at the app from getCameraPackageName; the
                        // result returns with request code 2, and the video is written to
                        // videoUri.
                        intent.setPackage(getCameraPackageName()); //direct capture mode enabled
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                        startActivityForResult(intent, 2);
                        return;
                    } catch (Exception e) {
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        videoUri = Uri.fromFile(captureFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                        startActivityForResult(intent, 2);
                        return;
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Here the rationale check is on the camera permission, index 2, and OK
                        // re-requests all three permissions with code 200.
                        if (shouldShowRequestPermissionRationale(requiredPermissions[2])) {
                            showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(requiredPermissions, 200);
                                    }
                                }
                            });
                        } else {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.setData(Uri.fromParts("package", NextActivity.instance.getPackageName(), null));
                            NextActivity.instance.startActivity(settingsIntent);
                        }
                    }
                }
            }
        }
    }
}
