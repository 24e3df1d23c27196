/*
 * Drives one render of a status from the extras passed in and reacts to the renderer's callbacks.
 * onCreate reads the particle, frame, motion, speed and folder extras, sets up a
 * ParticleOverlayController over a fixed 640 by 640 layout, picks the music source by whether
 * temp.mp3 exists, and starts a FrameExporter writing temp_video.mp4 into file_dir. onProgress and
 * onComplete drive the two progress bars, and onFrameReady turns the result into status_video.mp4
 * (video only) and status_image.jpeg, then opens StatusShowActivity on that folder and finishes.
 * The cancel button, the back key and onStop all set renderer.cancelled. onCancelled deletes the
 * temp file and, going by isPaused, showFailureOnCancel and pendingFailure, shows the failure
 * dialog now, shows it later in onResume, or just finishes.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

import shared.util.AnimUtils;

import app.audio.AudioConfig;
import lib.video.status.models.listeners.SoundCompletionListener;
import app.dialog.FloatPoint;
import app.dialog.AdHolder;
import app.dialog.SplashActivity;
import app.dialog.PreferenceStore;
import app.dialog.ShareMessages;
import app.dialog.ScreenUtils;
import app.dialog.TouchEffectListener;
import app.dialog.ParticleOverlayController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Screen that renders the status into a temporary file and hands the result to StatusShowActivity.
 * It receives the renderer's callbacks through ParticleOverlayController.ExportListener.
 */
public class StatusProcessingActivity  extends SplashActivity implements ParticleOverlayController.ExportListener {

    /**
     * Cleared by the cancel button and the back key, so a user cancellation only closes the
     * screen. While it stays true, a cancellation reported on a visible screen shows the failure
     * dialog.
     */
    public boolean showFailureOnCancel = true;
    /**
     * Set in onStop and cleared in onResume. While it is true, onCancelled defers the failure
     * dialog through pendingFailure instead of showing it.
     */
    public boolean isPaused = false;

    public ProgressBar loadingBar, savingProgressBar;
    public View messageHolder;
    public TextView progressText;
    public View processingDialog;
    public View cancelButton;

    public PreferenceStore prefs;

    public ParticleOverlayController renderer;
    public Context context;
    public LayoutInflater inflater;
    public ViewGroup videoLayout, layoutHolder;

    public List<FloatPoint> animations;
    public int particleType, particleSubType;
    public int frameType, frameSubType;
    public float speed;
    public boolean motionEnabled;

    public String videoPath, tempVideoPath, fileDir, imagePath;

