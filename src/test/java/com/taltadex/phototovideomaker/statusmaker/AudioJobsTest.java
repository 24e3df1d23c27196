/*
 * Tests Add Music through the app's own screens. A ContentProvider registered under the authority
 * "media" answers every query from the static deviceFiles rows. AsyncTasks run inline, and
 * ShadowMediaPlayer gives every source a length of 3000 ms, so lists load and tracks play at once.
 * Each test opens AudioActivity as Edit Photos' Done would, or from the editor's music panel. It
 * then drives rows, popup buttons and the seek bar and checks started intents, finishing state and
 * the bytes written to temp.mp3.
 */
package com.taltadex.phototovideomaker.statusmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.AudioActivity;
import com.taltadex.phototovideomaker.statusmaker.mainview.NextActivity;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.AddMusicClickListener;
import app.audio.DefaultSongFragment;
import app.audio.MusicFeatureHolder;
import app.audio.MyAudioFragment;

/**
 * Add Music (AudioActivity with its DEFAULT and OFFLINE tabs) and the music preview
 * (AudioPlay_popup), run through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    /**
     * A new folder for each test holds the song files and the temp audio folder, and it is deleted
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's MediaStore audio table: rows of {title, path}. */
    public static final List<String[]> deviceFiles = new ArrayList<>();

    /**
     * Each row is {index, title, path, file name, 3000}. The cursor takes its columns from the
     * projection, so addRow throws unless the caller asks for exactly five columns. Selection,
     * arguments and sort are ignored, so every query returns all rows.
     */
    public static class DeviceMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < deviceFiles.size(); i++) {
                String[] row = deviceFiles.get(i);
                cursor.addRow(new Object[]{i, row[0], row[1], new File(row[1]).getName(), 3000});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public File song1;
    public File song2;

    @Before
    public void setUp() throws Exception {
        // Moves NextActivity's temp audio folder into the test folder, so temp.mp3 is written
        // there and removed with it.
        NextActivity.tempAudioDir = new File(tmp.getRoot(), ".temp_audio");
        // The bundled tracks are played through NextActivity.instance, the home screen.
        NextActivity.instance = Robolectric.buildActivity(NextActivity.class).get();
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0 ms; this is why the
        // seek bar's maximum is 3000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The device list loads in an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Binds the provider to the authority "media", the one MediaStore URIs use.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // The list is static and outlives a test, so it is cleared here and again in tearDown.
        deviceFiles.clear();
        // Their content is short text; the listing depends only on the .mp3 name.
        song1 = writeFile("Music/beat.mp3", "beat-bytes");
        song2 = writeFile("Music/calm.mp3", "calm-bytes");
    }

    @After
    public void tearDown() {
        deviceFiles.clear();
    }

    /**
     * Parent folders are created first; the text is written in the platform's default charset.
     */
    public File writeFile(String name, String content) throws Exception {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /**
     * Runs every task queued on the main looper, such as the posts made during setup.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AudioActivity as Edit Photos' Done opens it. */
    public ActivityController<AudioActivity> openAddMusic() {
        // The folder name given here is the one later tests expect back in the editor intent.
        Intent intent = new Intent().putExtra("video_creation_folder_name", "1700000000").putExtra("value", 1);
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Returns the first attached fragment of the type, or fails the test with the missing class
     * name.
     */
    public <T extends Fragment> T fragment(AudioActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Starts the preview directly with the intent a list row would send.
     */
    public ActivityController<AudioPlay_popup> openPopup(Intent started) {
        ActivityController<AudioPlay_popup> controller = Robolectric.buildActivity(AudioPlay_popup.class, started).setup();
        idle();
        return controller;
    }

    /**
     * Reads a whole raw resource so it can be compared byte for byte with temp.mp3.
     */
    public byte[] rawBytes(int resId) throws Exception {
        try (InputStream in = NextActivity.instance.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    /**
     * The file that the popup's yes button writes.
     */
    public File tempMp3() {
        return new File(NextActivity.tempAudioDir, "temp.mp3");
    }

    /**
     * Three device rows are added, one a .wav, and the OFFLINE tab is expected to list only the
     * two .mp3 files. The DEFAULT tab holds five bundled tracks.
     */
    @Test
    public void bothTabsListTheirTracks() {
        deviceFiles.add(new String[]{"beat", song1.getPath()});
        // voice.wav is never written to disk; only its extension matters here.
        deviceFiles.add(new String[]{"voice", new File(tmp.getRoot(), "Music/voice.wav").getPath()});
        deviceFiles.add(new String[]{"calm", song2.getPath()});
        AudioActivity activity = openAddMusic().get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("DEFAULT", pager.getAdapter().getPageTitle(0));
        assertEquals("OFFLINE", pager.getAdapter().getPageTitle(1));
        assertEquals(2, activity.tabLayout.getTabCount());

        ListView bundled = fragment(activity, DefaultSongFragment.class).listView;
        assertEquals(5, bundled.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row.
        View row = bundled.getAdapter().getView(0, null, bundled);
        assertEquals("Birthday Music", ((TextView) row.findViewById(R.id.default_song)).getText().toString());

        RecyclerView device = fragment(activity, MyAudioFragment.class).recyclerView;
        // Only the .mp3 files are listed, by file name.
        assertEquals(2, device.getAdapter().getItemCount());
        // Titles come from the file name, "beat.mp3", not from the title column, "beat".
        assertEquals("beat.mp3", MyAudioFragment.audioFiles.get(0).title);
        assertEquals("calm.mp3", MyAudioFragment.audioFiles.get(1).title);
    }

    /**
     * DEFAULT rows send key 2 with their position; OFFLINE rows send key 1 with the absolute path
     * as Result. A row and its download icon open the same preview.
     */
    @Test
    public void aRowOrItsPlayIconOpensThePreviewWithThatTrack() {
        deviceFiles.add(new String[]{"beat", song1.getPath()});
        deviceFiles.add(new String[]{"calm", song2.getPath()});
        AudioActivity activity = openAddMusic().get();

        ListView bundled = fragment(activity, DefaultSongFragment.class).listView;
        // Position 3 is picked so the intent can be checked for the same position.
        View row = bundled.getAdapter().getView(3, null, bundled);
        row.findViewById(R.id.default_song).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlay_popup.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("key", 0));
        assertEquals(3, intent.getIntExtra("position", -1));
        row.findViewById(R.id.download).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));

        RecyclerView device = fragment(activity, MyAudioFragment.class).recyclerView;
        // The RecyclerView is never laid out here, so a holder is created and bound by hand for
        // position 1, the calm.mp3 row.
        RecyclerView.ViewHolder holder = device.getAdapter().createViewHolder(device, 0);
        device.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlay_popup.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key", 0));
        assertEquals(song2.getAbsolutePath(), intent.getStringExtra("Result"));
        holder.itemView.findViewById(R.id.download).performClick();
        assertEquals(song2.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("Result"));
    }

    /**
     * With the 3000 ms track, progress follows the player after 1000 ms, play toggles pause, a
     * drag seeks, and reaching the end sets progress back to 0.
     */
    @Test
    public void previewPlaysPausesAndSeeks() {
        openAddMusic();
        // key 2 with position 1 selects the second bundled track, "Color Party Music".
        Intent intent = new Intent().putExtra("key", 2).putExtra("position", 1);
        AudioPlay_popup popup = openPopup(intent).get();
        SeekBar seekBar = popup.findViewById(R.id.seekBar);

        assertEquals("Color Party Music", popup.selectedItemText.getText().toString());
        assertTrue(popup.mediaPlayer.isPlaying());
        assertEquals(3000, seekBar.getMax());

        // Advancing the looper clock by 1000 ms moves both the player and the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(seekBar.getProgress() >= 1000);

        popup.findViewById(R.id.play).performClick();
        assertFalse(popup.mediaPlayer.isPlaying());
        popup.findViewById(R.id.play).performClick();
        assertTrue(popup.mediaPlayer.isPlaying());

        // A drag on the seek bar moves the player.
        popup.seekListener.onStartTrackingTouch(seekBar);
        // Progress is set between the start and stop tracking callbacks, the order a real drag
        // produces.
        seekBar.setProgress(2500);
        popup.seekListener.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(popup.mediaPlayer.getCurrentPosition() >= 2500);

        // At the end the player stops; play starts the track again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // From 2500 ms, another 1000 ms passes the 3000 ms end.
        assertFalse(popup.mediaPlayer.isPlaying());
        assertEquals(0, seekBar.getProgress());
        // Kept to check that this player is released once play builds a new one.
        android.media.MediaPlayer ended = popup.mediaPlayer;
        popup.findViewById(R.id.play).performClick();
        assertTrue(popup.mediaPlayer.isPlaying());
        // the bundled track's new player replaces the old one, which is released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
    }

    /**
     * Yes on bundled track 4 copies raw audio_fnd into temp.mp3 and opens StatusMakerActivity with
     * the folder name Add Music received. Both screens finish.
     */
    @Test
    public void yesWritesTheBundledTrackAndOpensTheEditor() throws Exception {
        AudioActivity activity = openAddMusic().get();
        // The popup is a separate activity, so the finishing of AudioActivity checked later shows
        // that yes closes it too.
        AudioPlay_popup popup = openPopup(new Intent().putExtra("key", 2).putExtra("position", 4)).get();

        popup.findViewById(R.id.yes).performClick();

        assertArrayEquals(rawBytes(R.raw.audio_fnd), Files.readAllBytes(tempMp3().toPath()));
        Intent intent = shadowOf(popup).getNextStartedActivity();
        assertEquals(StatusMakerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1700000000", intent.getStringExtra("video_creation_folder_name"));
        assertTrue(popup.isFinishing());
        assertTrue(activity.isFinishing());
    }

    /**
     * When Add Music was opened for a result, yes copies the device file, starts nothing, sets
     * RESULT_OK on AudioActivity and finishes both screens.
     */
    @Test
    public void yesWritesTheDeviceTrackAndReturnsToTheEditor() throws Exception {
        deviceFiles.add(new String[]{"beat", song1.getPath()});
        // The editor's music panel opens Add Music for a result.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity and a hand-built panel give MusicFeatureHolder a container with the
        // music_feature_view id.
        LinearLayout panel = new LinearLayout(editor);
        FrameLayout container = new FrameLayout(editor);
        container.setId(R.id.music_feature_view);
        panel.addView(container);
        MusicFeatureHolder holder = new MusicFeatureHolder(editor, panel);
        holder.addMusicButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AudioActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The request code expected for Add Music from the music panel.
        assertEquals(101, forResult.requestCode);

        // Built from the panel's own intent, so AudioActivity starts exactly as the panel asked.
        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, forResult.intent).setup();
        idle();
        AudioActivity activity = controller.get();
        AudioPlay_popup popup = openPopup(new Intent().putExtra("Result", song1.getAbsolutePath()).putExtra("key", 1)).get();
        assertEquals("beat.mp3", popup.selectedItemText.getText().toString());
        // Clears the activities started during popup setup, so the null check after yes sees only
        // what yes starts.
        shadowOf(popup).clearNextStartedActivities();

        popup.findViewById(R.id.yes).performClick();

        // The device file's bytes, not a bundled resource, end up in temp.mp3.
        assertEquals("beat-bytes", new String(Files.readAllBytes(tempMp3().toPath())));
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(popup.isFinishing());
    }

    /**
     * No finishes only the popup; it writes no file and starts nothing.
     */
    @Test
    public void noClosesThePreview() {
        AudioActivity activity = openAddMusic().get();
        AudioPlay_popup popup = openPopup(new Intent().putExtra("key", 2).putExtra("position", 0)).get();

        popup.findViewById(R.id.no).performClick();

        assertTrue(popup.isFinishing());
        assertFalse(activity.isFinishing());
        assertFalse(tempMp3().exists());
        assertNull(shadowOf(popup).getNextStartedActivity());
    }

    /**
     * Next with no track chosen opens the editor and writes no temp.mp3.
     */
    @Test
    public void nextWithoutChoosingOpensTheEditorWithNoMusic() {
        AudioActivity activity = openAddMusic().get();

        activity.findViewById(R.id.next_btn).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusMakerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1700000000", intent.getStringExtra("video_creation_folder_name"));
        assertFalse(tempMp3().exists());
    }

    @Test
    public void upClosesTheScreen() {
        AudioActivity activity = openAddMusic().get();

        ImageButton up = null;
        // The up arrow is found as an ImageButton child of the toolbar; if there are several, the
        // last one is used.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) up = (ImageButton) activity.toolbar.getChildAt(i);
        }
        up.performClick();

        assertTrue(activity.isFinishing());
    }

    /**
     * With only a .wav row the offline list stays empty, and the screen stays open.
     */
    @Test
    public void aDeviceWithoutMp3FilesShowsAnEmptyList() {
        deviceFiles.add(new String[]{"voice", new File(tmp.getRoot(), "Music/voice.wav").getPath()});
        AudioActivity activity = openAddMusic().get();

        MyAudioFragment offline = fragment(activity, MyAudioFragment.class);
        assertEquals(0, MyAudioFragment.audioFiles.size());
        assertEquals(0, offline.recyclerView.getChildCount());
        // Both cases count as empty: no adapter set, or an adapter with no items.
        assertTrue(offline.recyclerView.getAdapter() == null || offline.recyclerView.getAdapter().getItemCount() == 0);
        assertFalse(activity.isFinishing());
    }

}
