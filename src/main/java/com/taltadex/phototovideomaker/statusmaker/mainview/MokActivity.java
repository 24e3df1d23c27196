/*
 * Shows and saves a finished status result found in the folder named by the "source_dir_path"
 * extra. onCreate scans that folder, and status_video.mp4 wins over status_image.jpeg. saveMedia
 * copies the chosen file into the app's gallery folder. The screen then either plays the video on
 * a loop, with the image as a placeholder until the first frame renders, or shows the image alone.
 * When the video has an audio track, tapping it toggles mute, and the muted flag, the player
 * volume and the BouncingBars animation are changed together. The as_like_activity extra picks the
 * transition animations, the top-bar labels and whether the next button goes home. Pause, resume
 * and stop act on playback only for video.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.taltadex.phototovideomaker.R;

import app.dialog.AdHolder;
import app.dialog.SplashActivity;
import slideshow.status.core.base.BitmapUtils;
import app.dialog.PositionListener;
import app.dialog.ScreenUtils;
import app.dialog.TopBarHolder;
import app.audio.BouncingBars;

import java.io.File;

public class MokActivity extends SplashActivity {

    public VideoView videoView;


    public ViewGroup videoContainer;
    public ViewGroup videoHolder;
    public ViewGroup rootView;
    public String mediaPath;
    public String imagePath;
    public String sourceDirPath;
    public File sourceDir;
    public ImageView imageView;
    public MediaController mediaController;
    /**
     * Read from the as_like_activity extra, defaulting to true; it selects both transition pairs
     * and the top-bar behaviour.
     */
    public boolean asLikeActivity = true;
    /**
     * After onCreate's scan, at most one of isImage and isVideo is true, and both stay false if
     * the folder holds neither file.
     */
    public boolean isImage = false;
    public boolean isVideo = false;
    public boolean hasAudio = false;
    public boolean muted = false;
    /**
     * Nothing in onCreate changes this before playback, so the video starts at once; onCompletion
     * sets it back to true.
     */
    public boolean playOnStart = true;

    public BouncingBars equalizer;

    public ScreenUtils screenHelper;


    public LinearLayout equalizerLayout;
    public TopBarHolder topBar;

    @Override
    public void finish() {
        super.finish();
        this.equalizer.stop();


        // The same flag that chose the enter pair in onCreate chooses the exit pair here.
        if (this.asLikeActivity) {
            overridePendingTransition(R.anim.activity_animation_enter1, R.anim.activity_animation_leave1);
        } else {
            overridePendingTransition(R.anim.activity_animation_down1, R.anim.activity_animation_down);
        }

    }

    /**
     * Copies mediaPath to external storage under NextActivity.appName, in Slideshow or
     * statusImages, named with the current millis (for example slideshow_video_<millis>.mp4). It
     * then broadcasts a media-scan intent so the gallery indexes the copy. Any exception ends in a
     * single toast. With neither flag set, no file is copied.
     */
    public final void saveMedia() {
        try {
            String parentPath = Environment.getExternalStorageDirectory().toString();
            String appFolderPath = AdHolder.getOrCreateFolder(parentPath, NextActivity.appName).getAbsolutePath();
            if (this.isVideo) {
                File appVideoFolderPath = AdHolder.getOrCreateFolder(appFolderPath, "Slideshow");
                String appVideoFolderPathValue = appVideoFolderPath.getAbsolutePath();
                // The millisecond stamp keeps repeated saves from overwriting each other unless
                // two saves fall in the same millisecond.
                long time = System.currentTimeMillis();
                File destVideoPath = new File(appVideoFolderPathValue, "slideshow_video_" + time + ".mp4");
                AdHolder.copyFile(new File(this.mediaPath), destVideoPath);
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(destVideoPath));
                sendBroadcast(mediaScanIntent);
                    Toast.makeText(MokActivity.this, "Video Create Sucessfully..!", Toast.LENGTH_SHORT).show();
            } else if (this.isImage) {
                File appImageFolderPath = AdHolder.getOrCreateFolder(appFolderPath, "statusImages");
                String appImageFolderPathValue = appImageFolderPath.getAbsolutePath();



                long time = System.currentTimeMillis();
                // The bytes are copied unchanged, so the copy keeps the source's .jpeg name.
                File destImagePath = new File(appImageFolderPathValue, "status_image_" + time + ".jpeg");
                AdHolder.copyFile(new File(this.mediaPath), destImagePath);
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(destImagePath));
                sendBroadcast(mediaScanIntent);
                Toast.makeText(MokActivity.this, "Image saved to gallery", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Toast.makeText(MokActivity.this, "Problem occurred while saving", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the layout and transitions, because the choice of transitions depends on it.
        this.asLikeActivity = getIntent().getBooleanExtra("as_like_activity", true);
        setContentView(R.layout.send_act);

        // Any leftover temp.mp3 in NextActivity.tempAudioDir is removed when this screen opens,
        // and the result of delete is ignored.
        File tempAudioFile = new File(NextActivity.tempAudioDir, "temp.mp3");
        if (tempAudioFile.exists()) {
            tempAudioFile.delete();
        }

        if (this.asLikeActivity) {
            overridePendingTransition(R.anim.activity_animation_enter, R.anim.activity_animation_leave);
        } else {
            overridePendingTransition(R.anim.activity_animation_up, R.anim.activity_animation_up1);
        }

        this.rootView = findViewById(R.id.root);
        this.screenHelper = new ScreenUtils(this);
        getSharedPreferences("AppPreferences", MODE_PRIVATE).edit();

        int screenWidth = this.screenHelper.screenSize.x;
        this.sourceDirPath = getIntent().getStringExtra("source_dir_path");
        // The source_dir_path extra is required here, because new File throws NullPointerException
        // when given a null path.
        this.sourceDir = new File(this.sourceDirPath);
        if (this.sourceDir.exists() && this.sourceDir.isDirectory()) {
            File[] sourceDirFiles = this.sourceDir.listFiles();
            // Finding status_video.mp4 ends the loop with video chosen; status_image.jpeg sets
            // isImage only while no video has been seen. For example, the listing
            // [status_image.jpeg, status_video.mp4] first sets isImage, then sets isVideo and
            // clears isImage.
            for (int i = 0; i < sourceDirFiles.length; i++) {
                File sourceChildFile = sourceDirFiles[i];
                if (sourceChildFile.getName().equals("status_video.mp4")) {
                    this.isVideo = true;
                    this.isImage = false;
                    break;
                } else if (sourceChildFile.getName().equals("status_image.jpeg")) {
                    if (!this.isVideo) {
                        this.isImage = true;
                    }
                }
            }
        }
        if (this.isVideo) {
            this.mediaPath = new File(this.sourceDirPath, "status_video.mp4").getAbsolutePath();
            // For video, the jpeg path is still kept as the thumbnail shown before playback
            // renders.
            this.imagePath = new File(this.sourceDirPath, "status_image.jpeg").getAbsolutePath();
        } else if (this.isImage) {
            this.mediaPath = new File(this.sourceDirPath, "status_image.jpeg").getAbsolutePath();
        }


        // In like-activity mode the back arrow finishes the screen and the button reads Home;
        // otherwise the back arrow is hidden and the button reads Done.
        this.topBar = new TopBarHolder(getLayoutInflater(), findViewById(R.id.top_bar));
        this.topBar.titleText.setText("Share");
        if (this.asLikeActivity) {
            this.topBar.nextText.setText("Home");
            this.topBar.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MokActivity.this.finish();
                }
            });
        } else {
            this.topBar.nextText.setText("Done");
            this.topBar.backButton.setVisibility(View.GONE);
        }
        this.topBar.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MokActivity.this.asLikeActivity) {
                    // Home sends the user back to NextActivity with NEW_TASK and CLEAR_TOP, then
                    // finishes; the other mode only finishes.
                    Intent homeIntent = new Intent(MokActivity.this, NextActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MokActivity.this.startActivity(homeIntent);
                    MokActivity.this.finish();
                    return;
                }
                MokActivity.this.finish();
            }
        });




        this.videoContainer = findViewById(R.id.video_view_container);
        this.videoHolder = findViewById(R.id.video_view_holder);
        this.videoView = findViewById(R.id.video_view);
        this.imageView = findViewById(R.id.image_view);


        this.equalizerLayout = findViewById(R.id.equalizer);
        // Created before saving and playback because finish and the mute toggle both use it.
        this.equalizer = new BouncingBars(this.equalizerLayout);


        // Runs on every onCreate, and each call writes another timestamped copy.
        saveMedia();




        try {
            if (this.isVideo) {
                // The thumbnail goes into imageView first and covers the video until the
                // rendering-start info hides it.
                BitmapUtils.loadImage(this.imageView, this.imagePath);
                this.videoView.setVideoPath(this.mediaPath);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this, Uri.parse(this.mediaPath));
                // METADATA_KEY_HAS_AUDIO gives "yes" when the file has an audio track and null
                // otherwise; hasAudio controls whether taps toggle mute.
                String hasAudioMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                if (hasAudioMetadata != null && hasAudioMetadata.toLowerCase().equals("yes")) {
                    this.hasAudio = true;
                }
                this.mediaController = new MediaController(this);
                this.mediaController.setAnchorView(this.videoView);
                this.mediaController.setMediaPlayer(this.videoView);
                this.videoView.setMediaController(this.mediaController);


                if (this.playOnStart) {
                    this.videoView.start();
                } else {
                    // Seeking to 1 ms would show the first frame without playing it.
                    this.videoView.seekTo(1);
                }
                mediaMetadataRetriever.release();
            } else if (this.isImage) {
                this.videoView.setVisibility(View.GONE);
                BitmapUtils.loadImage(this.imageView, this.mediaPath);
            }
        } catch (Exception e) {
            // A failure here is only logged, and the screen keeps whatever had loaded.
            e.printStackTrace();
        }




        // This runs on every preparation of the player. Each time, it applies volume from the
        // current muted state and installs a new touch listener bound to that MediaPlayer.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                if (MokActivity.this.muted) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                mediaPlayer.setLooping(true);

                MokActivity.this.videoView.start();
                // Tapping the video toggles mute when it has an audio track
                MokActivity.this.videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_UP toggles, so one tap toggles once. Returning true consumes
                        // every touch, so the MediaController is not shown by a tap.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP && MokActivity.this.hasAudio) {
                            if (MokActivity.this.muted) {
                                MokActivity.this.equalizer.stop();
                                mediaPlayer.setVolume(1.0f, 1.0f);
                                MokActivity.this.muted = false;
                            } else {
                                // Muting makes the bars visible and starts their animation once,
                                // guarded by running; unmuting calls stop on them.
                                BouncingBars animator = MokActivity.this.equalizer;
                                animator.container.setVisibility(View.VISIBLE);
                                if (!animator.running) {
                                    animator.animateBars();
                                    animator.running = true;
                                }
                                mediaPlayer.setVolume(0.0f, 0.0f);
                                MokActivity.this.muted = true;
                            }
                        }
                        return true;
                    }
                });
            }
        });


        this.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // The placeholder image is hidden only when the first video frame is drawn, which
                // avoids a blank flash; returning false leaves the event for other handlers.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    MokActivity.this.imageView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                MokActivity.this.playOnStart = true;
            }
        });
    }

    @Override
    public void onPause() {
        // Only video has a player to pause, since videoView is hidden in image mode.
        if (this.isVideo) {
            this.videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 101 is matched here, and a grant retries saveMedia. An empty grantResults
        // throws here, and the empty catch absorbs it.
        if (requestCode == 101) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    saveMedia();
                } else if (!(Build.VERSION.SDK_INT < 23 || shouldShowRequestPermissionRationale(permissions[0]))) {

                    AdHolder.showAlertDialog(MokActivity.this, null, "You must allow app to access photos, media and files on your device from Settings", "Settings", "Cancel", new PositionListener() {
                        @Override
                        public void onPositionChanged(int i) {
                            if (i == 1) {

                                AdHolder.openAppSettings(MokActivity.this);
                            }
                        }
                    });
                } else {

                    Toast.makeText(MokActivity.this, "You must allow app to access photos, media and files on your device", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        if (this.isVideo) {
            // resume reopens the video that stopPlayback in onStop released, and this triggers
            // onPrepared again.
            this.videoView.resume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (this.isVideo) {
            // The thumbnail is shown again so it covers the view while the player is released.
            this.imageView.setVisibility(View.VISIBLE);
            this.videoView.stopPlayback();
        }
        super.onStop();
    }
}
