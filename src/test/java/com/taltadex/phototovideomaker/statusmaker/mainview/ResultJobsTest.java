/*
 * Exercises the screens that follow a render. These are StatusShowActivity opened with key 20 from
 * a creation folder or key 3 from My Studio, the rating dialog it can show, Status_Complete
 * listing saved videos with its row menu, and MokActivity as the share screen. Each test writes
 * small files with chosen modification times, opens a screen with the extras the app uses, and
 * checks copies under a public folder named after the app. It also checks media-scanner
 * broadcasts, started intents, toasts and dialogs. Playback is checked through Robolectric's
 * VideoView and MediaPlayer shadows, with media info registered so prepare reports a known
 * duration.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.taltadex.phototovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.audio.OptionMenuItemListener;
import app.audio.SavedStatusFragment;
import app.rating.RatingDialog;

/** Result screen, rating dialog, My Studio and the share screen, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
    /**
     * The Robolectric application, whose shadow records sent broadcasts and whose preferences hold
     * the rateus flag.
     */
    private Application app;
    /**
     * The folder the screens read status_video.mp4 and status_image.jpeg from; it sits in the
     * app's private files folder.
     */
    private File creation;
    /**
     * The app's folder on external storage; saved videos go to its Slideshow subfolder and saved
     * images to statusImages.
     */
    private File publicDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // appName is static and names the public folder, so it is set before publicDir is derived
        // and before any screen copies a file there.
        NextActivity.appName = app.getString(R.string.app_name);
        publicDir = new File(Environment.getExternalStorageDirectory(), NextActivity.appName);
        creation = new File(app.getFilesDir(), "creation");
        creation.mkdirs();
        // The rating dialog is random; tests other than the rating one keep it away.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rateus", true).commit();
    }

    /**
     * The modification time is set after the stream is closed, so the write cannot change it
     * again; My Studio orders its rows by this time.
     */
    private static File write(File file, String text, long modified) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    private StatusShowActivity openFromRender() {
        // Key 20 is the value the render passes, and the extra names the creation folder, not a
        // file; the screen picks the file inside it.
        Intent intent = new Intent(app, StatusShowActivity.class).putExtra("videofilename", creation.getAbsolutePath()).putExtra("key", 20);
        return Robolectric.buildActivity(StatusShowActivity.class, intent).setup().get();
    }

    private static MediaPlayer preparedPlayer(String path, int duration) throws IOException {
        // MediaInfo takes the duration in milliseconds and a preparation delay, here 0, so prepare
        // completes at once and the player reports the given duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        return player;
    }

    private static String[] names(File dir) {
        String[] list = dir.list();
        // File.list returns null when the folder does not exist; that becomes an empty array, so a
        // missing folder counts as zero saved files.
        return list == null ? new String[0] : list;
    }

    /**
     * Only media-scanner scan-file broadcasts are kept, in send order, so get(0) is the first file
     * announced to the gallery.
     */
    private List<Intent> scans() {
        List<Intent> scans = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scans.add(i);
        }
        return scans;
    }

    /**
     * Asserts that the started intent is a chooser and returns the intent wrapped inside it.
     */
    private static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // ---- Result screen (key 20 from the render) ----

    @Test
    public void renderResultIsCopiedNamedAndPlayedWithPauseSeekAndTimes() throws IOException {
        // Both files exist, so the video is the one chosen. It is copied into Slideshow under
        // slideshow_video_ plus digits and announced by the first scan broadcast, while the title
        // shows the source file's name.
        File video = write(new File(creation, "status_video.mp4"), "video", 1000);
        write(new File(creation, "status_image.jpeg"), "image", 1000);
        StatusShowActivity activity = openFromRender();

        String[] saved = names(new File(publicDir, "Slideshow"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("slideshow_video_\\d+\\.mp4"));
        File copy = new File(new File(publicDir, "Slideshow"), saved[0]);
        assertEquals("video", new String(Files.readAllBytes(copy.toPath())));
        assertEquals(Uri.fromFile(copy), scans().get(0).getData());
        assertEquals("status_video.mp4", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        ShadowVideoView videoView = shadowOf(activity.videoPlayer);
        assertEquals(video.getAbsolutePath(), videoView.getVideoPath());
        // 125000 ms is 2 minutes 5 seconds, so the end label reads 02:05; the seek bar's maximum
        // is the raw duration in milliseconds, and playback starts on prepare.
        activity.onPrepared(preparedPlayer(video.getAbsolutePath(), 125000));
        assertEquals("02:05", activity.tvEndDuration.getText().toString());
        assertEquals(125000, activity.videoSeekBar.getMax());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        // fromUser true stands for a drag to 3000 ms; one run of the update task then writes 00:03
        // and leaves the progress at 3000.
        activity.onProgressChanged(activity.videoSeekBar, 3000, true);
        activity.mUpdateTimeTask.run();
        assertEquals("00:03", activity.tvStartDuration.getText().toString());
        assertEquals(3000, activity.videoSeekBar.getProgress());

        // The same button toggles the VideoView between pause and start and flips isPlaying each
        // time.
        activity.findViewById(R.id.iv_start_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());
        assertFalse(activity.isPlaying);
        activity.findViewById(R.id.iv_start_pause).performClick();
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        assertTrue(activity.isPlaying);
        // Only the VideoView plays: the spare MediaPlayer is never given the file or started.
        assertNull(shadowOf(activity.mPlayer).getDataSource());
        assertFalse(shadowOf(activity.mPlayer).isReallyPlaying());

        activity.findViewById(R.id.iv_return11).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The first target package is registered with a launcher activity, so the package manager
     * reports it as installed. Its button then sends a chooser around ACTION_SEND bound to that
     * package, with the video's file URI as the stream. The two unregistered packages each show a
     * not-installed toast and open their store page. The more button shares the same stream with
     * no package set.
     */
    @Test
    public void shareButtonsGoToTheInstalledAppTheStoreOrTheChooser() throws IOException {
        File video = write(new File(creation, "status_video.mp4"), "video", 1000);
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        StatusShowActivity activity = openFromRender();

        activity.findViewById(R.id.whattsapp).performClick();
        Intent send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        String[][] missing = {{"insta", "com.instagram.android", "Instagram"}, {"facebook", "com.facebook.katana", "Facebook"}};
        for (String[] target : missing) {
            // Button ids are looked up by name at run time, so one loop can walk the triples of id
            // name, package and label.
            activity.findViewById(activity.getResources().getIdentifier(target[0], "id", activity.getPackageName())).performClick();
            assertEquals(target[2] + " have not been installed...", ShadowToast.getTextOfLatestToast());
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + target[1]), store.getData());
            // The store intent must be the only one the click started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        activity.findViewById(R.id.more).performClick();
        send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertNull(send.getPackage());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- Rating dialog ----

    @Test
    public void ratingDialogComesUntilRatedThenSubmitOpensTheStoreAndLaterCloses() throws IOException {
        // With rateus true, five opens show no dialog. Once rateus is false the dialog appears at
        // random, so the screen is reopened up to 40 times until one shows.
        write(new File(creation, "status_video.mp4"), "video", 1000);
        for (int i = 0; i < 5; i++) {
            openFromRender();
            assertNull(ShadowDialog.getLatestDialog());
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rateus", false).commit();
        Dialog dialog = null;
        StatusShowActivity activity = null;
        for (int i = 0; i < 40 && dialog == null; i++) {
            activity = openFromRender();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());

        // Four stars set rating to 4 and change the submit label to support_now. Submitting opens
        // this package's store page over https, stores rateus as true so the dialog stops coming,
        // and dismisses it.
        dialog.findViewById(R.id.star_4).performClick();
        assertEquals(4, ((RatingDialog) dialog).rating);
        assertEquals(app.getString(R.string.support_now), ((TextView) dialog.findViewById(R.id.tv_submit)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rateus", false));
        assertFalse(dialog.isShowing());

        // A dialog shown directly is used to check Later on its own.
        RatingDialog later = new RatingDialog(activity);
        later.show();
        // rateus is reset after the submit stored true, so the check after Later sees only what
        // Later leaves: it dismisses and keeps rateus false, so the prompt can come again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rateus", false).commit();
        later.findViewById(R.id.tv_later).performClick();
        assertFalse(later.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rateus", false));
    }

    // ---- My Studio ----

    private RecyclerView openMyStudio(ActivityController<Status_Complete> controller) {
        // setup takes the activity to resumed, and idling the main looper runs any work posted
        // during setup. A RecyclerView creates rows only during layout, so it is measured and laid
        // out at a fixed 1080 by 1920 before getChildAt can return a row.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.pictures_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * There are two videos modified at 1,000,000 and 2,000,000 ms and a text file newer than both.
     * The text file is not listed and the videos come newest first, so row 0 is
     * slideshow_video_2.mp4. The row, its thumbnail and its play icon each start
     * StatusShowActivity with key 3 and position 0. Building that intent shows and plays that
     * file, and the home menu item finishes My Studio.
     */
    @Test
    public void myStudioListsNewestFirstAndARowOpensTheResult() throws IOException {
        File slideshow = new File(publicDir, "Slideshow");
        write(new File(slideshow, "slideshow_video_1.mp4"), "old", 1_000_000);
        File newest = write(new File(slideshow, "slideshow_video_2.mp4"), "new", 2_000_000);
        write(new File(slideshow, "notes.txt"), "x", 3_000_000);
        ActivityController<Status_Complete> controller = Robolectric.buildActivity(Status_Complete.class);
        RecyclerView list = openMyStudio(controller);
        Status_Complete activity = controller.get();

        assertEquals("My Creation", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("slideshow_video_2.mp4", ((TextView) row.findViewById(R.id.videoname)).getText().toString());

        int[] targets = {View.NO_ID, R.id.thumbnail, R.id.iconPlay};
        for (int target : targets) {
            (target == View.NO_ID ? row : row.findViewById(target)).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(StatusShowActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(3, open.getIntExtra("key", 0));
            assertEquals(0, open.getIntExtra("pos", -1));
        }
        row.performClick();
        StatusShowActivity result = Robolectric.buildActivity(StatusShowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("slideshow_video_2.mp4", result.tvfilename.getText().toString());
        assertEquals(newest.getAbsolutePath(), shadowOf(result.videoPlayer).getVideoPath());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myStudioWithNoSavedVideosShowsAnEmptyList() {
        ActivityController<Status_Complete> controller = Robolectric.buildActivity(Status_Complete.class);
        RecyclerView list = openMyStudio(controller);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static OptionMenuItemListener rowMenu(RecyclerView list, int position) {
        // Builds the listener the row's popup uses, from the adapter, the position and the path in
        // the static items list, so menu clicks can be sent without a real popup.
        SavedStatusFragment.SavedStatusAdapter adapter = (SavedStatusFragment.SavedStatusAdapter) list.getAdapter();
        return new OptionMenuItemListener(adapter, position, SavedStatusFragment.SavedStatusAdapter.items.get(position).path);
    }

    @Test
    public void rowMenuDeletesAfterConfirmationAndShares() throws IOException {
        File slideshow = new File(publicDir, "Slideshow");
        File older = write(new File(slideshow, "slideshow_video_1.mp4"), "old", 1_000_000);
        File newest = write(new File(slideshow, "slideshow_video_2.mp4"), "new", 2_000_000);
        ActivityController<Status_Complete> controller = Robolectric.buildActivity(Status_Complete.class);
        RecyclerView list = openMyStudio(controller);
        list.getChildAt(0).findViewById(R.id.info_button).performClick(); // the popup opens on the row
        // The option menu is inflated into a separate PopupMenu only to get MenuItems carrying the
        // share and delete ids.
        PopupMenu popup = new PopupMenu(controller.get(), list);
        popup.getMenuInflater().inflate(R.menu.option_menu, popup.getMenu());
        android.view.Menu menu = popup.getMenu();

        // Share returns true and sends the row-0 file, the newest one, through a chooser.
        assertTrue(rowMenu(list, 0).onMenuItemClick(menu.findItem(R.id.share)));
        Intent send = sharedIntent(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(Uri.fromFile(newest), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancel keeps the file and the row.
        assertTrue(rowMenu(list, 0).onMenuItemClick(menu.findItem(R.id.delete)));
        // Delete only asks first. The negative button dismisses the dialog, and the main looper is
        // idled so the dismissal and any posted list change have run before the checks.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertTrue(newest.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete removes both.
        rowMenu(list, 0).onMenuItemClick(menu.findItem(R.id.delete));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the newest file from disk and its row, leaving the older file as the
        // only item at position 0.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(newest.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(older.getAbsolutePath(), SavedStatusFragment.SavedStatusAdapter.items.get(0).path);
    }

    // ---- Share screen (MokActivity) ----

    private MokActivity openShareScreen(boolean asLikeActivity) throws IOException {
        // Both creation files are written, and the retriever shadow is told, keyed by the video
        // path parsed as a Uri, that the video has an audio track, so hasAudio becomes true.
        File video = write(new File(creation, "status_video.mp4"), "video", 1000);
        write(new File(creation, "status_image.jpeg"), "image", 1000);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(video.getAbsolutePath())), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // as_like_activity picks the top bar: true gives a Home action that returns to
        // NextActivity, and false gives Done, which only closes.
        Intent intent = new Intent(app, MokActivity.class).putExtra("source_dir_path", creation.getAbsolutePath()).putExtra("as_like_activity", asLikeActivity);
        return Robolectric.buildActivity(MokActivity.class, intent).setup().get();
    }

    private static void tap(View view) {
        // A down and an up at the same time and point, dispatched straight into the view's touch
        // handling rather than through a click listener.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Opening copies the video once into Slideshow, scans the copy and plays the creation video
     * under a Share title with a Home action. Each tap toggles mute. Muted sets the left volume to
     * 0 and shows a running equalizer, and unmuted sets it back to 1 and makes the equalizer
     * layout INVISIBLE.
     */
    @Test
    public void shareScreenSavesPreviewsMutesOnTapAndGoesHome() throws IOException {
        MokActivity activity = openShareScreen(true);
        String[] saved = names(new File(publicDir, "Slideshow"));
        assertEquals(1, saved.length);
        assertEquals(Uri.fromFile(new File(new File(publicDir, "Slideshow"), saved[0])), scans().get(0).getData());
        assertEquals(new File(creation, "status_video.mp4").getAbsolutePath(), shadowOf(activity.videoView).getVideoPath());
        assertTrue(activity.hasAudio);
        assertEquals("Share", activity.topBar.titleText.getText().toString());
        assertEquals("Home", activity.topBar.nextText.getText().toString());

        // Calling the VideoView's prepared listener hands the screen this player, whose volume the
        // taps then change.
        MediaPlayer player = preparedPlayer(activity.mediaPath, 5000);
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        tap(activity.videoView);
        assertTrue(activity.muted);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(View.VISIBLE, activity.equalizerLayout.getVisibility());
        assertTrue(activity.equalizer.running);
        tap(activity.videoView);
        assertFalse(activity.muted);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(View.INVISIBLE, activity.equalizerLayout.getVisibility());

        // Home starts NextActivity with NEW_TASK and CLEAR_TOP, so an existing home instance is
        // brought forward, and this screen finishes.
        activity.topBar.nextButton.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    /**
     * With as_like_activity false the back button is GONE, and Done finishes the screen without
     * starting anything.
     */
    @Test
    public void shareScreenNotLikeActivityShowsDoneThatOnlyCloses() throws IOException {
        MokActivity activity = openShareScreen(false);
        assertEquals("Done", activity.topBar.nextText.getText().toString());
        assertEquals(View.GONE, activity.topBar.backButton.getVisibility());
        activity.topBar.nextButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    // ---- Rules ----

    @Test
    public void key20PrefersTheVideoElseTheImageElseNothing() throws IOException {
        // With only the image present, it becomes mediaPath and is copied into statusImages as
        // status_image_ plus digits with a toast, while Slideshow stays empty. Once the video is
        // added it wins on the next open: one Slideshow copy appears, and statusImages still holds
        // only the earlier image.
        write(new File(creation, "status_image.jpeg"), "image", 1000);
        StatusShowActivity imageOnly = openFromRender();
        assertEquals(new File(creation, "status_image.jpeg").getAbsolutePath(), imageOnly.mediaPath);
        assertTrue(names(new File(publicDir, "statusImages"))[0].matches("status_image_\\d+\\.jpeg"));
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[0], names(new File(publicDir, "Slideshow")));

        write(new File(creation, "status_video.mp4"), "video", 1000);
        StatusShowActivity both = openFromRender();
        assertEquals(new File(creation, "status_video.mp4").getAbsolutePath(), both.mediaPath);
        assertEquals(1, names(new File(publicDir, "Slideshow")).length);
        assertEquals(1, names(new File(publicDir, "statusImages")).length);

        // An empty folder (never sent by the render, which writes both on success) gives no file:
        // nothing is copied and the screen cannot open.
        new File(creation, "status_image.jpeg").delete();
        new File(creation, "status_video.mp4").delete();
        // The scan count is taken first, so the check shows the failed open broadcast no scan.
        int scansBefore = scans().size();
        assertThrows(NullPointerException.class, this::openFromRender);
        assertEquals(scansBefore, scans().size());
    }

    /**
     * Key 10 with a direct file path shows that file's name. formatTime reads milliseconds as
     * minutes and seconds: 59999 truncates to 00:59 and 125000 is 02:05. 3725000 is 1 hour 2
     * minutes 5 seconds and also gives 02:05, since hours are not shown.
     */
    @Test
    public void timesAreMinutesAndSecondsWithHoursDropped() throws IOException {
        File video = write(new File(creation, "clip.mp4"), "video", 1000);
        Intent intent = new Intent(app, StatusShowActivity.class).putExtra("videofilename", video.getAbsolutePath()).putExtra("key", 10);
        StatusShowActivity activity = Robolectric.buildActivity(StatusShowActivity.class, intent).setup().get();
        assertEquals("clip.mp4", activity.tvfilename.getText().toString());
        assertEquals("00:00", activity.formatTime(0));
        assertEquals("00:59", activity.formatTime(59999));
        assertEquals("02:05", activity.formatTime(125000));
        assertEquals("02:05", activity.formatTime(3725000));
    }
}
