/*
 * Drives StatusMakerActivity under Robolectric the way a user would, then checks its fields, views
 * and stored preferences. Each test calls open, which places in-memory photos in
 * PhotoHelperActivity's static fields and builds the activity. It then uses tab and pick to tap
 * the feature strip and item lists, and settle to move the paused main looper on in 16 ms steps so
 * that animations and posted work run. Static state is shared with the activity: the photo arrays,
 * NextActivity.tempAudioDir, AudioConfig.defaultUri and TransitionManager.sharedCache. Preferences
 * written during a test stay visible to a second open in the same test.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.AudioConfig;
import app.dialog.EffectAdapter;
import app.dialog.EffectGroup;
import app.dialog.EffectType;
import app.dialog.FeatureGalleryController;
import app.dialog.FeatureItemState;
import app.dialog.FloatPoint;
import app.dialog.TransitionManager;

/** The editor ("Choose" screen): tabs, item lists, speed, music, frame texts and the pack lock. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    /**
     * The application whose "AppPreferences" file the tests read and seed; the same instance
     * serves every open within one test.
     */
    private Application app;
    /**
     * Kept so tests can drive lifecycle steps (pause, resume, stop, destroy) after open returns.
     */
    private ActivityController<StatusMakerActivity> controller;
    /**
     * The editor under test; open replaces it, so after a second open it refers to the new
     * activity.
     */
    private StatusMakerActivity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preview loops for ever: frames run only when a test moves the clock on.
        ShadowChoreographer.setPaused(true);
        // Grants both storage permissions before any activity starts, so the editor runs as if
        // they were already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the shared temp audio folder at the app cache and removes any temp.mp3, so each
        // test starts without a track left by an earlier one.
        NextActivity.tempAudioDir = new File(app.getCacheDir(), ".temp_audio");
        NextActivity.tempAudioDir.mkdirs();
        new File(NextActivity.tempAudioDir, "temp.mp3").delete();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("AppPreferences", Activity.MODE_PRIVATE);
    }

    /** Moves the clock on frame by frame (paused frames run one per step). */
    private static void settle(long ms) {
        // Runs one 16 ms step per pass, so the time is rounded up to a whole number of steps:
        // settle(50) runs four steps (64 ms) and settle(16) runs one.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Starts the editor as Add Music does, with count small photos. */
    private void open(int count) {
        // The first photo is red and the rest blue, so the photos differ; every photo is 64 by 64.
        Bitmap[] bitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            bitmaps[i] = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmaps[i].eraseColor(i == 0 ? Color.RED : Color.BLUE);
        }
        PhotoHelperActivity.previewBitmaps = bitmaps;
        // Cloning the array gives a second array holding the same Bitmap objects.
        PhotoHelperActivity.thumbnailBitmaps = bitmaps.clone();
        // The folder name comes back in Next's "file_dir" extra as the last path segment.
        Intent intent = new Intent(app, StatusMakerActivity.class).putExtra("video_creation_folder_name", "creation_1");
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible.
        controller = Robolectric.buildActivity(StatusMakerActivity.class, intent).setup();
        a = controller.get();
        // layout, then the strip's first selection, then the first full apply of every feature
        for (int i = 0; i < 10 && !a.layoutReady; i++) settle(100);
        settle(300);
    }

    /** Taps the strip's tab for a feature (through the adapter's listener when it is off screen). */
    private void tab(EffectType type) {
        FeatureGalleryController strip = a.featureSelector;
        // Strip positions are one past the type's index in featurePositions: with one photo the
        // list is [1, 2, 3, 4], so a type of ordinal 3 has index 2 and sits at adapter position 3.
        int position = strip.featurePositions.indexOf(type.ordinal()) + 1;
        // A tab scrolled off screen has no view holder, so the listener is called with the same
        // position, as a tap on the item would.
        RecyclerView.ViewHolder holder = strip.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) holder.itemView.performClick();
        else strip.adapter.listener.onFeatureClick(position);
        settle(500);
    }

    /** Taps an item of the current feature's list. */
    private void pick(int position) {
        EffectAdapter adapter = a.currentAdapter;
        // Scrolling and four short frames bind a holder for a far position before its item layout
        // is clicked.
        adapter.recyclerView.scrollToPosition(position);
        settle(50);
        adapter.getViewHolder(position).itemLayout.performClick();
    }

    private void copyRaw(int resId, File to) throws Exception {
        try (InputStream in = app.getResources().openRawResource(resId); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns 0 or -1; try-with-resources closes both
            // streams even if a copy fails.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    private void pauseAndResume() {
        // Runs onPause then onResume. The lock and missing-photo tests rely on this to exercise
        // the resume path, and the settle gives posted work time to run.
        controller.pause().resume();
        settle(400);
    }

    private boolean touchable() {
        // The window is touchable when its FLAG_NOT_TOUCHABLE bit is clear.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static List<View> clickableTexts(View view, List<View> found) {
        // Collects, depth first in child order, each TextView that has a click listener and an
        // Integer tag. The frame's text layers carry their layer number as that tag, so element 0
        // is the first layer in tree order.
        if (view instanceof android.widget.TextView && view.hasOnClickListeners() && view.getTag() instanceof Integer) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickableTexts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void opensWithPreviewAndFeatureStripAndSwitchesTabs() {
        open(2);
        assertTrue(a.layoutReady);
        assertTrue(a.previewPlayer.started);
        assertTrue(touchable());
        // With two photos all six feature slots are offered; with one photo slots 0 and 5 drop
        // out, as onePhotoLeavesOutSlideAndSpeed shows.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), a.featureSelector.featurePositions);
        assertEquals("Choose Slide", a.topBar.titleText.getText().toString());
        assertEquals(View.VISIBLE, a.featureViews[0].getVisibility());
        assertTrue(((RecyclerView) a.featureViews[0]).getChildCount() > 0);

        tab(EffectType.PARTICLE);
        assertEquals("Choose Effect", a.topBar.titleText.getText().toString());
        assertSame(a.adapters[1], a.currentAdapter);
        assertEquals(View.VISIBLE, a.featureViews[1].getVisibility());
        assertEquals(View.GONE, a.featureViews[0].getVisibility());
        assertTrue(((RecyclerView) a.featureViews[1]).getChildCount() > 0);
        // The index of the chosen tab is stored, so the next visit opens on it.
        assertEquals(1, prefs().getInt("default_feature_position_", -1));

        // filter items show the first photo through their filter, rendered off the main thread
        tab(EffectType.FILTER);
        assertEquals("Choose Filter", a.topBar.titleText.getText().toString());
        EffectAdapter.ItemViewHolder filter = a.adapters[3].getViewHolder(1);
        // Polls for up to 300 rounds, each moving the looper on one frame and sleeping 20 ms of
        // real time so the background render can finish. The item marks completion by tagging its
        // image Boolean.TRUE; on interrupt the loop stops and the assertion below reports the
        // failure.
        for (int i = 0; i < 300 && !Boolean.TRUE.equals(filter.mainImage.getTag()); i++) {
            settle(16);
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        assertEquals(Boolean.TRUE, filter.mainImage.getTag());
        assertNotNull(filter.mainImage.getDrawable());
    }

    @Test
    public void onePhotoLeavesOutSlideAndSpeed() {
        open(1);
        // With one photo the strip starts on its first remaining tab, which is the effects list.
        assertEquals(Arrays.asList(1, 2, 3, 4), a.featureSelector.featurePositions);
        assertEquals("Choose Effect", a.topBar.titleText.getText().toString());
        // The one photo gets a single point with pointX -200, the same value the render tests use
        // when only a photo is produced.
        assertEquals(1, a.animationList.size());
        assertEquals(-200f, a.animationList.get(0).pointX, 0f);
    }

    @Test
    public void pickingAnItemClearsItsBadgeMarksItAppliesAndStoresIt() {
        // Set before open so catalog items may carry the new badge.
        prefs().edit().putBoolean("feature_sub_item_can_be_new", true).commit();
        open(2);
        tab(EffectType.PARTICLE);
        EffectAdapter effects = a.adapters[1];
        assertEquals(View.VISIBLE, effects.getViewHolder(0).selectedImage.getVisibility());
        int position = 1;
        while (!effects.getItem(position, 0).isNew) position++;
        FeatureItemState item = effects.getItem(position, 0);
        effects.recyclerView.scrollToPosition(position);
        settle(50);
        assertEquals(View.VISIBLE, effects.getViewHolder(position).newImage.getVisibility());

        pick(position);
        // The pulse view is visible right after the tap and gone after 600 ms.
        View pulse = a.findViewById(R.id.restart_animation_indicator_view);
        assertEquals(View.VISIBLE, pulse.getVisibility());
        settle(600);
        assertEquals(View.GONE, pulse.getVisibility());
        assertFalse(item.isNew);
        // The key joins packId, featureIndex and subIndex with no separator: packId 1,
        // featureIndex 2 and subIndex 0 give "feature_sub_item_is_new120". The default of true
        // makes a missing key fail the check.
        assertFalse(prefs().getBoolean("feature_sub_item_is_new" + item.packId + item.featureIndex + item.subIndex, true));
        assertEquals(View.GONE, effects.getViewHolder(position).newImage.getVisibility());
        assertEquals(View.VISIBLE, effects.getViewHolder(position).selectedImage.getVisibility());
        // Selection moves: the previously selected item 0 is cleared.
        assertFalse(effects.getItem(0, 0).selected);
        assertEquals(item.featureIndex, a.particleType);
        // The chosen position is stored per feature under its type code, which is what a later
        // open reads back.
        assertEquals(position, prefs().getInt("default_item_position_" + EffectType.PARTICLE.code, -1));
    }

    @Test
    public void storedChoiceComesBackOnTheNextVisit() {
        open(2);
        tab(EffectType.FRAME);
        pick(2);
        settle(600);
        // Back finishes the activity, and the full lifecycle teardown follows before the second
        // open rebuilds it from stored preferences.
        a.topBar.backButton.performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();

        open(2);
        assertEquals("Choose Frame", a.topBar.titleText.getText().toString());
        assertEquals(2, a.adapters[2].currentItem);
        assertTrue(a.adapters[2].getItem(2, 0).selected);
        // Reopening restores both the tab and the item, and the frame type and sub type come back
        // from the stored choice.
        assertEquals(2, a.frameType);
        assertEquals(5, a.frameSubType);
    }

    @Test
    public void randomSlideMixUsesOnlyRealSlides() {
        open(2);
        List<EffectGroup> slides = a.featureDataArray[0].items;
        // The list's first entry has groupId -50 and is the default selection; it is the random
        // mix, not a real slide.
        assertEquals(-50, slides.get(0).groupId);
        assertEquals(-50, a.adapters[0].getCurrentSelection().featureIndex);
        // The mix holds one point per real slide, so it is one shorter than the list.
        assertEquals(slides.size() - 1, a.animationList.size());
        for (FloatPoint point : a.animationList) {
            assertTrue(point.pointX >= 0);
            assertTrue(point.pointY >= 0 && point.pointY <= 4);
        }
    }

    /** The screen's colour at x 30, three quarters down the notice strip. */
    private int noticeStripPixel() {
        View root = a.rootView;
        // Draws the whole root into a bitmap of its current size and samples x 30 at three
        // quarters of the notice's height from its current Y. For example, a notice at Y 200 that
        // is 40 tall is sampled at y 230.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        View notice = a.reshuffleTextAnimator.notificationText;
        return screen.getPixel(30, (int) (notice.getY() + notice.getHeight() * 0.75f));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickingRandomAgainReshufflesAndShowsTheNotice() {
        open(2);
        View pop = a.findViewById(R.id.reshuffle_pop_image);
        assertEquals(View.VISIBLE, pop.getVisibility());
        List<FloatPoint> first = new ArrayList<>(a.animationList);

        // Item 0 is the random mix that is already selected, so tapping it again reshuffles
        // instead of selecting.
        pick(0);

        assertEquals(first.size(), a.animationList.size());
        assertEquals("Slides reshuffled", a.reshuffleTextAnimator.notificationText.getText().toString());
        // The stored flag turns off the reshuffle hint, which is why the pop image hides.
        assertFalse(prefs().getBoolean("reshuffle_showing_enabled", true));
        assertEquals(View.GONE, pop.getVisibility());
        // After 250 ms the notice sits at its shown position; after another 1500 ms it has slid
        // back to its hidden position and the strip's area shows another colour.
        settle(250);
        assertEquals(a.reshuffleTextAnimator.slideOutY, a.reshuffleTextAnimator.notificationText.getY(), 0.5f);
        // drawn over the preview, below the top bar
        assertEquals(app.getColor(R.color.editor_panel), noticeStripPixel());
        settle(1500);
        assertEquals(a.reshuffleTextAnimator.slideInY, a.reshuffleTextAnimator.notificationText.getY(), 0.5f);
        assertEquals(Color.parseColor("#3F51B5"), noticeStripPixel());
    }

    @Test
    public void speedDialogChangesThePreviewSpeedAndLabelsTheButton() {
        // an earlier one-photo visit stored option 30
        prefs().edit().putInt("key", 30).commit();
        open(2);
        tab(EffectType.SPEED);
        assertEquals(View.VISIBLE, a.speedPanel.container.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.reshuffle_pop_image).getVisibility());
        a.speedPanel.chooseSpeedButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog closes after one tap on an option.
        dialog.findViewById(R.id.ten).performClick();
        settle(100);
        assertFalse(dialog.isShowing());
        // Two photos narrow the range to 1/1.6 .. 1/0.7; option 100 is the top of it.
        assertEquals(1 / 0.7f, a.speedPanel.speedTimes, 0.001f);
        // speedFactor is the reciprocal of speedTimes: 1 / 0.7 is about 1.4286, shown on the
        // button rounded to two places as "1.43x".
        assertEquals(0.7f, a.speedFactor, 0.001f);
        assertEquals(a.speedFactor, a.previewPlayer.speed, 0f);
        assertEquals("1.43x", a.speedPanel.chooseSpeedButton.getText().toString());
        // the choice is kept and stored: reopening shows it again and keeps the speed
        assertEquals(100, prefs().getInt("key", 0));
        a.speedPanel.chooseSpeedButton.performClick();
        // Opening the dialog again leaves the chosen speed as it was.
        assertEquals(1 / 0.7f, a.speedPanel.speedTimes, 0.001f);
    }

    @Test
    public void musicPanelOpensAddMusicAndTheReturnedTrackPlays() throws Exception {
        open(2);
        tab(EffectType.MUSIC);
        assertEquals(View.VISIBLE, a.musicPanel.featureContainer.getVisibility());
        a.musicPanel.addMusicButton.performClick();
        // Add Music starts AudioActivity for result with request code 101.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AudioActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);

        // The test writes temp.mp3 itself before returning RESULT_OK with an empty intent; the
        // editor then takes that file as the chosen track and hands it to the preview player.
        File track = new File(NextActivity.tempAudioDir, "temp.mp3");
        copyRaw(R.raw.audio_bd, track);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Uri.fromFile(track), AudioConfig.defaultUri);
        assertTrue(a.previewPlayer.music.enabled);
        assertEquals(Uri.fromFile(track), a.previewPlayer.music.uri);

        // a track from the system audio picker comes back as a uri and is copied to temp.mp3
        File picked = new File(app.getCacheDir(), "picked.mp3");
        copyRaw(R.raw.audio_eng, picked);
        // featureType is set directly, so the item click is handled as a music item without
        // tapping the tab; item 1 opens the system picker.
        a.featureType = EffectType.MUSIC;
        a.onItemClick(null, 1, 0);
        started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Compares file contents byte for byte, so the copy must be complete.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(track.toPath()));
    }

    @Test
    public void frameTextEditorEditsTheFrameTexts() {
        open(2);
        tab(EffectType.FRAME);
        pick(2); // Birthday: three text layers
        settle(600);
        // Birthday shows three tappable text layers.
        List<View> texts = clickableTexts(a.findViewById(R.id.frame_view), new ArrayList<View>());
        assertEquals(3, texts.size());
        // Tapping a layer opens the editing page; the 1000 ms lets its opening run.
        texts.get(0).performClick();
        settle(1000);
        View page = a.findViewById(R.id.text_editing_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The scroller's first child holds one field row per text layer, in layer order.
        ViewGroup fields = (ViewGroup) ((ViewGroup) a.findViewById(R.id.editing_contents_scroller)).getChildAt(0);
        assertEquals(3, fields.getChildCount());
        EditText happy = fields.getChildAt(0).findViewById(R.id.main_edit_text_field);
        EditText birthday = fields.getChildAt(1).findViewById(R.id.main_edit_text_field);
        EditText name = fields.getChildAt(2).findViewById(R.id.main_edit_text_field);
        assertEquals("HAPPY", happy.getText().toString());
        assertEquals("BIRTHDAY", birthday.getText().toString());

        // over the limit (16 for this layer): the edit is undone
        birthday.getText().append("XXXXXXXXXXXXXXX");
        assertEquals("BIRTHDAY", birthday.getText().toString());
        // Enter moves on to the next field
        happy.requestFocus();
        happy.getText().append("\n");
        assertEquals("HAPPY", happy.getText().toString());
        assertTrue(birthday.hasFocus());
        // clear
        fields.getChildAt(2).findViewById(R.id.clear_text_button).performClick();
        assertEquals("", name.getText().toString());

        happy.setText("HELLO");
        // Done stores the fields and starts closing the page.
        a.findViewById(R.id.editing_text_done).performClick();
        // back during the fade-out closes nothing twice
        fields.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(300);
        assertEquals(View.GONE, page.getVisibility());
        int layer = (Integer) texts.get(0).getTag();
        // The cache key is built left to right as a string: "frame_text" + 2 + 5 + 0 gives
        // "frame_text250", with frame type 2, sub type 5 and the layer tag.
        assertEquals("HELLO", TransitionManager.sharedCache.get("frame_text" + 2 + 5 + layer));
        // A cleared field is stored as an empty string, not removed.
        assertEquals("", TransitionManager.sharedCache.get("frame_text" + 2 + 5 + (Integer) texts.get(2).getTag()));
        // After editing, the frame still offers all three layers for tapping.
        assertEquals(3, clickableTexts(a.findViewById(R.id.frame_view), new ArrayList<View>()).size());
    }

    @Test
    public void lockedPackShowsThePanelAndStaysLockedUntilPurchased() {
        open(2);
        tab(EffectType.PARTICLE);
        // No catalog entry is paid; the test marks one as a paid pack item.
        a.adapters[1].getItem(1, 0).isPaid = true;
        pick(1);
        settle(400);
        // Picking a paid item shows the unlock panel, and the Next button reads "Unlock".
        assertEquals(View.VISIBLE, a.unlockPanel.lockedItem.getVisibility());
        assertEquals("EFFECT PACK", a.unlockPanel.featureName.getText().toString());
        assertEquals("Unlock all Effects", a.unlockPanel.messageText.getText().toString());
        assertEquals("Unlock", a.topBar.nextText.getText().toString());

        a.topBar.nextButton.performClick();
        // While locked, Next starts no activity and leaves the window touchable.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(touchable());
        pauseAndResume();
        // Resuming without a purchase keeps the item paid.
        assertTrue(a.adapters[1].getItem(1, 0).isPaid);

        // Both flags are written: the pack for this feature's code is purchased, and a store
        // purchase took place; the next resume then unlocks the item.
        prefs().edit().putBoolean("store_pack_purchased_" + EffectType.PARTICLE.code, true)
                .putBoolean("purchase_from_store_occurred", true).commit();
        pauseAndResume();
        assertFalse(a.adapters[1].getItem(1, 0).isPaid);
        assertEquals("Next", a.topBar.nextText.getText().toString());
        assertEquals(View.GONE, a.unlockPanel.lockedItem.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nextOpensRenderWithTheExtrasItReads() {
        open(2);
        a.topBar.nextButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StatusProcessingActivity.class.getName(), next.getComponent().getClassName());
        // Next creates the output folder under "Creation History", named by the folder extra open
        // passed in.
        File dir = new File(next.getStringExtra("file_dir"));
        assertTrue(dir.isDirectory());
        assertEquals("creation_1", dir.getName());
        assertEquals("Creation History", dir.getParentFile().getName());
        Serializable points = next.getSerializableExtra("animations_list");
        assertEquals(a.animationList, points);
        // Nothing was picked, so the particle, frame and music types go out as 0 and the speed as
        // 1.0.
        assertEquals(0, next.getIntExtra("particle_type", -1));
        assertEquals(0, next.getIntExtra("frame_type", -1));
        assertEquals(0, next.getIntExtra("music_type", -1));
        assertTrue(next.hasExtra("motion"));
        // The default is the opposite of the expected value, so a missing extra would fail here as
        // well as a wrong one.
        assertEquals(a.previewPlayer.zoomAnimator.visible, next.getBooleanExtra("motion", !a.previewPlayer.zoomAnimator.visible));
        assertEquals(1.0f, next.getFloatExtra("speed", 0f), 0.001f);
    }

    @Test
    public void resumeWithoutThePhotosCloses() {
        open(2);
        // the process was recreated: the photos are gone
        PhotoHelperActivity.previewBitmaps = null;
        pauseAndResume();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backLeavesTheEditor() {
        open(2);
        a.topBar.backButton.performClick();
        assertTrue(a.isFinishing());
        // Leaving stores false under this key; the default of true makes a missing key fail.
        assertFalse(prefs().getBoolean("everything_fresh_start", true));
    }
}
