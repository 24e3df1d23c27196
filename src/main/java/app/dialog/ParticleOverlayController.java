/*
 * Runs a photo slideshow inside a container view and can export the same animation as an MP4 file.
 * Setup calls provide the photos, a transition type per photo, a particle overlay and music.
 * computeLayout turns these into half-durations in seconds and in ticks of 1/60 s, plus music loop
 * lengths and particle cycle lengths. Each photo plays as two halves: prepareFrame loads the
 * durations, transition and zoom target, and onFrameProgress applies a 0 to 1 progress to the
 * transition, the zoom view and the particles. Live playback drives that progress from chained
 * ValueAnimators, while FrameExporter steps it one tick at a time and encodes each drawn frame.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameFilter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import app.audio.AudioConfig;
import app.audio.AudioPlayer;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import shared.util.AnimUtils;

/**
 * Playback state is kept in public fields. advanceFlip advances the half-by-half counters below,
 * and prepareFrame and onFrameProgress read them. This holds whether the UI animator or the
 * exporter thread is driving playback.
 */
public class ParticleOverlayController {
        public Context context;
        /**
         * Photos in play order. setBitmaps turns a single photo into four references to that
         * photo, so after setBitmaps bitmapCount is not 1.
         */
        public Bitmap[] bitmaps;
        public ValueAnimator frameAnimator;
        public int viewWidth;
        public int viewHeight;
        public PlayerGroup sequence;
        public MotionViewHolder zoomAnimator;
        public ParticleLayer particleLayer;
        public TransitionManager decorator;
        public EaseCurves pathLayout;
        public AudioConfig music;
        /**
         * Per-photo entries: pointX cast to int is the transition/path type and pointY the
         * variant. Both setPoints and computeLayout reuse the list from the start when it is
         * shorter than bitmapCount, so it must hold at least one entry before computeLayout runs.
         */
        public List<FloatPoint> pathPoints;
        /**
         * One entry per photo, filled by computeLayout: x is the first-half length and y the
         * second-half length in seconds, already scaled by timeScale.
         */
        public List<PointF> framePositions;
        /**
         * Same halves as framePositions, counted in ticks of 1/60 s and truncated. The exporter
         * records one video frame per tick at 60 fps.
         */
        public List<Point> frameTicks;
        /**
         * Index of the outgoing photo. prepareFrame advances it once per photo, and resetState
         * rewinds it.
         */
        public int bitmapCursor = 0;
        /**
         * Index of the current photo into framePositions and frameTicks. It moves on only every
         * second advanceFlip call, and reaching bitmapCount ends a pass.
         */
        public int segmentIndex = 0;
        public int bitmapCount;
        /**
         * False during a photo's first half and true during its second. onFrameProgress drives the
         * transition only while this is true.
         */
        public boolean showingFront = false;
        /**
         * Raised by stopPlayback around frameAnimator.end(), so the end listener does not chain
         * another half.
         */
        public boolean ignoreAnimationEnd = false;
        public boolean started = false;
        public float firstHalfSeconds;
        public float secondHalfSeconds;
        public float speed = 1;
        public int firstHalfTicks;
        public int secondHalfTicks;
        /**
         * Sum of all half ticks plus two per photo. The exporter uses it for the progress
         * percentage, and computeLayout divides it into particle cycles.
         */
        public int totalTicks;
        public float totalSeconds;
        /**
         * Length of the current half for the live animator, set by prepareFrame from
         * firstHalfSeconds or secondHalfSeconds.
         */
        public long frameDurationMs;
        /**
         * Tick count of the current half. The export loop renders frameCounter 0 through this
         * value inclusive.
         */
        public int frameLength;
        public Activity activity;
        /**
         * 0 at the start of a photo and 1 in its second half. prepareFrame loads a new photo,
         * transition and zoom target only when it is 0.
         */
        public int flipStep = 0;
        /**
         * Written by the exporter's worker threads and the UI thread and polled by the exporter
         * loop, hence volatile. Once set, the export stops at its next check.
         */
        public volatile boolean cancelled = false;
        public ExportListener listener;
        public ScreenUtils colorHelper;
        public ViewGroup container;
        public boolean halfMode;

        /**
         * Precondition: the container must already carry LayoutParams with pixel sizes, because
         * initViews copies getLayoutParams().width and height as they are. MATCH_PARENT or
         * WRAP_CONTENT would give negative sizes, which Bitmap.createBitmap in the export rejects.
         */
        public ParticleOverlayController(Activity activity, ViewGroup container, Bitmap[] bitmaps, boolean halfMode) {
                this.activity = activity;
                this.context = activity;
                this.container = container;
                this.halfMode = halfMode;
                this.colorHelper = new ScreenUtils(activity);
                this.pathLayout = new EaseCurves(this.context);
                // setBitmaps runs before the lists exist; it only touches bitmaps and bitmapCount,
                // so this order is harmless.
                this.setBitmaps(bitmaps);
                this.pathPoints = new ArrayList<>();
                this.framePositions = new ArrayList<>();
                this.frameTicks = new ArrayList<>();

                // Runs last, so every layer helper is built after halfMode and the container are
                // stored.
                this.initViews(container);
        }

        public void initViews(ViewGroup container) {
                // viewWidth and viewHeight become the size of every bitmap the exporter draws the
                // container into.
                this.viewWidth = container.getLayoutParams().width;
                this.viewHeight = container.getLayoutParams().height;
                this.sequence = new PlayerGroup(this.activity, container);
                this.zoomAnimator = new MotionViewHolder(this.context, container);
                this.particleLayer = new ParticleLayer(this.context, container, halfMode);
                this.decorator = new TransitionManager(this.context, container, halfMode);
                this.music = new AudioConfig(this.context, halfMode);
        }

