/*
 * Renders videos and photos with StatusProcessingActivity and checks the timing rules of
 * ParticleOverlayController under Robolectric with native graphics. The render tests start the
 * activity with the extras Next sends and turn the main looper while worker threads post to it,
 * until it finishes or shows a dialog. They then open status_video.mp4 with JavaCV's
 * FFmpegFrameGrabber to check size, frame rate, codec, audio, frame count and sampled colours, or
 * decode status_image.jpeg. The controller tests build the engine directly over the inflated
 * editor layout and call computeLayout, prepareFrame, advanceFlip and the playback methods in
 * turn. Photos, temp audio folder, default track and the shadow media registries are shared static
 * state.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.audio.AudioConfig;
import app.audio.AudioPlayer;
import app.dialog.FloatPoint;
import app.dialog.ParticleOverlayController;
import app.dialog.TileGridEffect2;

/** Preview/render engine: the render screen, its outputs and the timing rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineJobsTest {
    /**
     * The output folder, under the external cache in a "Creation History" parent as Next uses; it
     * is created fresh for each test.
     */
    private File dir;

    @Before
    public void setUp() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // green and magenta read the same in RGBA (device) and BGRA (this host's native bitmaps)
        Bitmap green = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        Bitmap magenta = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        PhotoHelperActivity.previewBitmaps = new Bitmap[]{green, magenta};
        // Removing temp.mp3 keeps a track from an earlier test out of renders that should have no
        // audio.
        NextActivity.tempAudioDir = new File(context.getCacheDir(), ".temp_audio");
        NextActivity.tempAudioDir.mkdirs();
        new File(NextActivity.tempAudioDir, "temp.mp3").delete();
        dir = new File(context.getExternalCacheDir(), "Creation History/test");
        dir.mkdirs();
    }

    /** The extras StatusMakerActivity's Next sends. */
    private Intent renderIntent(float type, boolean motion, String fileDir) {
        // Delegates with particle and frame both 0, so only the photos and their transition are
        // rendered.
        return renderIntent(type, motion, fileDir, 0, 0);
    }

    private Intent renderIntent(float type, boolean motion, String fileDir, int particle, int frame) {
        // One point per photo, both of the given transition type with y 0.
        ArrayList<FloatPoint> points = new ArrayList<>(Arrays.asList(new FloatPoint(type, 0), new FloatPoint(type, 0)));
        return new Intent(RuntimeEnvironment.getApplication(), StatusProcessingActivity.class)
                .putExtra("file_dir", fileDir).putExtra("animations_list", points)
                .putExtra("particle_type", particle).putExtra("particle_sub_type", 0)
                .putExtra("frame_type", frame).putExtra("frame_sub_type", frame == 0 ? 0 : 5)
                .putExtra("music_type", 0).putExtra("music_sub_type", 0)
                .putExtra("motion", motion).putExtra("speed", 0.2f);
    }

    /** Runs the main looper while the render's worker threads post to it. */
    private StatusProcessingActivity render(Intent intent, boolean cancelAtOnce) throws Exception {
        StatusProcessingActivity activity = Robolectric.buildActivity(StatusProcessingActivity.class, intent).setup().get();
        if (cancelAtOnce) {
            // The cancel tap comes straight after setup, before the looper has run any of the
            // render's posted work.
            activity.findViewById(R.id.cancel_video_rendering_button).performClick();
        }
        // Waits at most 120 s of real time, idling the main looper and sleeping 2 ms so worker
        // threads can progress; it stops on finishing or on any dialog, which is how failures end.
        long end = System.currentTimeMillis() + 120000;
        while (!activity.isFinishing() && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue("render did not end", activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private void writeMusic() throws Exception {
        File temp = new File(NextActivity.tempAudioDir, "temp.mp3");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.audio_bd);
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // Reads the track's real length with FFmpeg; getLengthInTime is in microseconds, so 3 500
        // 000 becomes "3500" milliseconds.
        FFmpegFrameGrabber probe = new FFmpegFrameGrabber(temp);
        probe.start();
        String ms = Long.toString(probe.getLengthInTime() / 1000);
        probe.stop();
        probe.release();
        // the platform's metadata reader is a shadow here: give it the file's real duration
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(temp)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    private Bitmap image() throws Exception {
        try (InputStream in = new java.io.FileInputStream(new File(dir, "status_image.jpeg"))) {
            // Returns null when the file cannot be decoded.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int centre(Frame frame) {
        // For a 640 by 640 frame this samples (320, 320).
        return pixel(frame, frame.imageWidth / 2, frame.imageHeight / 2);
    }

    /** A pixel of a grabbed (BGR) image. */
    private static int pixel(Frame frame, int x, int y) {
        ByteBuffer buffer = (ByteBuffer) frame.image[0];
        // The image is packed as 3 bytes per pixel in B, G, R order: with stride 1920, (20, 320)
        // starts at 320 * 1920 + 60 = 614460. Each byte is masked with 0xff to read it unsigned,
        // then the order is reversed into RGB.
        int i = y * frame.imageStride + x * 3;
        return Color.rgb(buffer.get(i + 2) & 0xff, buffer.get(i + 1) & 0xff, buffer.get(i) & 0xff);
    }

    private static void assertColour(int expected, int actual) {
        // Allows under 40 per channel because JPEG and H.264 both shift colours; the failure
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private void checkVideo(StatusProcessingActivity activity, boolean music) throws Exception {
        File video = new File(dir, "status_video.mp4");
        assertTrue(video.exists());
        // The working file is gone once the finished video is in place.
        assertFalse(new File(dir, "temp_video.mp4").exists());
        assertTrue(image() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusShowActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is StatusShowActivity with key 20 and the output folder as
        // "videofilename".
        assertEquals(20, next.getIntExtra("key", 0));
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("videofilename"));

        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video);
        grabber.start();
        assertEquals(640, grabber.getImageWidth());
        assertEquals(640, grabber.getImageHeight());
        assertEquals(60.0, grabber.getFrameRate(), 0.5);
        assertEquals("h264", grabber.getVideoCodecName());
        // An audio stream is present exactly when music was written for the render.
        assertEquals(music, grabber.getAudioChannels() > 0);
        int frames = 0, first = 0, last = 0, halfway = 0, border = 0, particle = 0;
        // Ticks in the first photo's segment, including its 2 extra. At speed 0.2 with two photos
        // of type 0 this is 16 + 9 + 2 = 27, so the second photo is sampled at frame 29, two
        // frames into its segment.
        int firstHalf = activity.renderer.frameTicks.get(0).x + activity.renderer.frameTicks.get(0).y + 2;
        for (Frame frame; (frame = grabber.grabImage()) != null; frames++) {
            if (frames == 0) {
                first = centre(frame);
                // Only frame 0 is sampled for the border (x 20) and the effect area (y 80), where
                // the frame and the effect are drawn.
                border = pixel(frame, 20, 320);
                particle = pixel(frame, 320, 80);
            }
            if (frames == firstHalf + 2) halfway = pixel(frame, 100, 320);
            last = centre(frame);
        }
        grabber.stop();
        grabber.release();
        // Every tick computed by the renderer becomes exactly one frame.
        assertEquals(activity.renderer.totalTicks, frames);
        assertColour(Color.GREEN, first);
        // the second photo opens its own segment
        assertColour(Color.MAGENTA, halfway);
        // the last photo fades back into the first (prepareFrame wraps endIndex to 0)
        assertColour(Color.GREEN, last);
        // with a frame and an effect on, the frame's border and the effect's shape cover the photo
        assertEquals(music, differs(Color.GREEN, border));
        assertEquals(music, differs(Color.GREEN, particle));
    }

    private static boolean differs(int a, int b) {
        // Differs when the channel differences add up to more than 120.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 120;
    }

    @Test
    public void rendersVideoWithoutMusic() throws Exception {
        StatusProcessingActivity activity = render(renderIntent(0, true, dir.getAbsolutePath()), false);
        assertTrue(activity.isFinishing());
        // A completed render leaves its progress text at 100%.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
        checkVideo(activity, false);
    }

    @Test
    public void rendersVideoWithEffectFrameAndMusicCutToTheVideo() throws Exception {
        // Provides temp.mp3 and its duration so the render includes music.
        writeMusic();
        // with effect 1 (star1) and frame 1/5 (celebration) on
        StatusProcessingActivity activity = render(renderIntent(0, true, dir.getAbsolutePath(), 1, 1), false);
        checkVideo(activity, true);
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new File(dir, "status_video.mp4"));
        grabber.start();
        long audioMicros = 0;
        // Keeps the timestamp of the last audio sample, in microseconds, as the audio's length.
        for (Frame frame; (frame = grabber.grabSamples()) != null; ) audioMicros = grabber.getTimestamp();
        grabber.stop();
        grabber.release();
        // one segment as long as the video: the track is cut at the video's end
        assertEquals(activity.renderer.totalSeconds, audioMicros / 1e6, 0.15);
    }

    @Test
    public void photoOnlyWhenNothingIsOn() throws Exception {
        // Type -200 with motion off, no effect and no frame yields only the photo, with no video
        // file.
        StatusProcessingActivity activity = render(renderIntent(-200, false, dir.getAbsolutePath()), false);
        assertFalse(activity.renderer.isBusy());
        assertFalse(new File(dir, "status_video.mp4").exists());
        Bitmap image = image();
        assertColour(Color.GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // The photo result opens the same next screen with key 20.
        assertEquals(20, shadowOf(activity).getNextStartedActivity().getIntExtra("key", 0));
    }

    @Test
    public void cancelStopsDeletesAndCloses() throws Exception {
        StatusProcessingActivity activity = render(renderIntent(0, true, dir.getAbsolutePath()), true);
        assertTrue(activity.isFinishing());
        // A cancel leaves no working or final video behind and starts no further screen.
        assertTrue(activity.renderer.cancelled);
        assertFalse(new File(dir, "temp_video.mp4").exists());
        assertFalse(new File(dir, "status_video.mp4").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failureShowsDialogAndOkCloses() throws Exception {
        // The output folder does not exist, so the render fails and shows the error dialog instead
        // of finishing.
        StatusProcessingActivity activity = render(renderIntent(0, true, new File(dir, "missing/folder").getAbsolutePath()), false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unable to process the video", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Processing failed", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The OK click's work is posted, so the looper runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeSavedShowsTheFailure() throws Exception {
        // a folder holds the video's name, so the finished render cannot be copied there
        new File(dir, "status_video.mp4").mkdirs();
        StatusProcessingActivity activity = render(renderIntent(0, false, dir.getAbsolutePath()), false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Unable to process the video", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhotoThatCannotBeSavedShowsTheFailure() throws Exception {
        // A folder at the photo's path stops the photo from being written.
        new File(dir, "status_image.jpeg").mkdirs();
        StatusProcessingActivity activity = render(renderIntent(-200, false, dir.getAbsolutePath()), false);
        assertEquals("Unable to process the photo", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private ParticleOverlayController controller(int photos, float speed, FloatPoint... points) {
        // Defaults to export mode; the preview tests pass false.
        return controller(true, photos, speed, points);
    }

    private ParticleOverlayController controller(boolean export, int photos, float speed, FloatPoint... points) {
        // Builds a plain activity and inflates the editor layout into a detached tree, so the
        // engine gets its views without StatusMakerActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.status_create_layout, null);
        ViewGroup layout = root.findViewById(R.id.video_maker_layout);
        Bitmap[] bitmaps = new Bitmap[photos];
        // Every photo is the same green bitmap, so only the count matters.
        Arrays.fill(bitmaps, PhotoHelperActivity.previewBitmaps[0]);
        ParticleOverlayController engine = new ParticleOverlayController(activity, layout, bitmaps, export);
        engine.setPoints(Arrays.asList(points));
        engine.speed = speed;
        return engine;
    }

    @Test
    public void computeLayoutTotalsReusePointsAndScaleWithPhotosAndSpeed() {
        // 3 photos: scale 1 - 1/90; types 0, 17, 0 (points reused): 83+47, 71+59, 83+47 ticks, +2 per photo
        ParticleOverlayController engine = controller(3, 1f, new FloatPoint(0, 0), new FloatPoint(17, 0));
        engine.computeLayout();
        // Each photo takes 132 ticks (83 + 47 + 2, then 71 + 59 + 2, then 83 + 47 + 2), so the
        // total is 396, and 396 / 60 gives 6.6 s.
        assertEquals(396, engine.totalTicks);
        assertEquals(6.6f, engine.totalSeconds, 1e-4);
        assertEquals(71, engine.frameTicks.get(1).x);
        // speed 0.5 halves each half's seconds: 41+23, 35+29, 41+23, +6
        engine.speed = 0.5f;
        engine.computeLayout();
        assertEquals(198, engine.totalTicks);
        // 2 photos at speed 0.2: 16+9 ticks each, +4 = 54, under half a 2.199 s particle clip:
        // still one particle cycle, spanning every tick
        engine = controller(2, 0.2f, new FloatPoint(0, 0));
        engine.computeLayout();
        assertEquals(54, engine.totalTicks);
        // A single cycle holds every tick of the video.
        assertEquals(1, engine.particleLayer.cycleTicks.length);
        assertEquals(54, engine.particleLayer.cycleTicks[0]);
        // a still effect (a clip of 0 s) is one cycle too
        engine.particleLayer.durationSeconds = 0f;
        engine.computeLayout();
        assertEquals(1, engine.particleLayer.cycleTicks.length);
    }

    @Test
    public void everyTransitionTypePlaysItsOwnAnimation() {
        ParticleOverlayController engine = controller(2, 1f, new FloatPoint(0, 0));
        java.util.Set<Class<?>> players = new java.util.HashSet<>();
        for (int type = -1; type <= 27; type++) {
            // Runs 29 types: -1 stands for -200, 26 for the store type 201 and 27 for the unknown
            // 99; all others are types 0 to 25.
            int t = type == -1 ? -200 : type == 26 ? 201 : type == 27 ? 99 : type;
            // the catalog's looping entries (-150) run their four variants in turn
            boolean looping = t == 1 || t == 4 || t == 5 || t == 6 || t == 12;
            engine.setPoints(Arrays.asList(new FloatPoint(t, looping ? -150 : 0)));
            engine.computeLayout();
            // Layout and state are rebuilt for each type, so one type's state does not carry into
            // the next.
            engine.resetState();
            for (int photo = 0; photo < 2; photo++) {
                // Per photo it prepares a frame, flips, and prepares again before stepping
                // progress.
                engine.prepareFrame();
                engine.advanceFlip();
                engine.prepareFrame();
                // A step of 0.25 is exact in binary floating point, so p reaches exactly 1f and
                // the last step runs.
                for (float p = 0; p <= 1f; p += 0.25f) {
                    engine.onFrameProgress(p);
                    // eased fades climb to 1 over the transition, not at its first step
                    if (t == 9 && p == 0.25f) assertTrue(engine.sequence.current.fadeView.getAlpha() < 1f);
                    // the tile grid's tiles start in turn: the first middle tile is in, the top-left one not yet
                    if (t == 25 && p == 0.25f) {
                        assertEquals(1f, ((TileGridEffect2) engine.sequence.current).tiles[1][1].getAlpha(), 0.01f);
                        assertEquals(0f, ((TileGridEffect2) engine.sequence.current).tiles[0][0].getAlpha(), 0.01f);
                    }
                }
                engine.advanceFlip();
            }
            // The player left after two photos is the one recorded for this type.
            players.add(engine.sequence.current.getClass());
        }
        // 26 numbered types, the store type 201 and -200 each have their own player; unknown 99 fades
        assertEquals(28, players.size());
    }

    @Test
    public void previewLoopsUntilStopped() {
        ParticleOverlayController engine = controller(false, 2, 1f, new FloatPoint(1, -150));
        // frames come only as the clock moves (else a restarting animator spins at one instant)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Preview mode (export false) with the looping type 1 and variant -150.
        engine.startPlayback();
        // 2 photos of 2.2 s: the second photo plays, then the first again
        boolean second = false, again = false;
        // Moves the clock on at most 10 s in 100 ms steps; again is set only once segment 1 has
        // been seen and segment 0 comes round afterwards.
        for (int i = 0; i < 100 && !again; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            second |= engine.segmentIndex == 1;
            again = second && engine.segmentIndex == 0;
        }
        assertTrue(again);
        assertTrue(engine.frameAnimator.isRunning());
        engine.stopPlayback();
        // Stopping clears started and stops the frame animator.
        assertFalse(engine.started);
        assertFalse(engine.frameAnimator.isRunning());
    }

    @Test
    public void musicLoopsSplitTheVideo() {
        ParticleOverlayController engine = controller(20, 1f, new FloatPoint(0, 0));
        // Turns on music source 1; each later computeLayout recomputes the loop lengths from the
        // durationSeconds the test sets.
        engine.setMusicSource(1);
        engine.computeLayout();
        float total = engine.totalSeconds;
        // 2140 = 20 * 107, and 2140 / 60 is about 35.67 s.
        assertEquals(2140, engine.totalTicks); // 20 photos at scale 0.8: (67 + 38 + 2) ticks each, 35.67 s
        // a track longer than the video plays once, cut at the video's end
        engine.music.durationSeconds = 60f;
        engine.computeLayout();
        assertEquals(total, engine.music.loopSeconds, 1e-4);
        // The single cut segment fades over 1 s.
        assertEquals(1f, engine.music.loopFadeSeconds, 0f);
        // 16 s track: 2 loops leave a 3.67 s tail, shorter than min(8, 5): loops become (total - 5) / 2
        engine.music.durationSeconds = 16f;
        engine.computeLayout();
        assertEquals((total - 5f) / 2f, engine.music.loopSeconds, 1e-4);
        // 12 s track: the 11.67 s tail is kept, loops stay 12 s
        engine.music.durationSeconds = 12f;
        engine.computeLayout();
        assertEquals(12f, engine.music.loopSeconds, 1e-4);
    }

    @Test
    public void previewMusicThreadOutlivesATrackThatCanNoLongerBeOpened() throws Exception {
        writeMusic();
        Uri track = Uri.fromFile(new File(NextActivity.tempAudioDir, "temp.mp3"));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), track);
        // Registers the track with the shadow media player as 3000 ms long so the preview can open
        // it.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The engine takes its track from this static default.
        AudioConfig.defaultUri = track;
        ParticleOverlayController engine = controller(false, 2, 1f, new FloatPoint(0, 0));
        engine.setMusicSource(1);
        engine.startPlayback();
        AudioPlayer player = engine.music.player;
        // The thread is captured before the failure, so its life can be checked after the player
        // is dropped.
        AudioPlayer.PlaybackThread thread = player.playbackThread;
        // the track ends and can no longer be opened when the loop restarts it
        ShadowMediaPlayer.resetStaticState();
        // Calls the completion handler directly, as the end of the track would; the 300 ms of real
        // time lets the thread react.
        player.onCompletion(player.player);
        Thread.sleep(300);
        assertTrue(thread.isAlive());
        // The thread outlives the failed reopen, and the player reference is cleared.
        assertEquals(null, player.player);
        engine.stopPlayback();
        // Stopping playback ends the thread.
        assertFalse(thread.isAlive());
    }
}