    /**
     * Set by onCancelled while the screen is stopped. onResume shows the failure dialog when it
     * finds this set.
     */
    public boolean pendingFailure = false;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.status_process_act);

        AdHolder.loadInterstitialAd(this);
        AdHolder.loadFacebookAd(this);

        // The screen ignores outside touches, stays awake for the whole render and has a
        // transparent window behind the processing views.
        setFinishOnTouchOutside(false);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = this;

        inflater = LayoutInflater.from(context);
        prefs = new PreferenceStore(context);

        Point screenSize = new Point();
        screenSize = ScreenUtils.getScreenSize(context);

        layoutHolder = findViewById(R.id.video_maker_layout_holder);
        // The status layout is inflated into the holder, and its video_maker_layout is sized to
        // 640 by 640 before the renderer is given it.
        layoutHolder.addView(inflater.inflate(R.layout.status_create_layout, null));

        videoLayout = layoutHolder.findViewById(R.id.video_maker_layout);
        AnimUtils.setSize(videoLayout,640,640);

        processingDialog = findViewById(R.id.video_processing_dialog);
        loadingBar = findViewById(R.id.loading_bar);
        savingProgressBar = findViewById(R.id.video_saving_progress_bar);
        progressText = findViewById(R.id.progress_text);
        messageHolder = findViewById(R.id.processing_message_holder);
        cancelButton = findViewById(R.id.cancel_video_rendering_button);

        Intent intent = getIntent();


        // If the unchecked read or cast fails, animations stays null and is passed to setPoints as
        // is.
        try{
            animations = (List<FloatPoint>) intent.getSerializableExtra("animations_list");
        }catch (Exception e){
        }
        particleType = intent.getIntExtra("particle_type",0);
        particleSubType = intent.getIntExtra("particle_sub_type",0);

        frameType = intent.getIntExtra("frame_type",0);
        frameSubType = intent.getIntExtra("frame_sub_type",0);


        intent.getIntExtra("music_type",0);
        intent.getIntExtra("music_sub_type",0);

        // When the extras are absent, motion defaults to on and speed to 1.0.
        motionEnabled = intent.getBooleanExtra("motion",true);

        speed = intent.getFloatExtra("speed",1.0f);

        fileDir = intent.getStringExtra("file_dir");

        // All three outputs share file_dir. The render goes first to temp_video.mp4, then
        // onFrameReady copies it to status_video.mp4 and writes the first frame to
        // status_image.jpeg.
        imagePath = new File(fileDir,"status_image.jpeg").getAbsolutePath();
        videoPath = new File(fileDir,"status_video.mp4").getAbsolutePath();
        tempVideoPath = new File(fileDir,"temp_video.mp4").getAbsolutePath();

        renderer = new ParticleOverlayController(this, videoLayout,PhotoHelperActivity.previewBitmaps,true);

        renderer.setPoints(animations);

        renderer.setParticles(particleType,particleSubType);
        renderer.applyFrameStyle(frameType,frameSubType);

        renderer.zoomAnimator.visible = motionEnabled;
        renderer.speed = speed;

        // Audio mode 1 plays the recorded temp.mp3 through AudioConfig.defaultUri. Mode 0 is used when
        // that file is absent.
        File tempFile = new File(NextActivity.tempAudioDir,"temp.mp3");
        if(tempFile.exists()){
            AudioConfig.defaultUri = Uri.fromFile(tempFile);
            renderer.setMusicSource(1);
        }else {
            renderer.setMusicSource(0);
        }

        // Layout, state reset and the listener are all set before the exporter starts, so every
        // progress and result callback reaches this screen.
        renderer.computeLayout();
        renderer.resetState();
        renderer.listener = this;
        // The exporter writes to tempVideoPath and reports back through onProgress, onComplete,
        // onFrameReady or onCancelled.
        renderer.new FrameExporter(tempVideoPath).start();

        if (renderer.isBusy()) {
            // rotate through the rendering messages
            int index = prefs.preferences.getInt("video_rendering_message_index", 0)+1;
            if(index == ShareMessages.messages.length)
                index = 0;
            prefs.editor.putInt("video_rendering_message_index", index);
            prefs.editor.commit();
        } else {
            // When the renderer is not busy, the rotating message area is hidden.
            messageHolder.setVisibility(View.GONE);
        }

        cancelButton.setOnTouchListener(new TouchEffectListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFailureOnCancel = false;
                cancelRendering();
            }
        });

    }

    @Override
    public void onBackPressed() {
        showFailureOnCancel = false;

        cancelRendering();
    }

    @Override
    public void onDestroy() {

        // The facebookInterstitialAd is destroyed with the screen when one exists. The other
        // interstitial is handled in onFrameReady.
        if(AdHolder.facebookInterstitialAd!=null){
            AdHolder.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        isPaused = false;
        // A cancellation that arrived while the screen was stopped is reported now that the screen
        // is visible again.
        if (pendingFailure) {
            showFailureDialog();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // isPaused is set before cancelRendering, so a cancellation reported during the stop is
        // deferred to onResume instead of opening a dialog on a hidden screen. Leaving the screen
        // always ends the render.
        isPaused = true;
        cancelRendering();
        super.onStop();

    }

    public final void showFailureDialog() {
        // The processing overlay is hidden first. The dialog cannot be dismissed, and its only
        // button finishes the activity.
        processingDialog.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.StatusFail));

        builder.setCancelable(false);
        builder.setTitle("Processing failed");
        String processingType = "video";
        // The text says video when the renderer is missing or busy and photo otherwise, giving for
        // example "Unable to process the photo".
        if(renderer==null || renderer.isBusy()){
            processingType = "video";
        }else {
            processingType = "photo";
        }
        builder.setMessage("Unable to process the " +processingType);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        builder.setPositiveButton("OK", clickListener);
        builder.create().show();
    }

    @Override
    public void onCancelled() {
        // The partial temp render is removed before any outcome is chosen.
        File tempFile = new File(tempVideoPath);
        if (tempFile.exists())
            tempFile.delete();

        // Being stopped is checked first, so even a user cancel followed by onStop ends with the
        // failure dialog once the screen resumes.
        if (isPaused) {
            // shown once the activity is visible again
            pendingFailure = true;
        } else if (showFailureOnCancel) {
            showFailureDialog();
        } else {
            finish();
        }
    }


    @Override
    public void onProgress(int progress) {

        // The first report swaps the indeterminate loading bar for the percentage bar, and later
        // reports only update it. For example, 42 shows "42%" and sets the bar to 42.
        if (loadingBar.getVisibility() == View.VISIBLE)
            loadingBar.setVisibility(View.GONE);
        if (savingProgressBar.getVisibility() == View.GONE
                || savingProgressBar.getVisibility() == View.INVISIBLE)
            savingProgressBar.setVisibility(View.VISIBLE);
        progressText.setText(progress + "%");
        savingProgressBar.setProgress(progress);
    }

    @Override
    public void onComplete() {
        // After 100 %, while the mp4 is finished, only the indeterminate loading bar is shown.
        savingProgressBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFrameReady(Bitmap firstFrame, boolean isVideo){
        // For video, the temp render is copied to status_video.mp4 and then deleted. If the copy
        // throws, the failure dialog is shown instead of the result and the temp file stays.
        if (isVideo){
            try {
                AdHolder.copyFile(new File(tempVideoPath), new File(videoPath));
                File tempFile = new File(tempVideoPath);
                if (tempFile.exists())
                    tempFile.delete();
            } catch (Exception e) {
                showFailureDialog();
                return;
            }
        }else {
            // For a photo, leftover temp and status_video.mp4 files are removed. This way
            // StatusShowActivity's folder scan, which prefers status_video.mp4, finds only the
            // image.
            File tempFile = new File(tempVideoPath);
            if (tempFile.exists())
                tempFile.delete();
            File videoFile = new File(videoPath);
            if (videoFile.exists())
                videoFile.delete();
        }

        // The first frame is always written as a quality-100 JPEG, for video and photo alike. A
        // video goes on without it; a photo that cannot be written shows the failure dialog.
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(imagePath);

            firstFrame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            // Any write failure, a missing folder included. A photo-only render has nothing else
            // to show.
            e.printStackTrace();
            if (!isVideo) {
                showFailureDialog();
                return;
            }
        }
        // The frame is recycled after the write attempt, whether or not the write succeeded, and
        // must not be used afterwards.
        firstFrame.recycle();

        // new_item_created in AppPreferences is set to true on every path that reaches this point.
        SharedPreferences.Editor editor = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("new_item_created", true);
        editor.commit();

        // The completion sound plays on the ring stream. Any failure to play it is ignored.
        {
            try {
                AssetFileDescriptor afd;
                MediaPlayer mp = null;
                // The raw sound is read through its file descriptor with offset and length, and
                // the descriptor is closed once the player holds the source.
                // SoundCompletionListener is given this activity for when the sound ends.
                afd = getResources().openRawResourceFd(R.raw.audio_not);
                mp = new MediaPlayer();
                mp.reset();
                mp.setAudioStreamType(AudioManager.STREAM_RING);
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                mp.prepare();

                mp.setOnCompletionListener(new SoundCompletionListener(
                        StatusProcessingActivity.this));
                mp.start();
            } catch (Exception e) {

            }
        }

        Toast.makeText(StatusProcessingActivity.this,"Video Create Sucessfully..!",Toast.LENGTH_SHORT).show();
        // StatusShowActivity receives the folder, not a file, as videofilename. Key 20 makes it
        // scan that folder for status_video.mp4 or status_image.jpeg.
        Intent intent = new Intent(StatusProcessingActivity.this, StatusShowActivity.class);
        intent.putExtra("videofilename", fileDir);
        intent.putExtra("key", 20);
        startActivity(intent);

        // A loaded interstitial is shown over the next screen, and otherwise a new one is
        // requested. This screen finishes either way.
        if(AdHolder.interstitialAd.isLoaded()){
            AdHolder.interstitialAd.show();
        }else {
            AdHolder.requestNewInterstitial();
        }
        finish();
    }

    public void cancelRendering(){
        // The bars go back to indeterminate while the renderer stops. With no renderer, only the
        // bars change.
        savingProgressBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        if(renderer!=null){
            // asks the render thread to stop
            renderer.cancelled = true;
        }
    }

}