        /**
         * Type 0 switches the overlay off and blanks the WebView. Any other value turns it on and
         * chooses the asset folder and file names. A type missing from the switch keeps the names
         * from the previous call but still sets loaded, which makes isBusy true. withGlitter does
         * not affect the result.
         */
        public void setParticles(int particleType, int withGlitter) {
                ParticleLayer layer = this.particleLayer;

                if (particleType == 0) {
                        // Clearing loaded also stops onFrameProgress from stepping the particle
                        // engine and lets isBusy drop to false if nothing else animates.
                        layer.loaded = false;
                        layer.particleWebView.loadUrl("about:blank");
                        layer.particleWebView.clearCache(true);
                        layer.particleWebView.clearHistory();
                        layer.particleWebView.setVisibility(View.GONE);
                        layer.particleView.setVisibility(View.GONE);
                        return;
                }

                layer.loaded = true;

                switch (particleType) {
                        case 1:
                                layer.effectName = "particles/star1";
                                layer.jsonName = "aep_star1_json.json";
                                layer.htmlName = "aep_star1_html.html";
                                break;
                        case 2:
                                layer.effectName = "particles/bubble";
                                layer.jsonName = "aep_bubble_json.json";
                                layer.htmlName = "aep_bubble_html.html";
                                break;
                        case 3:
                                layer.effectName = "particles/love";
                                layer.jsonName = "aep_love_json.json";
                                layer.htmlName = "aep_love_html.html";
                                break;
                        case 4:
                                layer.effectName = "particles/star3";
                                layer.jsonName = "aep_star3_json.json";
                                layer.htmlName = "aep_star3_html.html";
                                break;
                        case 5:
                                layer.effectName = "particles/heart";
                                layer.jsonName = "aep_heart_json.json";
                                layer.htmlName = "aep_heart_html.html";
                                break;
                        case 6:
                                layer.effectName = "particles/petals";
                                layer.jsonName = "aep_petals_json.json";
                                layer.htmlName = "aep_petals_html.html";
                                break;
                        case 7:
                                layer.effectName = "particles/firefly";
                                layer.jsonName = "aep_firefly_json.json";
                                layer.htmlName = "aep_firefly_html.html";
                                break;
                        case 8:
                                layer.effectName = "particles/snow";
                                layer.jsonName = "aep_snow_json.json";
                                layer.htmlName = "aep_snow_html.html";
                                break;
                        case 9:
                                layer.effectName = "particles/rain";
                                layer.jsonName = "aep_rain_json.json";
                                layer.htmlName = "aep_rain_html.html";
                                break;
                        case 10:
                                layer.effectName = "particles/autumn";
                                layer.jsonName = "aep_autumn_json.json";
                                layer.htmlName = "aep_autumn_html.html";
                                break;
                        case 11:
                                layer.effectName = "particles/lightning";
                                layer.jsonName = "aep_lightning_json.json";
                                layer.htmlName = "aep_lightning_html.html";
                                break;
                        case 12:
                                layer.effectName = "particles/fb";
                                layer.jsonName = "aep_fb_json.json";
                                layer.htmlName = "aep_fb_html.html";
                                break;
                        case 13:
                                layer.effectName = "particles/birthday";
                                layer.jsonName = "aep_birthday_json.json";
                                layer.htmlName = "aep_birthday_html.html";
                                break;
                        case 14:
                                layer.effectName = "particles/star4";
                                layer.jsonName = "aep_star4_json.json";
                                layer.htmlName = "aep_star4_html.html";
                                break;
                        case 15:
                                layer.effectName = "particles/flowers";
                                layer.jsonName = "aep_flowers_json.json";
                                layer.htmlName = "aep_flowers_html.html";
                                break;
                        case 16:
                                layer.effectName = "particles/star2";
                                layer.jsonName = "aep_star2_json.json";
                                layer.htmlName = "aep_star2_html.html";
                                break;
                        case 17:
                                layer.effectName = "particles/heart_2";
                                layer.jsonName = "aep_heart_2_json.json";
                                layer.htmlName = "aep_heart_2_html.html";
                                break;
                        case 18:
                                layer.effectName = "particles/balloon_hearts";
                                layer.jsonName = "aep_balloon_hearts_json.json";
                                layer.htmlName = "aep_balloon_hearts_html.html";
                                break;
                        case 19:
                                layer.effectName = "particles/airy_love";
                                layer.jsonName = "aep_airy_love_json.json";
                                layer.htmlName = "aep_airy_love_html.html";
                                break;
                        case 20:
                                layer.effectName = "particles/pink_hearts";
                                layer.jsonName = "aep_pink_hearts_json.json";
                                layer.htmlName = "aep_pink_hearts_html.html";
                                break;
                        case 21:
                                layer.effectName = "particles/snowflake";
                                layer.jsonName = "aep_snowflake_json.json";
                                layer.htmlName = "aep_snowflake_html.html";
                                break;
                        case 22:
                                layer.effectName = "particles/strom";
                                layer.jsonName = "aep_strom_json.json";
                                layer.htmlName = "aep_strom_html.html";
                                break;
                        case 23:
                                layer.effectName = "particles/confetti";
                                layer.jsonName = "aep_confetti_json.json";
                                layer.htmlName = "aep_confetti_html.html";
                                break;
                        case 24:
                                layer.effectName = "particles/dim_bokeh";
                                layer.jsonName = "aep_dim_bokeh_json.json";
                                layer.htmlName = "aep_dim_bokeh_html.html";
                                break;
                        case 25:
                                layer.effectName = "particles/gold_bokeh";
                                layer.jsonName = "aep_gold_bokeh_json.json";
                                layer.htmlName = "aep_gold_bokeh_html.html";
                                break;
                        case 26:
                                layer.effectName = "particles/firefly_2";
                                layer.jsonName = "aep_firefly_2_json.json";
                                layer.htmlName = "aep_firefly_2_html.html";
                                break;
                        case 27:
                                layer.effectName = "particles/colorful_dot";
                                layer.jsonName = "aep_colorful_dot_json.json";
                                layer.htmlName = "aep_colorful_dot_html.html";
                                break;
                        case 201:
                                layer.effectName = "particles/store_effect_pack";
                                layer.jsonName = "aep_store_effect_pack_json.json";
                                layer.htmlName = "aep_store_effect_pack_html.html";
                                break;
                }

                // animated selects between two renderers. One is a Lottie composition parsed from
                // the JSON asset and stepped by onFrameProgress. The other is an HTML page loaded
                // into the WebView, which runs on its own and is only paused and resumed by
                // stopPlayback and startPlayback.
                if (layer.animated) {
                        layer.particleView.setVisibility(View.VISIBLE);

                        try {
                                // Example: type 2 opens "particles/bubble/aep_bubble_json.json"
                                // from the APK assets.
                                InputStream stream = layer.context.getAssets().open(layer.effectName + "/" + layer.jsonName);
                                LottieComposition composition;

                                try {
                                        composition = AnimUtils.parseComposition(new JsonReader(new InputStreamReader(stream)));
                                } catch (IOException e) {
                                        // This exception is thrown inside the outer try, so it
                                        // ends up in the catch below. There it is printed like any
                                        // other failure, and the previous composition and
                                        // durationSeconds stay in place.
                                        throw new IllegalArgumentException("Unable to parse composition.", e);
                                } finally {
                                        // Runs on success and on failure, so the asset stream is
                                        // closed before the composition is used or the error is
                                        // rethrown.
                                        Utils.closeQuietly(stream);
                                }

                                layer.particleEngine.setComposition(composition);
                                layer.particleEngine.setImagesAssetsFolder(layer.effectName + "/images");
                                // getDuration is in milliseconds; a 3000 ms composition gives 3.0
                                // s. computeLayout reads this value to split the video into
                                // particle cycles, so setParticles must run before computeLayout
                                // for the cycles to match the clip.
                                layer.durationSeconds = composition.getDuration() / 1000.0F;
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                } else {
                        layer.particleWebView.setVisibility(View.VISIBLE);
                        layer.particleWebView.loadUrl(new StringBuilder("file:///android_asset/").append(layer.effectName).append("/").append(layer.htmlName).toString());
                }
        }

        /**
         * Called once at the end of each half. Starting from flipStep 0 and segmentIndex 0, the
         * first call gives showingFront true and flipStep 1. The second call gives showingFront
         * false, flipStep 0 and segmentIndex 1. A photo therefore spans exactly two calls.
         */
        public void advanceFlip() {
                this.showingFront = !this.showingFront;

                if (++this.flipStep == 2) {
                        this.flipStep = 0;
                        this.segmentIndex++;
                }
        }

        /**
         * Plays one half, then chains itself from the end listener. A fresh animator is built for
         * every half because the duration differs per half. prepareFrame must run first, since it
         * sets frameDurationMs for the half about to play.
         */
        public void startAnimation() {
                this.prepareFrame();

                // a 0..1 animator over the half's duration
                this.frameAnimator =
                        android.animation.ValueAnimator.ofFloat(0f, 1f);
                // A null interpolator makes ValueAnimator use linear timing, so the progress
                // passed on is proportional to elapsed time.
                this.frameAnimator.setInterpolator(null);
                this.frameAnimator.setDuration(this.frameDurationMs);

                this.frameAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                                // Each animation frame forwards the 0 to 1 value. onFrameProgress
                                // decides from showingFront whether the transition moves in this
                                // half.
                                onFrameProgress((float) animation.getAnimatedValue());
                        }
                });

                this.frameAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                                super.onAnimationEnd(animation);

                                // Jika dipanggil untuk menghentikan paksa, jangan lakukan apa-apa
                                if (ignoreAnimationEnd) {
                                        return;
                                }

                                // Moves to the next half before the next startAnimation call, so
                                // prepareFrame sees the new flipStep and segmentIndex.
                                advanceFlip();

                                // Jika masih ada frame berikutnya, lanjutkan animasi rekursif
                                if (segmentIndex < bitmapCount) {
                                        // segmentIndex only reaches bitmapCount after the second
                                        // half of the last photo. Every earlier half continues the
                                        // pass.
                                        startAnimation();
                                } else {
                                        // Ulangi dari awal
                                        resetState();
                                        // The show loops with no end: rewinding the counters and
                                        // the zoom view restarts at photo 0, reusing the durations
                                        // computeLayout already stored.
                                        startAnimation();
                                }
                        }
                });

                this.frameAnimator.start();
        }

        /**
         * A single photo becomes four references to the same Bitmap, so the slideshow still has
         * four photos to move between. Any other length, including 0, keeps the caller's array
         * itself, not a copy.
         */
        public void setBitmaps(Bitmap[] bitmaps) {
                if (bitmaps.length == 1) {
                        this.bitmaps = new Bitmap[4];

                        for (int i = 0; i < this.bitmaps.length; i++) {
                                this.bitmaps[i] = bitmaps[0];
                        }
                } else {
                        this.bitmaps = bitmaps;
                }

                // bitmapCount drives every per-photo loop, so setBitmaps must run before setPoints
                // and computeLayout.
                this.bitmapCount = this.bitmaps.length;
        }

        /**
         * Rebuilds one transition object per photo from the points, up to the shorter of
         * bitmapCount and points.size(). If there are fewer points than photos, prepareFrame wraps
         * group.index round the shorter list. Each point's x and y are truncated to int for type
         * and variant.
         */
        public void setPoints(List<FloatPoint> points) {
                this.pathPoints = points;

                PlayerGroup group = this.sequence;
                int count = this.bitmapCount;
                // The list is cleared and active reset, so a second call replaces the previous
                // transitions entirely. active ends true only if some point has a type other than
                // -200.
                group.transitions.clear();
                group.active = false;

                for (int i = 0; i < count && i != points.size(); i++) {
                        // group.type and group.variant are overwritten on each pass and keep the
                        // last point's values after the loop.
                        group.type = (int) points.get(i).pointX;
                        group.variant = (int) points.get(i).pointY;

                        // -200 means "no transition"
                        if (group.type != -200) {
                                group.active = true;
                        }

                        int type = group.type;

                        if (type != -200) {
                                switch (type) {
                                        case 0:
                                                group.current = new FadeTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 1:
                                                group.current = new SlideTransitionPlayer(group.activity, group.container, type, group.variant);
                                                break;
                                        case 2:
                                                group.current = new FrameWipeTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 3:
                                                group.current = new RotatingTilesFrame(group.activity, group.container, type, group.variant);
                                                break;
                                        case 4:
                                                group.current = new FlipTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 5:
                                                group.current = new RotateSlideEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 6:
                                                group.current = new CardRevealTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 7:
                                                group.current = new ScaleFadeTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 8:
                                                group.current = new SplitFrame(group.activity, group.container, type, group.variant);
                                                break;
                                        case 9:
                                                group.current = new SlideOverlayTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 10:
                                                group.current = new ZoomFadeTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 11:
                                                group.current = new ArrowSlideTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 12:
                                                group.current = new DirectionalSlideEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 13:
                                                group.current = new RotatedViewsTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 14:
                                                group.current = new MaskedBlurTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 15:
                                                group.current = new SliceTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 16:
                                                group.current = new ScaleSwapEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 17:
                                                group.current = new ZoomLayersEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 18:
                                                group.current = new StripSlideEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 19:
                                                group.current = new ShatterEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 20:
                                                group.current = new LayerStackEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 21:
                                                group.current = new SurgeTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 22:
                                                group.current = new TileGridEffect(group.activity, group.container, type, group.variant);
                                                break;
                                        case 23:
                                                group.current = new ZoomFadeFrame(group.activity, group.container, type, group.variant);
                                                break;
                                        case 24:
                                                group.current = new MaskTransition(group.activity, group.container, type, group.variant);
                                                break;
                                        case 25:
                                                group.current = new TileGridEffect2(group.activity, group.container, type, group.variant);
                                                break;
                                        default:
                                                // 201 builds TileAnimationView. 202 leaves group.current
                                                // as it was and adds that same object again. For a
                                                // leading 202, that is whatever current held before
                                                // this call. Other unknown types get
                                                // FadeTransition.
                                                if (type != 201) {
                                                        // 202 keeps the previous transition
                                                        if (type != 202) {
                                                                group.current = new FadeTransition(group.activity, group.container, type, group.variant);
                                                        }
                                                        break;
                                                }
                                                group.current = new TileAnimationView(group.activity, group.container, type, group.variant);
                                                break;
                                }
                        } else {
                                // Type -200 still gets an object, an ImageTransition, so the list
                                // keeps one entry per photo and the round-robin in prepareFrame
                                // stays aligned with the photos.
                                group.current = new ImageTransition(group.activity, group.container, type, group.variant);
                        }

                        // A 202 adds the same object already in the list again, so two photos can
                        // share one transition instance.
                        group.transitions.add(group.current);
                }
        }

        /**
         * Derives every timing value from the points, photo count and speed: per-photo
         * half-durations in seconds and ticks, the total length, the music loop split and the
         * particle cycles. It must run after setBitmaps, setPoints, setParticles and
         * setMusicSource, and before prepareFrame. startPlayback calls it in that position.
         */
        public final void computeLayout() {
                EaseCurves layout = this.pathLayout;
                layout.count = this.bitmapCount;
                layout.points = this.pathPoints;
                float baseSeconds = 0.0F;
                int baseIndex = 0;

                // The first pass only sums the unscaled lengths of all photos, cycling through the
                // points the same way as the loop below.
                for (int i = 0; i < layout.count; i++) {
                        int pathType = (int) layout.points.get(baseIndex).pointX;
                        FloatPoint base = layout.scaleSize(pathType, 1.0F);
                        baseSeconds += base.pointX + base.pointY;
                        baseIndex++;

                        if (baseIndex == layout.points.size()) {
                                baseIndex = 0;
                        }
                }

                // frames get slightly shorter as the number of photos grows
                int extraFrames = this.bitmapCount - 2;
                // baseSeconds cancels out, so this reduces to (1 - (n - 2) / 90) * speed. For 2
                // photos at speed 1 it gives 1.0, and for 5 photos it gives about 0.967.
                layout.timeScale = (1.0F - extraFrames * 0.011111111F) * baseSeconds * this.speed / baseSeconds;

                this.framePositions.clear();
                this.frameTicks.clear();
                this.totalTicks = 0;

                int pathIndex = 0;

                for (int i = 0; i < this.bitmapCount; i++) {
                        int pathType = (int) (this.pathPoints.get(pathIndex).pointX);
                        FloatPoint scaled = this.pathLayout.scaleSize(pathType, this.pathLayout.timeScale);
                        PointF framePoint = new PointF(scaled.pointX, scaled.pointY);
                        this.framePositions.add(framePoint);

                        // Truncation: a 1.26 s half gives 75.6 ticks, stored as 75.
                        int tickX = (int) (framePoint.x * 60f);
                        int tickY = (int) (framePoint.y * 60f);
                        this.frameTicks.add(new Point(tickX, tickY));
                        this.totalTicks = this.totalTicks + tickX + tickY;

                        pathIndex++;

                        if (pathIndex == this.pathPoints.size()) {
                                pathIndex = 0;
                        }
                }

                // The export loop records frameCounter 0 through frameLength inclusive, so each
                // half yields one frame more than its tick count, two extra per photo. Example: 3
                // photos with halves of 60 and 30 ticks give 270 + 6 = 276 frames, or 4.6 s at 60
                // fps.
                this.totalTicks += this.bitmapCount * 2;
                this.totalSeconds = (float) this.totalTicks / 60f;

                AudioConfig music = this.music;
                float total = this.totalSeconds;

                // Any exception while splitting the track is swallowed, leaving whatever
                // loopSeconds and loopFadeSeconds held before.
                if (music.enabled) {
                        try {
                                // startPlayback multiplies loopSeconds by 1000 into loopMs, and
                                // the exporter uses it as the audio segment length. A track at
                                // least as long as the video plays once over the whole video,
                                // with a 1 s fade.
                                if (music.durationSeconds >= total) {
                                        // Example: a 60 s track under a 42 s video gives one 42 s
                                        // segment. The exporter ends that segment, being the last,
                                        // with its own 2 s fade.
                                        music.loopSeconds = total;
                                        music.loopFadeSeconds = 1.0F;
                                } else if (music.useFullTrack) {
                                        // The whole track repeats as is, and loopFadeSeconds stays
                                        // as setMusicSource left it, 0 after a reset, so loops
                                        // join without a fade.
                                        music.loopSeconds = music.durationSeconds;
                                } else {
                                        // split the video into loops of the track, avoiding a very short last loop
                                        int loops = (int) (total / music.durationSeconds);
                                        // Example: 42 s of video and a 20 s track give 2 loops and
                                        // a 2 s tail. The tail is under min(10, 5) = 5, so
                                        // loopSeconds becomes (42 - 5) / 2 = 18.5. The exporter
                                        // then cuts 18.5, 18.5 and 5 s segments. With 50 s of
                                        // video the tail is 10 s, so full 20 s loops are kept.
                                        float minTail = Math.min(music.durationSeconds / 2.0F, 5.0F);
                                        float loopCount = loops;
                                        float tail = total - music.durationSeconds * loopCount;

                                        if (!(tail <= 0.0F) && !(tail >= minTail)) {
                                                music.loopSeconds = (total - minTail) / loopCount;
                                        } else {
                                                music.loopSeconds = music.durationSeconds;
                                        }

                                        if (music.loopSeconds > music.durationSeconds) {
                                                music.loopSeconds = music.durationSeconds;
                                        }

                                        // startPlayback turns loopFadeSeconds into fadeMs, and
                                        // startSegment uses it as the afade duration between
                                        // loops. Loops of 3 s or less keep 0 and get no fade
                                        // between loops.
                                        if (music.loopSeconds > 3.0F) {
                                                // This branch is reached only for the split case.
                                                // The other two branches set or keep the fade
                                                // themselves.
                                                music.loopFadeSeconds = 1.0F;
                                        }
                                }
                        } catch (Exception ignored) {
                        }
                }

                // spread the ticks evenly over the particle animation cycles
                ParticleLayer layer = this.particleLayer;
                // The tick total already includes the two extra frames per photo, so the cycles
                // cover every rendered frame.
                int ticks = this.totalTicks;
                // Example: 600 ticks with a 3 s particle clip (180 ticks) round to 3 cycles of 200
                // ticks, and 601 ticks give 201, 200, 200. With fewer ticks than half a clip,
                // cycles rounds to 0 and one cycle spans all the ticks, as it does for a clip of
                // 0 s.
                int cycles = layer.durationSeconds > 0 ? Math.max(1, Math.round(ticks / (layer.durationSeconds * 60.0F))) : 1;
                // A fresh array is built on every call. cycleReady set below makes the next
                // onFrameProgress start cycle 0.
                layer.cycleTicks = new int[cycles];
                int ticksPerCycle = ticks / cycles;
                int leftoverTicks = ticks % cycles;

                for (int i = 0; i < cycles; i++) {
                        layer.cycleTicks[i] = i < leftoverTicks ? ticksPerCycle + 1 : ticksPerCycle;
                }

                layer.cycleReady = true;
                layer.cycleIndex = 0;
        }

        /**
         * On flipStep 0 it loads the new photo: outgoing and incoming bitmaps, both half lengths,
         * the next transition and a new zoom target. On either half it then sets frameDurationMs
         * and frameLength. framePositions must already be filled by computeLayout, because
         * segmentIndex indexes it directly.
         */
        public void prepareFrame() {
                if (this.flipStep == 0) {
                        int startIndex = this.bitmapCursor;
                        int endIndex = startIndex + 1;

                        if (endIndex == this.bitmapCount) {
                                // The last photo's incoming image is photo 0, which matches the
                                // live loop restarting at the first photo.
                                endIndex = 0;
                        }

                        this.bitmapCursor++;

                        this.firstHalfSeconds = this.framePositions.get(this.segmentIndex).x;
                        this.secondHalfSeconds = this.framePositions.get(this.segmentIndex).y;
                        this.firstHalfTicks = this.frameTicks.get(this.segmentIndex).x;
                        this.secondHalfTicks = this.frameTicks.get(this.segmentIndex).y;

                        PlayerGroup group = this.sequence;
                        // Transitions are taken round-robin through group.index, independent of
                        // segmentIndex. resetState sets the index to 0 so each pass starts with
                        // the first transition.
                        group.current = group.transitions.get(group.index);

                        if (++group.index == group.transitions.size()) {
                                group.index = 0;
                        }

                        // The transition receives both photos, the outgoing index, the photo count
                        // and both half lengths.
                        group.current.setImages(this.bitmaps[startIndex], this.bitmaps[endIndex], startIndex, this.bitmapCount, this.firstHalfSeconds, this.secondHalfSeconds);

                        MotionViewHolder zoom = this.zoomAnimator;
                        float frameSeconds = secondHalfSeconds + firstHalfSeconds;
                        // The zoom starts from the view's current scale and position, so the new
                        // move continues from where the previous photo ended without a jump.
                        zoom.startScaleX = zoom.motionView.getScaleX();
                        zoom.startScaleY = zoom.motionView.getScaleY();
                        zoom.startX = zoom.motionView.getX();
                        zoom.startY = zoom.motionView.getY();
                        // The zoom grows with the photo's length: a 4 s photo gives 0.1, so the
                        // target scale is 1.1.
                        float zoomAmount = frameSeconds * 0.025F;
                        float targetScale = 1.0F;
                        FloatPoint center = new FloatPoint(zoom.width / 2, zoom.height / 2);
                        int frameNumber = this.segmentIndex + 1;

                        // the last frame and every fourth frame stay unzoomed; the others zoom in towards a shifted center
                        if (frameNumber != this.bitmapCount && (frameNumber % 4 != 0 || frameNumber >= this.bitmapCount - 1)) {
                                // frameNumber is one-based. A multiple of 4 that is the
                                // second-to-last photo still zooms: with 5 photos, photo 4 zooms
                                // and photo 5 does not. Cases 0, 1 and 4 of frameNumber % 8 keep
                                // the centre.
                                switch (frameNumber % 8) {
                                        case 2:
                                                // Example: width 640 and zoomAmount 0.1 move the
                                                // centre from 320 to 288. onFrameProgress then
                                                // slides the view's x towards 288 - 320 = -32.
                                                center = new FloatPoint(center.pointX - zoom.width * zoomAmount / 2.0F, center.pointY);
                                                break;
                                        case 3:
                                                center = new FloatPoint(center.pointX, zoom.height * zoomAmount / 2.0F + center.pointY);
                                                break;
                                        case 5:
                                                center = new FloatPoint(zoom.width * zoomAmount / 2.0F + center.pointX, center.pointY);
                                                break;
                                        case 6:
                                                center = new FloatPoint(center.pointX - zoom.width * zoomAmount / 2.0F, center.pointY);
                                                break;
                                        case 7:
                                                center = new FloatPoint(center.pointX, center.pointY - zoom.height * zoomAmount / 2.0F);
                                                break;
                                }

                                targetScale = zoomAmount + 1.0F;
                        }

                        // TileRect carries the target centre in x and y and the target scale in
                        // width and height. onFrameProgress reads them back that way.
                        zoom.target = new TileRect(center.pointX, center.pointY, targetScale, targetScale);
                        // Clearing elapsed and lastProgress only at the start of a photo lets the
                        // zoom run across both halves.
                        zoom.elapsed = 0.0F;
                        zoom.lastProgress = 0.0F;
                }

                if (!this.showingFront) {
                        // Seconds to milliseconds with truncation: 1.2505 s gives 1250 ms.
                        this.frameDurationMs = (long) (this.firstHalfSeconds * 1000.0);
                        this.frameLength = this.firstHalfTicks;
                } else {
                        this.frameDurationMs = (long) (this.secondHalfSeconds * 1000.0);
                        this.frameLength = this.secondHalfTicks;
                }
        }

        /**
         * Does nothing while already started. computeLayout must come before resetState and
         * startAnimation because prepareFrame reads the lists it fills. startPlayback runs on the
         * calling thread and joins any old playback thread before restarting music.
         */
        public void startPlayback() {
                if (!this.started) {
                        this.computeLayout();
                        this.resetState();
                        this.startAnimation();
                        // baru mulai player animasi musik
                        AudioConfig music = this.music;

                        if (music.enabled) {
                                AudioPlayer player = music.player;

                                if (player != null) {
                                        try {
                                                Uri uri = music.uri;
                                                // The player's state is reset before the uri is set,
                                                // so nothing from a previous track carries over.
                                                player.resetState();
                                                player.uri = uri;

                                                // A new player is created only when a uri is set. A
                                                // null player raises AudioNotFoundException, which shows a
                                                // toast while the slideshow keeps running.
                                                if (uri != null) {
                                                        MediaPlayer mediaPlayer = player.createPlayer();
                                                        player.player = mediaPlayer;

                                                        if (mediaPlayer == null) {
                                                                throw player.new AudioNotFoundException("Music can not be loaded");
                                                        }

                                                        player.loopStartPosition = 0;
                                                        // These defaults are overwritten just below by the
                                                        // configured offset, loop length and fade.
                                                        player.fadeEndPosition = mediaPlayer.getDuration();
                                                }

                                                // Seconds become milliseconds: a startOffset of 1.5
                                                // s gives 1500, and a loopSeconds of 18.5 gives
                                                // 18500.
                                                music.player.loopStartPosition = (int) (music.startOffset * 1000.0F);
                                                music.player.fadeEndPosition = (int) (music.loopSeconds * 1000.0F);
                                                music.player.fadeDuration = (int) (music.loopFadeSeconds * 1000.0F);
                                                music.player.looping = true;

                                                AudioPlayer activePlayer = music.player;
                                                AudioPlayer.PlaybackThread thread = activePlayer.playbackThread;

                                                if (thread != null) {
                                                        // The running thread is asked to stop and joined,
                                                        // which blocks this thread until it exits. The flag
                                                        // is then cleared so the thread object does not
                                                        // carry a stop request.
                                                        thread.stopRequested = true;

                                                        try {
                                                                thread.join();
                                                        } catch (Exception ignored) {
                                                        }

                                                        thread.stopRequested = false;
                                                }

                                                MediaPlayer activeMediaPlayer = activePlayer.player;

                                                if (activeMediaPlayer != null) {
                                                        // Playback begins at the configured offset. A new
                                                        // PlaybackThread is started only when a MediaPlayer
                                                        // exists.
                                                        activeMediaPlayer.seekTo(activePlayer.loopStartPosition);
                                                        activePlayer.player.start();
                                                        (activePlayer.playbackThread = activePlayer.new PlaybackThread()).start();
                                                }
                                        } catch (AudioPlayer.AudioNotFoundException e) {
                                                Toast.makeText(music.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                }
                        }

                        // Resumes the WebView's page, which is paused by stopPlayback. This
                        // happens even when the particle overlay is off.
                        this.particleLayer.particleWebView.onResume();
                        this.started = true;
                }
        }

        /**
         * Does nothing unless startPlayback ran. It stops the current half, the music and the
         * WebView but keeps the counters. The next startPlayback rewinds them through resetState.
         */
        public void stopPlayback() {
                if (this.started) {
                        ignoreAnimationEnd = true;

                        if (frameAnimator != null) {
                                // ValueAnimator.end() calls onAnimationEnd synchronously on this
                                // thread, which is why the flag is raised first and lowered right
                                // after.
                                frameAnimator.end();
                        }

                        ignoreAnimationEnd = false;

                        AudioPlayer player = this.music.player;

                        if (player != null) {
                                AudioPlayer.PlaybackThread thread = player.playbackThread;

                                if (thread != null) {
                                        thread.stopRequested = true;

                                        try {
                                                // Joining waits for the playback thread to finish
                                                // before its MediaPlayer is stopped below.
                                                thread.join();
                                        } catch (Exception ignored) {
                                        }

                                        thread.stopRequested = false;
                                        player.playbackThread = null;
                                }

                                MediaPlayer mediaPlayer = player.player;

                                if (mediaPlayer != null) {
                                        // stop, reset and release run in that order on the same
                                        // player, and resetState then clears the AudioPlayer's own
                                        // fields.
                                        mediaPlayer.stop();
                                        player.player.reset();
                                        player.player.release();
                                        player.resetState();
                                }
                        }

                        this.particleLayer.particleWebView.onPause();
                        this.started = false;
                }
        }

        /**
         * Rewinds to photo 0's first half, the first transition and an unzoomed view at the
         * origin. The zoom start values are not touched here, because prepareFrame reads them
         * again from the view.
         */
        public void resetState() {
                this.showingFront = false;
                this.segmentIndex = 0;
                this.flipStep = 0;
                this.bitmapCursor = 0;

                this.sequence.index = 0;
                MotionViewHolder zoom = this.zoomAnimator;
                zoom.motionView.setScaleX(1.0F);
                zoom.motionView.setScaleY(1.0F);
                zoom.motionView.setX(0.0F);
                zoom.motionView.setY(0.0F);
        }

        /**
         * Runs an export on its own thread. run opens the recorder and audio, then handleFrame
         * renders each half, calling itself for the next one. Work is split between this thread,
         * the UI thread and one short worker thread per frame. The ready flag makes these steps
         * run one after another.
         */
        public class FrameExporter extends Thread {
                public String outputPath;
                public FFmpegFrameRecorder videoRecorder;
                public int encodedFrames;
                /**
                 * Index into segmentDurations of the audio segment being written.
                 */
                public int audioSegment;
                /**
                 * Tick within the current half, reset by handleFrame. It is the numerator of the
                 * progress passed to onFrameProgress.
                 */
                public int frameCounter;
                public FFmpegFrameFilter audioFilter = null;
                public FFmpegFrameGrabber audioGrabber = null;
                /**
                 * Length in seconds of the current audio segment, taken from segmentDurations by
                 * startSegment.
                 */
                public float segmentSeconds;
                /**
                 * Largest gap between successive audio timestamps seen in the current segment.
                 * pumpAudio uses it to pull the segment's end forward.
                 */
                public float maxFrameSeconds;
                public AndroidFrameConverter frameConverter;
                /**
                 * Number of grabbed audio frames in this segment whose timestamp was 0. They are
                 * counted, not recorded.
                 */
                public float zeroStampFrames;
                public boolean hasAudio = false;
                public List<Float> segmentDurations;
                /**
                 * Handshake between the polling loop and the UI and worker steps. The loop only
                 * moves on when a step has set it back to true.
                 */
                public volatile boolean ready = true;
                /**
                 * Frame drawn on the UI thread and handed to the worker thread, which records it,
                 * recycles it and clears the field.
                 */
                public Bitmap pendingFrame = null;

                public FrameExporter(String path) {
                        this.videoRecorder = null;
                        this.outputPath = path;
                        this.frameConverter = new AndroidFrameConverter();
                        this.segmentDurations = new ArrayList<>();
                }

                /**
                 * Renders one half: prepareFrame runs on the UI thread, then one frame per tick
                 * until frameCounter passes frameLength. Each frame applies progress on the UI
                 * thread, then draws the container, then encodes on a worker thread. This thread
                 * polls every 10 ms and starts the next step only when ready is true. After the
                 * last half it drains remaining audio and reports completion.
                 */
                public final void handleFrame() {
                        this.ready = false;
                        // prepareFrame touches views, so it runs on the UI thread. ready stays
                        // false until it finishes, so no frame is drawn with old timings.
                        ParticleOverlayController.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        ParticleOverlayController.this.prepareFrame();
                                        FrameExporter.this.ready = true;
                                }
                        });
                        this.frameCounter = 0;

                        while (true) {
                                if (this.ready) {
                                        this.ready = false;

                                        // Checked only when ready is true, so a cancel takes
                                        // effect between frames. A worker that hits an error still
                                        // sets ready before the loop notices.
                                        if (ParticleOverlayController.this.cancelled || this.frameCounter > ParticleOverlayController.this.frameLength) {
                                                break;
                                        }

                                        ParticleOverlayController.this.activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        // Example: frameLength 75 gives progress 0, 1/75 …
                                                        // 75/75, so the first frame shows the half's start
                                                        // and the last shows its end.
                                                        ParticleOverlayController.this.onFrameProgress((float) FrameExporter.this.frameCounter / (float) ParticleOverlayController.this.frameLength);
                                                        // Posting queues the drawing behind the progress
                                                        // update on the UI thread's queue.
                                                        ParticleOverlayController.this.container.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                        if (ParticleOverlayController.this.isBusy()) {
                                                                                // The drawn bitmap has the container's LayoutParams
                                                                                // size, viewWidth by viewHeight.
                                                                                Bitmap frame = Bitmap.createBitmap(ParticleOverlayController.this.viewWidth, ParticleOverlayController.this.viewHeight, Bitmap.Config.ARGB_8888);
                                                                                Canvas canvas = new Canvas(frame);
                                                                                ParticleOverlayController.this.container.draw(canvas);
                                                                                pendingFrame = frame;
                                                                        }

                                                                        // Example: 300 encoded frames of 1200 total ticks
                                                                        // give 25 percent. The cap keeps the value at 100 if
                                                                        // encodedFrames passes totalTicks.
                                                                        int percent = (int) ((float) FrameExporter.this.encodedFrames / ParticleOverlayController.this.totalTicks * 100.0F);
                                                                        if (percent > 100) {
                                                                                percent = 100;
                                                                        }

                                                                        if (ParticleOverlayController.this.listener != null) {
                                                                                ParticleOverlayController.this.listener.onProgress(percent);
                                                                        }

                                                                        (new Thread(new Runnable() {
                                                                                // A fresh thread per frame keeps encoding off the UI
                                                                                // thread. The loop waits for it through ready, so
                                                                                // only one runs at a time.
                                                                                @Override
                                                                                public void run() {
                                                                                        if (!ParticleOverlayController.this.cancelled) {
                                                                                                if (!ParticleOverlayController.this.isBusy()) {
                                                                                                        // When nothing animates, run created no recorder, so
                                                                                                        // no frame is drawn. Stepping 7 ticks at once moves
                                                                                                        // through the halves faster.
                                                                                                        FrameExporter.this.frameCounter += 7;
                                                                                                        FrameExporter.this.encodedFrames += 7;
                                                                                                } else {
                                                                                                        try {
                                                                                                                if (videoRecorder != null && pendingFrame != null) {
                                                                                                                        videoRecorder.record(FrameExporter.this.frameConverter.convert(pendingFrame));
                                                                                                                        // The bitmap is recycled right after recording
                                                                                                                        // because a new one is created for each frame.
                                                                                                                        pendingFrame.recycle();
                                                                                                                }

                                                                                                                pendingFrame = null;

                                                                                                                FrameExporter.this.frameCounter++;
                                                                                                                FrameExporter.this.encodedFrames++;
                                                                                                                // Up to five audio frames are pulled per video
                                                                                                                // frame. Audio left over when the last half ends is
                                                                                                                // written by the drain loop after the halves.
                                                                                                                FrameExporter.this.pumpAudio();
                                                                                                                FrameExporter.this.pumpAudio();
                                                                                                                FrameExporter.this.pumpAudio();
                                                                                                                FrameExporter.this.pumpAudio();
                                                                                                                FrameExporter.this.pumpAudio();
                                                                                                        } catch (Exception e) {
                                                                                                                // Any recording failure cancels the export. The loop
                                                                                                                // then releases resources and reports onCancelled.
                                                                                                                ParticleOverlayController.this.cancelled = true;
                                                                                                        }
                                                                                                }

                                                                                        }

                                                                                        // Set on every path, including cancel and failure,
                                                                                        // so the polling loop never waits forever.
                                                                                        FrameExporter.this.ready = true;
                                                                                }
                                                                        })).start();
                                                                }
                                                        });
                                                }
                                        });
                                }

                                try {
                                        sleep(10L);
                                } catch (Exception ignored) {
                                }
                        }

                        if (ParticleOverlayController.this.cancelled) {
                                try {
                                        // Cleanup failures are ignored here because the export is
                                        // already being reported as cancelled.
                                        this.releaseResources();
                                } catch (Exception ignored) {
                                }

                                ParticleOverlayController.this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                if (ParticleOverlayController.this.listener != null) {
                                                        ParticleOverlayController.this.listener.onCancelled();
                                                }

                                        }
                                });
                        } else {
                                // Moves on to the next half as the live animator's end listener
                                // does. Each half is a nested handleFrame call, two per photo.
                                ParticleOverlayController.this.advanceFlip();

                                if (ParticleOverlayController.this.segmentIndex < ParticleOverlayController.this.bitmapCount) {
                                        this.handleFrame();
                                } else {
                                        // Writes the audio that is still due after the video ends.
                                        // The loop stops when pumpAudio runs out of segments, when
                                        // grabbing fails or when the export is cancelled.
                                        while (this.hasAudio && !ParticleOverlayController.this.cancelled) {
                                                try {
                                                        this.pumpAudio();
                                                } catch (Exception e) {
                                                        this.hasAudio = false;
                                                }
                                        }

                                        // Every listener call made in this class is posted to the
                                        // UI thread.
                                        ParticleOverlayController.this.activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        if (ParticleOverlayController.this.listener != null) {
                                                                ParticleOverlayController.this.listener.onProgress(100);
                                                                ParticleOverlayController.this.listener.onComplete();
                                                        }

                                                }
                                        });

                                        try {
                                                // The recorder is stopped here. If that fails, the
                                                // block below reports onCancelled.
                                                this.releaseResources();
                                        } catch (Exception e) {
                                                ParticleOverlayController.this.cancelled = true;
                                        }

                                        ParticleOverlayController.this.activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        if (ParticleOverlayController.this.cancelled) {
                                                                if (ParticleOverlayController.this.listener != null) {
                                                                        ParticleOverlayController.this.listener.onCancelled();
                                                                }
                                                        } else if (ParticleOverlayController.this.listener != null) {
                                                                Bitmap frame = Bitmap.createBitmap(ParticleOverlayController.this.viewWidth, ParticleOverlayController.this.viewHeight, Bitmap.Config.ARGB_8888);
                                                                Canvas canvas = new Canvas(frame);
                                                                ParticleOverlayController.this.container.draw(canvas);
                                                                // The listener gets a drawing of the container's
                                                                // final state. The boolean is isBusy(), false when
                                                                // nothing was animated and no video was recorded.
                                                                ParticleOverlayController.this.listener.onFrameReady(frame, ParticleOverlayController.this.isBusy());
                                                        }

                                                }
                                        });
                                }
                        }

                }

                /**
                 * Writes at most one audio frame per call. A frame is recorded only while its
                 * timestamp is within the segment length minus maxFrameSeconds for each zero-stamp
                 * frame. Example: an 18.5 s segment with a 0.026 s gap and two zero-stamp frames
                 * cuts off at 18.448 s. Past the cut-off or at end of stream it moves to the next
                 * segment, and after the last one it clears hasAudio.
                 */
                public void pumpAudio() throws Exception {
                        if (this.hasAudio && this.audioGrabber != null) {
                                long previousTimestamp = this.audioGrabber.getTimestamp();
                                Frame frame = this.audioGrabber.grab();
                                // getTimestamp is in microseconds and is read after grab, so it is
                                // the position just reached; 2,500,000 gives 2.5 s.
                                float seconds = (float) ((double) this.audioGrabber.getTimestamp() / 1000000.0D);
                                if ((seconds <= this.segmentSeconds - this.maxFrameSeconds * this.zeroStampFrames) && frame != null) {
                                        if (seconds != 0.0F) {
                                                if (this.audioFilter != null) {
                                                        int sampleRate = frame.sampleRate;
                                                        int audioChannels = frame.audioChannels;
                                                        long timestamp = frame.timestamp;

                                                        try {
                                                                // If push or pull throws, frame still holds the
                                                                // grabbed frame, so that frame is recorded without
                                                                // the fade.
                                                                this.audioFilter.push(frame);
                                                                frame = this.audioFilter.pull();
                                                        } catch (Exception ignored) {
                                                        }

                                                        // A filter that has no output yet gives null: nothing to record.
                                                        if (frame == null) {
                                                                return;
                                                        }

                                                        // The pulled frame takes the grabbed frame's sample
                                                        // rate, channel count and timestamp before it goes
                                                        // to the recorder.
                                                        frame.sampleRate = sampleRate;
                                                        frame.audioChannels = audioChannels;
                                                        frame.timestamp = timestamp;
                                                }

                                                if (this.videoRecorder != null) {
                                                        // The gap is measured between this grab and the
                                                        // previous one, in seconds. Only frames that are
                                                        // actually recorded update the maximum.
                                                        float frameSeconds = (float) ((double) (this.audioGrabber.getTimestamp() - previousTimestamp) / 1000000.0D);
                                                        if (frameSeconds > this.maxFrameSeconds) {
                                                                this.maxFrameSeconds = frameSeconds;
                                                        }

                                                        this.videoRecorder.record(frame);
                                                }
                                        } else {
                                                ++this.zeroStampFrames;
                                        }
                                } else {
                                        ++this.audioSegment;
                                        if (this.audioSegment >= this.segmentDurations.size()) {
                                                this.hasAudio = false;
                                        } else {
                                                // Each new segment rewinds the same grabber to 0, so
                                                // every segment replays the track from its start.
                                                this.startSegment();
                                        }
                                }

                        }
                }

                /**
                 * Prepares the next audio segment: it clears the per-segment counters, rewinds the
                 * grabber, takes the segment length and rebuilds the fade filter. The last segment
                 * fades over 2 s, or 1 s when the whole video is 5 s or shorter. Other segments
                 * fade by loopFadeSeconds when it is above 0 and otherwise get no filter at all.
                 */
                public final void startSegment() throws Exception {
                        this.zeroStampFrames = 0.0F;
                        this.maxFrameSeconds = 0.0F;
                        this.audioGrabber.setTimestamp(0L);
                        this.segmentSeconds = this.segmentDurations.get(this.audioSegment);
                        boolean fadeOut;
                        double fadeSeconds;
                        if (this.audioSegment == this.segmentDurations.size() - 1) {
                                fadeOut = true;
                                if (ParticleOverlayController.this.totalSeconds > 5.0F) {
                                        fadeSeconds = 2.0D;
                                } else {
                                        fadeSeconds = 1.0D;
                                }
                        } else if (ParticleOverlayController.this.music.loopFadeSeconds > 0.0F) {
                                fadeOut = true;
                                fadeSeconds = ParticleOverlayController.this.music.loopFadeSeconds;
                        } else {
                                fadeOut = false;
                                // With no fade the value is never used, because the filter is
                                // built only when fadeOut is true.
                                fadeSeconds = avutil.INFINITY();
                        }

                        if (this.audioFilter != null) {
                                try {
                                        // The previous segment's filter is always discarded.
                                        // Failures while closing it are ignored so the new segment
                                        // can still start.
                                        this.audioFilter.stop();
                                        this.audioFilter.release();
                                } catch (Exception ignored) {
                                }

                                this.audioFilter = null;
                        }

                        if (fadeOut) {
                                // The fade cannot be longer than the segment. A 1.5 s last segment
                                // in a long video fades over 1.5 s from 0.0.
                                if (fadeSeconds > (double) this.segmentSeconds) {
                                        fadeSeconds = this.segmentSeconds;
                                }

                                double fadeStart = (double) this.segmentSeconds - fadeSeconds;
                                // Example: an 18.5 s segment with a 1 s fade gives
                                // "asetpts=N,afade=t=out:st=17.5:d=1.0". asetpts=N restamps
                                // samples from the start of this filter so the fade start counts
                                // from the segment's beginning.
                                String filterSpec = "asetpts=N,afade=t=out:st=" + fadeStart + ":" + "d=" + fadeSeconds;
                                int audioChannels = this.audioGrabber.getAudioChannels();
                                this.audioFilter = new FFmpegFrameFilter(filterSpec, audioChannels);
                                this.audioFilter.start();
                        }

                }

                /**
                 * Closes the recorder, then the grabber, then the filter, nulling each so a second
                 * call skips it. The recorder is stopped, which writes the file out, only when the
                 * export was not cancelled; it is released either way. An exception leaves the
                 * later resources open and goes to the caller.
                 */
                public final void releaseResources() throws Exception {
                        if (this.videoRecorder != null) {
                                if (!ParticleOverlayController.this.cancelled) {
                                        this.videoRecorder.stop();
                                }

                                this.videoRecorder.release();
                                this.videoRecorder = null;
                        }

                        if (this.audioGrabber != null) {
                                this.audioGrabber.stop();
                                this.audioGrabber.release();
                                this.audioGrabber = null;
                        }

                        if (this.audioFilter != null) {
                                this.audioFilter.stop();
                                this.audioFilter.release();
                                this.audioFilter = null;
                        }

                }

                @Override
                public void run() {
                        // Thread.run does nothing for a thread built without a Runnable, as here.
                        super.run();

                        try {
                                // When nothing animates, no recorder or audio is opened.
                                // handleFrame then only steps through the halves and ends with a
                                // single drawn frame.
                                if (ParticleOverlayController.this.isBusy()) {
                                        this.videoRecorder = new FFmpegFrameRecorder(this.outputPath, 640, 640);
                                        this.videoRecorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                                        this.videoRecorder.setFormat("mp4");
                                        // 60 fps matches the 60 ticks per second computeLayout
                                        // uses, so one tick is one video frame.
                                        this.videoRecorder.setFrameRate(60.0D);
                                        this.videoRecorder.setPixelFormat(0);
                                        this.videoRecorder.setVideoQuality(avutil.INFINITY());
                                        this.videoRecorder.setVideoOption("crf", "14");
                                        this.videoRecorder.setVideoOption("preset", "fast");
                                        this.videoRecorder.setVideoOption("tune", "stillimage");
                                        // Audio is added only when music is on and a uri was set.
                                        // Otherwise the MP4 holds video alone and hasAudio stays
                                        // false.
                                        if (ParticleOverlayController.this.music.enabled && ParticleOverlayController.this.music.uri != null && !ParticleOverlayController.this.cancelled) {
                                                ContentResolver resolver = ParticleOverlayController.this.context.getContentResolver();
                                                InputStream stream = resolver.openInputStream(ParticleOverlayController.this.music.uri);
                                                this.audioGrabber = new FFmpegFrameGrabber(stream);
                                                this.audioGrabber.start();
                                                this.hasAudio = true;
                                                // Example: 42 s of video with 18.5 s loops gives 2
                                                // full segments and a 5 s remainder, so
                                                // segmentDurations is 18.5, 18.5, 5.
                                                int loops = (int) (ParticleOverlayController.this.totalSeconds / ParticleOverlayController.this.music.loopSeconds);
                                                float remainder = ParticleOverlayController.this.totalSeconds - (float) loops * ParticleOverlayController.this.music.loopSeconds;

                                                for (int i = 1; i <= loops; ++i) {
                                                        this.segmentDurations.add(ParticleOverlayController.this.music.loopSeconds);
                                                }

                                                if (remainder > 0.0F) {
                                                        this.segmentDurations.add(remainder);
                                                }

                                                this.audioSegment = 0;
                                                // The first segment's filter is set up before the
                                                // recorder starts, so the first frame pumpAudio
                                                // writes already goes through it.
                                                this.startSegment();
                                                // The recorder's audio channel count and bitrate are
                                                // copied from the source track.
                                                this.videoRecorder.setAudioChannels(this.audioGrabber.getAudioChannels());
                                                this.videoRecorder.setAudioBitrate(this.audioGrabber.getAudioBitrate());
                                                this.videoRecorder.setAudioQuality(avutil.INFINITY());
                                        }

                                        this.videoRecorder.start();
                                }
                        } catch (Exception e) {
                                // A setup failure is not reported here. handleFrame still runs,
                                // sees cancelled at its first check and reports onCancelled.
                                ParticleOverlayController.this.cancelled = true;
                        }

                        this.handleFrame();
                }
        }

        /**
         * Rebuilds the decorator's layer list for one frame style and hands it to buildFrame. Only
         * certain category and viewMode pairs add layers: a layerType 0 entry names an image asset
         * and layerType 1 entries describe text. Any other pair leaves the list empty, and
         * buildFrame is still called with it.
         */
        public void applyFrameStyle(int category, int viewMode) {
                TransitionManager manager = this.decorator;
                // The list is cleared first, so styles never stack across calls.
                manager.settings.clear();
                switch (category) {
                        case 1:
                                if (viewMode == 5) {
                                        LayerSettings image = new LayerSettings();
                                        image.layerType = 0;
                                        image.imageName = "frameart_celebration5_image1.png";
                                        manager.settings.add(image);
                                        LayerSettings text = new LayerSettings();
                                        text.layerType = 1;
                                        text.bounds = new RectF(94.0F, 535.0F, 444.0F, 60.0F);
                                        text.text = "I really enjoy my life";
                                        text.fontName = "TrashHand.ttf";
                                        text.textSize = 43.0F;
                                        text.maxLength = 30;
                                        text.textColor = ScreenUtils.toArgb(1.0F, 1.0F, 0.33F, 0.03F);
                                        text.textAlignment = 4;
                                        text.shadowColor = ScreenUtils.toArgb(0.7F, 0.0F, 0.0F, 0.0F);
                                        text.shadowOffset = new PointF(2.0F, 2.0F);
                                        text.shadowRadius = 0.0F;
                                        manager.settings.add(text);
                                }
                                break;
                        case 2:
                                if (viewMode == 5) {
                                        LayerSettings image = new LayerSettings();
                                        image.layerType = 0;
                                        image.imageName = "frameart_birthday5_image1.png";
                                        manager.settings.add(image);
                                        LayerSettings happyText = new LayerSettings();
                                        happyText.layerType = 1;
                                        happyText.bounds = new RectF(176.0F, 513.0F, 290.0F, 29.0F);
                                        happyText.text = "HAPPY";
                                        happyText.fontName = "sans-serif-condensed-light";
                                        happyText.textSize = 28.0F;
                                        happyText.maxLength = 22;
                                        happyText.textColor = ScreenUtils.toArgb(1.0F, 0.4509804F, 0.25490198F, 0.4392157F);
                                        happyText.textAlignment = 4;
                                        happyText.allCaps = true;
                                        manager.settings.add(happyText);
                                        LayerSettings birthdayText = new LayerSettings();
                                        birthdayText.layerType = 1;
                                        birthdayText.bounds = new RectF(144.0F, 544.0F, 354.0F, 51.0F);
                                        birthdayText.text = "BIRTHDAY";
                                        birthdayText.fontName = "sans-serif-condensed";
                                        birthdayText.textSize = 52.0F;
                                        birthdayText.maxLength = 16;
                                        birthdayText.textColor = ScreenUtils.toArgb(1.0F, 0.9647059F, 0.58431375F, 0.07058824F);
                                        birthdayText.textAlignment = 4;
                                        birthdayText.allCaps = true;
                                        manager.settings.add(birthdayText);
                                        LayerSettings nameText = new LayerSettings();
                                        nameText.layerType = 1;
                                        nameText.bounds = new RectF(194.0F, 599.0F, 253.0F, 34.0F);
                                        nameText.text = "JANE DOE";
                                        nameText.fontName = "sans-serif-condensed-light";
                                        nameText.textSize = 28.0F;
                                        nameText.maxLength = 20;
                                        nameText.textColor = ScreenUtils.toArgb(1.0F, 1.0F, 1.0F, 1.0F);
                                        nameText.textAlignment = 4;
                                        nameText.allCaps = true;
                                        manager.settings.add(nameText);
                                }
                                break;
                        // Because of the fall-through below, category 4 with viewMode 1 gets only
                        // the love layers, since case 8 then needs viewMode 5. Category 4 with
                        // viewMode 5 gets the vintage layers.
                        case 4:
                                if (viewMode == 1) {
                                        LayerSettings image = new LayerSettings();
                                        image.layerType = 0;
                                        image.imageName = "frameart_love1_image1.png";
                                        manager.settings.add(image);
                                        LayerSettings text = new LayerSettings();
                                        text.layerType = 1;
                                        text.bounds = new RectF(145.0F, 482.0F, 373.0F, 54.0F);
                                        text.text = "You are my world";
                                        text.fontName = "Lobster_1.3.otf";
                                        text.textSize = 43.0F;
                                        text.maxLength = 25;
                                        text.textColor = ScreenUtils.toArgb(1.0F, 0.92F, 0.23F, 0.34F);
                                        text.textAlignment = 4;
                                        text.rotation = 10.0F;
                                        text.shadowColor = ScreenUtils.toArgb(0.75F, 0.59F, 0.06F, 0.25F);
                                        text.shadowOffset = new PointF(0.0F, 0.0F);
                                        text.shadowRadius = 5.0F;
                                        manager.settings.add(text);
                                }
                                // falls through: categories 4 and 8 share the vintage style
                        case 8:
                                if (viewMode == 5) {
                                        LayerSettings image = new LayerSettings();
                                        image.layerType = 0;
                                        image.imageName = "frameart_vintage5_image1.png";
                                        manager.settings.add(image);
                                        LayerSettings text = new LayerSettings();
                                        text.layerType = 1;
                                        text.bounds = new RectF(29.0F, 545.0F, 583.0F, 61.0F);
                                        text.text = "I\u00e2\u20ac\u00b2m just a vintage soul";
                                        text.fontName = "Optima-ExtraBlack.ttf";
                                        text.textSize = 37.0F;
                                        text.maxLength = 27;
                                        text.textColor = ScreenUtils.toArgb(1.0F, 1.0F, 0.96F, 0.76F);
                                        text.textAlignment = 4;
                                        text.allCaps = true;
                                        text.shadowColor = ScreenUtils.toArgb(1.0F, 0.14F, 0.12F, 0.13F);
                                        text.shadowOffset = new PointF(6.0F, 6.0F);
                                        text.shadowRadius = 0.0F;
                                        manager.settings.add(text);
                                }
                                break;
                        case 11:
                                if (viewMode == 1) {
                                        LayerSettings image = new LayerSettings();
                                        image.layerType = 0;
                                        image.imageName = "frameart_friendship1_image1.png";
                                        manager.settings.add(image);
                                        LayerSettings text = new LayerSettings();
                                        text.layerType = 1;
                                        text.bounds = new RectF(144.0F, 538.0F, 476.0F, 54.0F);
                                        text.text = "\"Friendship never dies\"";
                                        text.fontName = "TrashHand.ttf";
                                        text.textSize = 47.0F;
                                        text.maxLength = 30;
                                        text.textColor = ScreenUtils.toArgb(1.0F, 1.0F, 1.0F, 1.0F);
                                        text.textAlignment = 6;
                                        text.rotation = -3.0F;
                                        manager.settings.add(text);
                                }
                }

                // buildFrame receives the negated enabled flag as its last argument.
                manager.frameBuilder.buildFrame(manager.prefs, manager.settings, category, viewMode, !manager.enabled);
        }

        /**
         * True when at least one thing moves or plays: transitions, loaded particles, the zoom
         * view or music. The exporter only records video when this is true, and it is passed to
         * onFrameReady at the end.
         */
        public boolean isBusy() {
                return this.sequence.active || this.particleLayer.loaded || this.zoomAnimator.visible || this.music.enabled;
        }

        /**
         * All music fields are reset first, so nothing from an earlier source survives. Source 0
         * turns music off, and source 1 uses the default track split into loops. Any other value
         * leaves music on with no uri and useFullTrack set, so durationSeconds stays 0 until a uri
         * is set and the duration is read again.
         */
        public void setMusicSource(int source) {
                AudioConfig music = this.music;
                music.enabled = true;
                music.uri = null;
                music.useFullTrack = true;
                music.durationSeconds = 0.0F;
                music.startOffset = 0.0F;
                music.loopSeconds = 0.0F;
                music.loopFadeSeconds = 0.0F;

                if (source == 0) {
                        music.enabled = false;
                        music.useFullTrack = false;
                } else if (source == 1) {
                        music.uri = AudioConfig.defaultUri;
                        music.useFullTrack = false;
                }

                if (music.uri != null) {
                        try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(music.context, music.uri);
                                // METADATA_KEY_DURATION is a millisecond string: "215000" gives
                                // 215.0 s. A parse or read failure leaves the 0 set above.
                                music.durationSeconds = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0F;
                                retriever.release();
                        } catch (Exception ignored) {
                        }
                }
        }

        /**
         * Every call to these methods in this class is posted to the UI thread.
         */
        public interface ExportListener {
                void onFrameReady(Bitmap frame, boolean hasMore);

                void onComplete();

                void onCancelled();

                void onProgress(int percent);
        }

        /**
         * Applies one progress step, 0 to 1 within the current half, to each layer. The transition
         * moves only in the second half. The zoom spreads over both halves of the photo. Each call
         * advances the particle engine by one tick whatever the progress value, which matches the
         * export's one call per tick.
         */
        public void onFrameProgress(float progress) {
                if (this.showingFront) {
                        this.sequence.current.showAnimationContainer(progress);
                }

                MotionViewHolder zoom = this.zoomAnimator;

                if (zoom.visible) {
                        float delta = progress - zoom.lastProgress;
                        // At the start of the second half progress falls from 1 back to 0.
                        // Clamping that negative step to 0 lets elapsed keep growing over both
                        // halves instead of restarting.
                        float step = delta < 0.0F ? 0.0F : delta;
                        zoom.lastProgress = progress;
                        // elapsed runs from 0 to 2 over a photo, so halving it gives 0 to 1. After
                        // the first half it is 1, so eased is 0.5.
                        float eased = (zoom.elapsed += step) / 2.0F;
                        zoom.progress = eased;

                        if (eased > 1.0F) {
                                eased = 1.0F;
                        }

                        zoom.progress = eased;
                        // cosine ease-in-out from 0 to 1
                        double phase = eased + 1.0F;
                        // eased 0 gives cos(π) = -1, so 0; eased 0.5 gives cos(1.5π) = 0, so 0.5;
                        // eased 1 gives cos(2π) = 1, so 1.
                        float curve = zoom.progress = (float) Math.cos(phase * Math.PI) / 2.0F + 0.5F;
                        zoom.motionView.setScaleX(AnimUtils.lerp(zoom.startScaleX, zoom.target.width, curve));
                        zoom.motionView.setScaleY(AnimUtils.lerp(zoom.startScaleY, zoom.target.height, zoom.progress));
                        // target x and y are centres, so half the view size is taken off to get
                        // the top-left position the view moves to.
                        zoom.motionView.setX(AnimUtils.lerp(zoom.startX, zoom.target.x - zoom.width / 2, zoom.progress));
                        zoom.motionView.setY(AnimUtils.lerp(zoom.startY, zoom.target.y - zoom.height / 2, zoom.progress));
                }

                ParticleLayer layer = this.particleLayer;

                // Only the composition renderer is stepped here. The WebView page runs by itself.
                if (layer.animated && layer.loaded) {
                        if (layer.cycleReady) {
                                int cycle = layer.cycleIndex;
                                int[] cycleTicks = layer.cycleTicks;

                                if (cycle < cycleTicks.length) {
                                        // Starts the next cycle at tick 1 with that cycle's
                                        // length. Past the last cycle the previous length and tick
                                        // count stay in use.
                                        int cycleLength = layer.currentCycleTicks = cycleTicks[cycle];
                                        layer.tickInCycle = 1;
                                }

                                layer.cycleIndex++;
                        }

                        // Example: in a 200-tick cycle tick 1 gives 0.005 and tick 200 gives 1.0.
                        // The next call then begins a new cycle.
                        layer.particleEngine.setProgress((float) layer.tickInCycle / layer.currentCycleTicks);
                        layer.particleView.setImageDrawable(layer.particleEngine);

                        // Passing the cycle's last tick raises cycleReady, so the next call loads
                        // the following cycle's length.
                        if (++layer.tickInCycle > layer.currentCycleTicks) {
                                layer.cycleReady = true;
                        } else {
                                layer.cycleReady = false;
                        }
                }
        }
}
