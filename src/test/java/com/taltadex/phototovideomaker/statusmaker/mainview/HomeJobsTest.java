/*
 * Drives the home screen, the Edit Photos screen and the photo helper under Robolectric with
 * native graphics. The tests check the intents each button starts, the storage-permission path to
 * the image picker, and how picked files end up as cropped bitmaps. Picked photos are written as
 * real PNG files by photo and handed back through pickPhotos as a simulated picker result. They
 * are then read from the static PhotoHelperActivity.bitmapList and previewBitmaps, which the Edit
 * Photos screen also shows when it is built from the started intent. Permissions are granted on
 * the shadow application before home() creates the activity.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;
import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import app.dialog.ExitDialog;

/** Home jobs: the five buttons, photo picking and cropping, Edit Photos, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    /**
     * Both storage permissions in the order the home screen requests them; the request is compared
     * with assertArrayEquals, so the order matters, and the grant results passed back carry two
     * entries to match.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;

    @Before
    public void setUp() {
        // The Robolectric application, used to grant permissions through its shadow and to read
        // resources and the package name.
        app = RuntimeEnvironment.getApplication();
    }

    NextActivity home() {
        // setup runs create, start, resume and visible, so the buttons are laid out and clickable;
        // each call builds a new instance.
        return Robolectric.buildActivity(NextActivity.class).setup().get();
    }

    /** Writes a PNG whose centred square is red and whose outside parts are blue. */
    static String photo(String name, int w, int h) throws Exception {
        // The centre is red by default, so the crop test can require every edge pixel of the
        // result to be red.
        return photo(name, w, h, Color.RED);
    }

    /**
     * The square side s is the shorter dimension and the rectangle is centred on both axes: for
     * 900 by 700, s is 700 and the centre colour covers x 100 to 800 over the full height, leaving
     * 100-pixel blue bands on the left and right.
     */
    static String photo(String name, int w, int h, int centre) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        int s = Math.min(w, h);
        Paint p = new Paint();
        p.setColor(centre);
        c.drawRect((w - s) / 2f, (h - s) / 2f, (w + s) / 2f, (h + s) / 2f, p);
        // The file goes under DCIM on Robolectric's external storage; the parent folder is created
        // first because FileOutputStream does not create missing folders.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the exact red, green and blue values survive and getPixel can be
            // compared with equality.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps Slideshow with storage granted and hands the picker's answer back to home. */
    NextActivity pickPhotos(String... images) {
        // Storage is granted before the activity exists, so the Slideshow click goes straight to
        // the picker instead of asking for permission.
        shadowOf(app).grantPermissions(STORAGE);
        NextActivity home = home();
        home.findViewById(R.id.slideshow).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for at most 20 photos.
        assertEquals(20, picker.getIntExtra("limit", 0));
        // The picked paths travel as a String array extra named images, and receiveResult feeds
        // them to home's onActivityResult with RESULT_OK.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", images));
        return home;
    }

    /**
     * Each button is a RelativeLayout whose first child is the TextView holding its label, checked
     * in the order of the two parallel arrays.
     */
    @Test
    public void homeShowsItsFiveButtons() {
        NextActivity home = home();
        int[] ids = {R.id.slideshow, R.id.my_studio, R.id.rate_us, R.id.moreapps, R.id.share_app};
        String[] words = {"Slideshow", "My Studio", "Rate Us", "More Apps", "Share App"};
        for (int i = 0; i < ids.length; i++) {
            android.widget.RelativeLayout button = home.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertEquals(words[i], ((android.widget.TextView) button.getChildAt(0)).getText().toString());
        }
    }

    /**
     * Without a grant the click only requests permissions: Robolectric records the request and
     * starts the system permission intent, and nothing else is started. When
     * onRequestPermissionsResult reports both as granted (0 is PERMISSION_GRANTED), the picker is
     * started for result with request code 100.
     */
    @Test
    public void slideshowAsksForStorageAndOpensPickerOnGrant() {
        NextActivity home = home();
        home.findViewById(R.id.slideshow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{0, 0});
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
    }

    /**
     * -1 is PERMISSION_DENIED. A denial sends the user to this app's details page in system
     * settings, named by a package: URI, and opens no picker. Intents started by the click are
     * cleared first, so the settings intent is the next one read.
     */
    @Test
    public void storageDeniedOpensAppSettingsAndNoPicker() {
        NextActivity home = home();
        home.findViewById(R.id.slideshow).performClick();
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        shadowOf(home).clearNextStartedActivities();
        home.onRequestPermissionsResult(code, STORAGE, new int[]{-1, -1});
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The first photo is landscape with a red centre and the second is portrait with a green
     * centre. Both are cropped to 640 by 640, so the pixel at 320,320 is the centre colour. The
     * first bitmap is also the first preview. Picking ends by starting ShowPicActivity, which
     * builds one row per bitmap, each image as wide as the screen and square.
     */
    @Test
    public void pickedPhotosBecomeSquaresShownInEditPhotos() throws Exception {
        String first = photo("first.png", 900, 700, Color.RED), second = photo("second.png", 700, 900, Color.GREEN);
        // the picker answers last ticked first; the list holds them in picked order
        NextActivity home = pickPhotos(second, first);
        assertEquals(2, PhotoHelperActivity.bitmapList.size());
        assertEquals(Color.RED, PhotoHelperActivity.bitmapList.get(0).getPixel(320, 320));
        assertEquals(Color.GREEN, PhotoHelperActivity.bitmapList.get(1).getPixel(320, 320));
        assertEquals(PhotoHelperActivity.bitmapList.get(0), PhotoHelperActivity.previewBitmaps[0]);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowPicActivity.class.getName(), next.getComponent().getClassName());

        // Building Edit Photos from the intent home started reproduces the real hand-off, and the
        // images it shows are the very bitmaps in the static list.
        ShowPicActivity edit = Robolectric.buildActivity(ShowPicActivity.class, next).setup().get();
        LinearLayout container = edit.findViewById(R.id.edited_photos_container);
        assertEquals(2, container.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = container.getChildAt(i).findViewById(R.id.edited_image);
            assertEquals(PhotoHelperActivity.bitmapList.get(i), ((BitmapDrawable) image.getDrawable()).getBitmap());
            assertEquals(edit.screenHelper.screenSize.x, image.getLayoutParams().width);
            assertEquals(image.getLayoutParams().width, image.getLayoutParams().height);
        }
    }

    /**
     * For each shape the kept square has the shorter side. 1200 by 600 keeps x 300 to 900, 600 by
     * 1200 keeps y 300 to 900, and 500 by 500 keeps all of it. Each is then scaled to 640 by 640,
     * the 500 square upward.
     */
    @Test
    public void cropTakesCentredSquareOfLandscapePortraitAndSquarePhotos() throws Exception {
        String landscape = photo("l.png", 1200, 600), portrait = photo("p.png", 600, 1200), square = photo("s.png", 500, 500);
        pickPhotos(square, portrait, landscape);
        assertEquals(3, PhotoHelperActivity.bitmapList.size());
        for (Bitmap b : PhotoHelperActivity.bitmapList) {
            assertEquals(640, b.getWidth());
            assertEquals(640, b.getHeight());
            // the blue outer parts are cut away: every edge of the square is red
            for (int[] p : new int[][]{{2, 320}, {637, 320}, {320, 2}, {320, 637}, {2, 2}, {637, 637}}) {
                assertEquals(Color.RED, b.getPixel(p[0], p[1]));
            }
        }
    }

    /**
     * A null entry in the picker's array is passed over: only the real file becomes a bitmap, and
     * Edit Photos still opens.
     */
    @Test
    public void nullPathFromPickerIsSkipped() throws Exception {
        String only = photo("only.png", 800, 800);
        NextActivity home = pickPhotos(null, only);
        assertEquals(1, PhotoHelperActivity.bitmapList.size());
        assertEquals(ShowPicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The static list is cleared first, so Edit Photos builds with zero photos and must not
     * finish. With one bitmap, the top bar's next button starts AudioActivity with a folder name
     * made only of digits and value 1, and the back button finishes the screen.
     */
    @Test
    public void editPhotosDoneOpensAddMusicAndBackLeaves() {
        PhotoHelperActivity.bitmapList.clear();
        // a pick that gave no photo opens an empty Edit Photos
        assertFalse(Robolectric.buildActivity(ShowPicActivity.class).setup().get().isFinishing());
        PhotoHelperActivity.bitmapList.add(Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));
        ShowPicActivity edit = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
        assertEquals("Edit Photos", edit.topBar.titleText.getText().toString());
        edit.topBar.nextButton.performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("video_creation_folder_name").matches("\\d+"));
        assertEquals(1, next.getIntExtra("value", 0));
        edit.topBar.backButton.performClick();
        assertTrue(edit.isFinishing());
    }

    /**
     * With storage granted, My Studio starts Status_Complete and also leaves a copy of the raw
     * audio_lib resource at the path getBlankAudioPath returns, compared byte for byte.
     */
    @Test
    public void myStudioOpensStudioAndCopiesBlankAudio() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        NextActivity home = home();
        home.findViewById(R.id.my_studio).performClick();
        assertEquals(Status_Complete.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        File blank = new File(NextActivity.getBlankAudioPath());
        try (InputStream raw = app.getResources().openRawResource(R.raw.audio_lib)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(blank.toPath()));
        }
    }

    /**
     * Rate Us opens the store page by a market URI, and More Apps opens the developer page over
     * https. Share App wraps an ACTION_SEND intent in a chooser, with the app name as the subject
     * and text ending in the store link.
     */
    @Test
    public void rateUsMoreAppsAndShareAppSendTheirIntents() {
        NextActivity home = home();
        home.findViewById(R.id.rate_us).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.taltadex.phototovideomaker", next.getDataString());

        home.findViewById(R.id.moreapps).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=TaltaDex", next.getDataString());

        home.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.taltadex.phototovideomaker"));
    }

    /**
     * Back shows an ExitDialog instead of leaving. No dismisses it and keeps home open. A second
     * back shows a new dialog, and its Yes dismisses it and finishes home.
     */
    @Test
    public void backOpensExitDialogNoStaysYesFinishes() {
        NextActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    /**
     * Only create is run, which is enough to find and click the back button; with nothing edited,
     * it finishes the helper directly.
     */
    @Test
    public void photoHelperBackWithNoChangesLeaves() {
        PhotoHelperActivity helper = Robolectric.buildActivity(PhotoHelperActivity.class).create().get();
        helper.findViewById(R.id.back_btn).performClick();
        assertTrue(helper.isFinishing());
    }
}
