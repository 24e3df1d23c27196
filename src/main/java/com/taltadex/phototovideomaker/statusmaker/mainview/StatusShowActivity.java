/*
 * Shows a finished status, saves a copy when it comes straight from rendering, and offers playback
 * and sharing. onCreate clears the recorded temp.mp3, may offer the rating dialog and resolves
 * mediaPath from the key extra. For key 20 it also copies the chosen file from the render folder
 * into a timestamped file under the app's external storage folder and asks the media scanner to
 * index it. The VideoView plays mediaPath: onPrepared sets up the seek bar and starts playback,
 * mUpdateTimeTask keeps the bar and clock in step, and onCompletion reloads the same path. The
 * four share buttons and the back button go through onClick, and every share calls shareToApp.
 */
package com.taltadex.phototovideomaker.statusmaker.mainview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taltadex.phototovideomaker.R;

import app.audio.SavedStatusFragment;
import app.dialog.AdHolder;
import app.rating.RatingDialog;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Plays and shares a finished status. The "key" extra picks the source: 10 uses a path extra, 3
 * uses an index into SavedStatusAdapter.items, and 20 scans a folder written by StatusProcessingActivity.
 */
public class StatusShowActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Read from the key extra, and 0 when absent. It decides how onCreate finds mediaPath and the
     * title, and how onCompletion reloads them.
     */
    public int key = 0;
    public int position;
    public LinearLayout instaLayout;
    public LinearLayout moreLayout;
    public LinearLayout whatsappLayout;
    public ImageView playPause;
    public TextView tvfilename;
    public LinearLayout fbLayout;
    public ImageView backButton;
    public VideoView videoPlayer;
    /**
     * Starts true because onPrepared starts the video without a tap. The play button flips it.
     */
    public boolean isPlaying = true;
    public int duration = 0;
    public SeekBar videoSeekBar;
    public TextView tvEndDuration;
    public TextView tvStartDuration;
    public MediaPlayer mPlayer;
    public String mediaPath;
    /**
     * Copies the VideoView position into the seek bar and the start label, then posts itself again
     * 100 ms later only while the video plays. Once paused or finished it stops, so onPrepared and
     * the play button must post it anew.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (videoSeekBar != null) {
                videoSeekBar.setProgress(videoPlayer.getCurrentPosition());
                tvStartDuration.setText(formatTime(videoPlayer.getCurrentPosition()));
            }
            if (videoPlayer.isPlaying()) {
                videoSeekBar.postDelayed(this, 100);
            }
        }
    };

    /**
     * Set only for key 20: the render folder passed in videofilename, and what its scan found.
     */
    public String folderPath;
    public boolean hasImage = false;
    public boolean hasVideo = false;
    public File folder;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.status_complet);
        // Deleting the recorded audio means the next render, which checks for temp.mp3 to choose
        // music source 1, falls back to source 0 unless new audio is recorded first.
        File tempAudioFile = new File(NextActivity.tempAudioDir,"temp.mp3");
        if(tempAudioFile.exists()){
            tempAudioFile.delete();
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);


        Random rn = new Random();
        // nextInt(2) gives 0 or 1, so the rating dialog appears on about half the visits while
        // rateus is false.
        int valRandom = rn.nextInt(2);
        boolean alreadyRated = pref.getBoolean("rateus",false);
        if (valRandom == 0 && !alreadyRated) {
            new RatingDialog(this).show();
        }

        Intent intent = getIntent();
        // pos is used only by key 3, as an index into SavedStatusAdapter.items.
        position = intent.getIntExtra("pos",0);
        key = intent.getIntExtra("key",0);
        videoPlayer = findViewById(R.id.videoPlayer);
        backButton = findViewById(R.id.iv_return11);
        tvfilename = findViewById(R.id.tv_title);
        tvStartDuration = findViewById(R.id.tvStartDuration);
        tvEndDuration = findViewById(R.id.tvEndDuration);
        videoSeekBar = findViewById(R.id.VideoSeekbar);
        playPause = findViewById(R.id.iv_start_pause);

        if (key==1){
            throw null;
        }else if (key==10){
            videoFileName = getIntent().getStringExtra("videofilename");
            // For key 10 the extra is the media file path itself, and it is also kept in
            // videoFileName.
            mediaPath = videoFileName;
        }else if (key==3){
            mediaPath = SavedStatusFragment.SavedStatusAdapter.items.get(position).path;
        }else if (key==20){

            folderPath = getIntent().getStringExtra("videofilename");
            folder = new File(folderPath);
            folder = new File(folderPath);
            // A missing folder, or a path that is not a directory, leaves both flags false and
            // mediaPath unset.
            if (folder.exists() && folder.isDirectory()) {
                File[] contents = folder.listFiles();

                // The loop works for either file order. Finding status_video.mp4 ends the scan and
                // clears hasImage, and status_image.jpeg counts only until a video is seen. For
                // [status_image.jpeg, status_video.mp4], hasImage is set and then cleared, leaving
                // only hasVideo true.
                for (int i = 0; i < contents.length; ++i) {

                    if (contents[i].getName().equals("status_video.mp4")) {
                        hasVideo = true;
                        hasImage = false;
                        break;
                    }
                    if (contents[i].getName().equals("status_image.jpeg") && !hasVideo) {
                        hasImage = true;
                    }
                }
            }

            // mediaPath holds either the video or the image path, depending on what the folder
            // contains.
            if (hasVideo){
                mediaPath = new File(folderPath,"status_video.mp4").getAbsolutePath();
                new File(folderPath,"status_image.jpeg").getAbsolutePath();
            }else if (hasImage){
                mediaPath = new File(folderPath,"status_image.jpeg").getAbsolutePath();
            }

            try{
                // The chosen file is copied out of the render folder into the app's folder in
                // external storage, under Slideshow for a video or statusImages for an image.
                String appPath = Environment.getExternalStorageDirectory().toString();
                File appDir = AdHolder.getOrCreateFolder(appPath, NextActivity.appName);
                File dir;

                if (hasVideo){
                    dir = AdHolder.getOrCreateFolder(appDir.getAbsolutePath(), "Slideshow");

                    long currentTime = System.currentTimeMillis();
                    // The currentTimeMillis suffix gives each save its own name, such as
                    // slideshow_video_1000.mp4 for a time of 1000. Saves made at different
                    // milliseconds therefore never share a name.
                    File file = new File(dir, "slideshow_video_" + currentTime +".mp4");
                    AdHolder.copyFile(new File(mediaPath),file);

                    // The scan broadcast asks the media scanner to index the new file so that
                    // gallery apps can list it.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    this.sendBroadcast(mediaScanIntent);
                    Toast.makeText(this, "Video Create Sucessfully..!", Toast.LENGTH_SHORT).show();

                }else if (hasImage){
                    dir = AdHolder.getOrCreateFolder(appDir.getAbsolutePath(), "statusImages");

                    long currentTime = System.currentTimeMillis();
                    File file = new File(dir, "status_image_"+ currentTime +".jpeg");

                    AdHolder.copyFile(new File(mediaPath),file);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(file));
                    this.sendBroadcast(mediaScanIntent);
                    Toast.makeText(this, "Image saved to gallery", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // A failure in folder creation, copying or the broadcast only shows this toast.
                // Playback of mediaPath from the render folder still goes ahead.
                Toast.makeText(this, "Problem occurred while saving", Toast.LENGTH_SHORT).show();
            }


        }
        // A second player for separate audio. It is paused together with the video, released in
        // onDestroy, and given a source only through prepareAudio.
        mPlayer = new MediaPlayer();
        backButton.setOnClickListener(this);
        playPause.setOnClickListener(this);
        // For keys other than 10, 3 and 20, mediaPath stays null here.
        videoPlayer.setVideoPath(this.mediaPath);
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnErrorListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        // The title shows the file name for keys 10 and 20 and the saved item's name for key 3.
        if (key==1){
            throw null;
        }else if (key==10){
            File mediaFile = new File(mediaPath);
            tvfilename.setText(mediaFile.getName());
            tvfilename.setSelected(true);
        }else if (key==3){
            tvfilename.setText(SavedStatusFragment.SavedStatusAdapter.items.get(position).name);
            tvfilename.setSelected(true);
        }else if (key==20){
            File mediaFile = new File(mediaPath);
            tvfilename.setText(mediaFile.getName());
            tvfilename.setSelected(true);
        }


        instaLayout = findViewById(R.id.insta);
        whatsappLayout = findViewById(R.id.whattsapp);
        fbLayout = findViewById(R.id.facebook);
        moreLayout = findViewById(R.id.more);
        instaLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        fbLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

    }


    public String videoFileName;

    @SuppressLint("WrongConstant")
    public static void shareToApp(Context context, String filePath, String packageName) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // A null packageName, which comes from the More button, skips the install check and goes
        // straight to the general chooser.
        if (packageName != null) {
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // No launch intent means the target app is not installed. A toast names it (with
                // no text for other packages), the store listing for that package opens in a new
                // task, and nothing is shared.
                if (launchIntent == null) {
                    String msg = null;
                    if (packageName.equals("com.whatsapp"))
                        msg = "WhatsApp have not been installed...";
                    else if (packageName.equals("com.instagram.android"))
                        msg = "Instagram have not been installed...";
                    else if (packageName.equals("com.facebook.katana"))
                        msg = "Facebook have not been installed...";
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    String subject = context.getString(R.string.app_name);
                    String bodyText = "https://play.google.com/store/apps/details?id=com.taltadex.phototovideomaker" + "\n\n";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                // If the lookup throws, its message is shown and the share still goes ahead below.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        String subject = context.getString(R.string.app_name);
        String bodyText = "https://play.google.com/store/apps/details?id=com.taltadex.phototovideomaker" + "\n\n";
        // The send intent carries the file as EXTRA_STREAM along with the app name and listing
        // text. The wildcard type lets any receiver match, and setPackage limits the chooser to
        // the named app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        context.startActivity(Intent.createChooser(intent, "Share via"));
        return;

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.insta:
                shareToApp(StatusShowActivity.this, mediaPath, "com.instagram.android");
                return;
            case R.id.iv_return11:
                finish();
                return;
            case R.id.iv_start_pause:
                // Pausing stops the video. Resuming restarts the same VideoView, which plays the
                // file's own audio, and restarts the seek bar updates.
                if (this.isPlaying) {
                    // Pausing shows the wait icon, and setting isPlaying to false sends the next
                    // tap to the resume branch.
                    playPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.wait));
                    videoPlayer.pause();
                    mPlayer.pause();
                    this.isPlaying = false;
                    return;
                }
                startPlayback();
                // The update task stopped itself when playback paused, so it is posted again here.
                videoSeekBar.postDelayed(mUpdateTimeTask, 100);
                this.isPlaying = true;
                return;
            case R.id.more:
                shareToApp(StatusShowActivity.this, mediaPath, null);
                return;
            case R.id.whattsapp:
                shareToApp(StatusShowActivity.this, mediaPath, "com.whatsapp");
                return;
            case R.id.facebook:
                shareToApp(StatusShowActivity.this, mediaPath, "com.facebook.katana");
                return;
            default:
                return;
        }
    }

    /**
     * On completion, playback restarts from the same mediaPath, so the status repeats until the
     * screen closes. The title is rewritten the same way as in onCreate.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {

        if(key ==1){
            videoPlayer.setVideoPath(this.mediaPath);
            throw null;
        }else  if(key==10){

            videoPlayer.setVideoPath(this.mediaPath);
            tvfilename.setText(new File(this.mediaPath).getName());
            startPlayback();
            this.isPlaying = true;
        }else if (key==3){
            videoPlayer.setVideoPath(this.mediaPath);
            tvfilename.setText(SavedStatusFragment.SavedStatusAdapter.items.get(position).name);
            startPlayback();
            this.isPlaying = true;
        }else if (key==20){
            videoPlayer.setVideoPath(this.mediaPath);
            tvfilename.setText(new File(this.mediaPath).getName());
            startPlayback();
            this.isPlaying = true;
        }


    }

    /**
     * The VideoView reports here. The seek bar maximum matches the duration in
     * milliseconds.
     */
    public void onPrepared(MediaPlayer mediaPlayer) {
        // prepareAudio registers this same method for mPlayer, so its preparation also resets the
        // seek bar and starts the video.
        this.duration = mediaPlayer.getDuration();
        mediaPlayer.setVolume(60.0f, 60.0f);
        videoSeekBar.setMax(mediaPlayer.getDuration());
        // The first seek bar update waits 1000 ms, and later ones follow every 100 ms while the
        // video plays.
        videoSeekBar.postDelayed(mUpdateTimeTask, 1000);
        tvEndDuration.setText(formatTime(duration));
        videoPlayer.start();
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error unhandled here, so the player's default error handling
        // runs.
        return false;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The update task's setProgress calls report fromUser as false, so
        // they never seek the video back to where it already is.
        if (fromUser) {
            videoPlayer.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public final void prepareAudio(String audioPath) {
        // A player that already has a source goes back to idle first.
        mPlayer.reset();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(audioPath);
            // prepareAsync returns at once. Argument, state and IO failures are printed, and the
            // player is left unprepared.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void startPlayback() {
        // Shows the play icon and starts or resumes the VideoView. Callers set isPlaying
        // themselves.
        playPause.setImageDrawable(ContextCompat.getDrawable(StatusShowActivity.this, R.drawable.go_play));
        videoPlayer.start();
    }

    @Override
    public void onDestroy() {
        // The audio player made in onCreate goes with the screen.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }


    public final String formatTime(long millis) {
        StringBuffer buf = new StringBuffer();
        // Hours are dropped and minutes stay below 60. For example, 125000 ms gives 2 minutes and
        // 5 seconds, "02:05", and 3725000 ms also gives "02:05".
        int minutes = (int) (millis % 3600000) / 60000;
        int seconds = (int) ((millis % 60000) / 1000);
        return buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds)).toString();
    }


}
