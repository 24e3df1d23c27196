/*
 * Plays one chosen track in a small dialog activity with a play/pause toggle and a seek bar. On
 * confirmation it copies that track to a fixed temp.mp3 and then returns control to the
 * video-making screens. onCreate reads the extras and calls prepareTrack, which loads and starts
 * the player and begins the progress loop; updateProgress reposts itself every 500 ms through
 * progressRunnable until pause, completion or onDestroy removes it. The prepared flag links the
 * completion listener to the play button: completion resets the player and clears the flag, so the
 * next press reloads the track instead of resuming it. The confirm branch depends on static state
 * held by NextActivity, AudioActivity and DefaultSongFragment.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.AudioActivity;
import com.taltadex.phototovideomaker.statusmaker.mainview.NextActivity;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

import app.audio.DefaultSongFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * Preview dialog for one audio track. Intent extras: "Result" is a file path, "key" is the mode (1
 * and 3 play that file, 2 plays a bundled raw track) and "position" indexes DefaultSongFragment. On
 * confirm the track is written as temp.mp3 into NextActivity.tempAudioDir.
 */
public class AudioPlay_popup extends Activity
{
    public TextView noButton;
    public TextView yesButton;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public ImageView playImage;
    /**
     * Whether start() may simply resume the current player; it starts true, prepareTrack sets it,
     * and the completion listener clears it so the next play press reloads through prepareTrack.
     */
    public boolean prepared;
    public String filePath;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so seek bar changes made by
     * updateProgress never call seekTo; only a user drag does.
     */
    public boolean seeking;
    public final Handler handler;
    public final Runnable progressRunnable;
    /**
     * Read from the "key" extra: 1 and 3 load filePath, 2 loads a bundled resource, and any other
     * value matches no branch in prepareTrack or on confirm.
     */
    public int mode;
    /**
     * Index into both DefaultSongFragment.items and DefaultSongFragment.resources, read only when
     * mode is 2.
     */
    public int position;
    public String fileName;
    public RelativeLayout adLayout;
    public TextView selectedItemText;

    /**
     * Builds all listeners here; each is an inner class that reads this activity's fields when it
     * runs, so it reaches the player and views that onCreate creates later.
     */
    public AudioPlay_popup() {
        this.selectedItemText = null;
        this.seekBar = null;
        this.mediaPlayer = null;
        this.playImage = null;
        this.prepared = true;
        this.filePath = "";
        this.seeking = false;
        this.handler = new Handler();
        // Delegates to updateProgress, which reposts this same runnable, forming the 500 ms
        // progress loop.
        this.progressRunnable = new Runnable() {
            @Override
            public void run() {
                refreshProgressOf(AudioPlay_popup.this);
            }
        };
        this.clickListener = new View.OnClickListener() {
            public void onClick(final View view) {
                // One listener serves the yes, play and no views, told apart by id.
                switch (view.getId()) {
                    case R.id.yes: {
                        if (mode == 1) {
                            NextActivity.tempAudioDir.mkdirs();
                            final String absolutePath = NextActivity.tempAudioDir.getAbsolutePath();
                            final File audioDir = new File(absolutePath);
                            // The mkdirs call in this test returns false once the directory
                            // exists, so the isDirectory check is what lets the copy go ahead on
                            // every confirm after the first.
                            if (audioDir.mkdirs() || audioDir.isDirectory()) {
                                final String targetPath = absolutePath + File.separator + "temp.mp3";
                                final File sourceFile = new File(filePath);
                                final File targetFile = new File(targetPath);
                                try {
                                    // A missing source reaches here as an IOException from
                                    // copyFile and is only printed; the navigation below still
                                    // happens.
                                    copyFile(sourceFile, targetFile, AudioPlay_popup.this);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // Mode 3 repeats the mode 1 copy of filePath to the same temp.mp3.
                        if (mode == 3) {
                            NextActivity.tempAudioDir.mkdirs();
                            final String absolutePath = NextActivity.tempAudioDir.getAbsolutePath();
                            final File audioDir = new File(absolutePath);
                            if (audioDir.mkdirs() || audioDir.isDirectory()) {
                                final String targetPath = absolutePath + File.separator + "temp.mp3";
                                final File sourceFile = new File(filePath);
                                final File targetFile = new File(targetPath);
                                try {
                                    copyFile(sourceFile, targetFile, AudioPlay_popup.this);
                                } catch (IOException ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                        }
                        if (mode == 2) {
                            try {
                                NextActivity.tempAudioDir.mkdirs();
                                final String absolutePath = NextActivity.tempAudioDir.getAbsolutePath();
                                final File audioDir = new File(absolutePath);
                                if (audioDir.mkdirs() || audioDir.isDirectory()) {
                                    // Copies the raw resource in 1024-byte chunks until read
                                    // returns 0 or less; for example a 2500-byte track is written
                                    // as 1024, 1024 and 452 bytes before read reports end of
                                    // stream.
                                    final InputStream rawStream = getResources().openRawResource(DefaultSongFragment.resources[position]);
                                    final FileOutputStream fileOutputStream = new FileOutputStream(absolutePath + File.separator + "temp" + ".mp3");
                                    final byte[] buffer = new byte[1024];
                                    while (true) {
                                        try {
                                            final int read = rawStream.read(buffer);
                                            if (read <= 0) {
                                                break;
                                            }
                                            fileOutputStream.write(buffer, 0, read);
                                        } catch (Exception ex3) {
                                            ex3.printStackTrace();
                                        }
                                    }
                                    rawStream.close();
                                    fileOutputStream.close();
                                }
                            } catch (IOException ex4) {
                                ex4.printStackTrace();
                                new StringBuilder("setMusic: ").append(ex4.getMessage());
                            }
                        }
                        // When sourceValue is 1, StatusMakerActivity is opened fresh with the
                        // folder name. Otherwise RESULT_OK goes back to the caller of AudioActivity. Both
                        // paths also finish AudioActivity.instance.
                        if (AudioActivity.sourceValue == 1) {
                            final Intent intent = new Intent(AudioPlay_popup.this, StatusMakerActivity.class);
                            intent.putExtra("video_creation_folder_name", AudioActivity.folderName);
                            AudioPlay_popup.this.startActivity(intent);
                            AudioPlay_popup.this.finish();
                            AudioActivity.instance.finish();
                            return;
                        }
                        // The popup's own result code is 101, carrying an intent that names
                        // StatusMakerActivity, while AudioActivity is given RESULT_OK.
                        AudioPlay_popup.this.setResult(101, new Intent(AudioPlay_popup.this, StatusMakerActivity.class));
                        AudioPlay_popup.this.finish();
                        AudioActivity.instance.setResult(RESULT_OK);
                        AudioActivity.instance.finish();
                        break;
                    }
                    case R.id.play: {
                        // Pausing also stops the progress loop, so the seek bar stays where
                        // playback stopped.
                        if (mediaPlayer.isPlaying()) {
                            handler.removeCallbacks(progressRunnable);
                            mediaPlayer.pause();
                            playImage.setImageResource(R.drawable.wait);
                            return;
                        }
                        // After a pause the player is still prepared, so start() resumes from the
                        // paused position and the progress loop is restarted.
                        if (AudioPlay_popup.this.prepared) {
                            mediaPlayer.start();
                            playImage.setImageResource(R.drawable.go_play);
                            AudioPlay_popup.this.updateProgress();
                            return;
                        }
                        // After completion the player was reset, so the track must be loaded
                        // again; prepareTrack also starts playback.
                        prepareTrack(AudioPlay_popup.this.filePath);
                        return;
                    }
                    case R.id.no: {
                        AudioPlay_popup.this.finish();
                    }
                }
            }
        };
        this.completionListener = new MediaPlayer.OnCompletionListener() {
            // Stops and resets the player to its idle state, stops the progress loop and clears
            // prepared, so the next play press goes through prepareTrack rather than start.
            public void onCompletion(final MediaPlayer player) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                playImage.setImageResource(R.drawable.wait);
                handler.removeCallbacks(progressRunnable);
                seekBar.setProgress(0);
                prepared = false;
            }
        };
        this.errorListener = new MediaPlayer.OnErrorListener() {
            public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                // Returning false reports the error as unhandled, which under MediaPlayer's
                // contract leads to the completion listener being called and the same reset taking
                // place.
                return false;
            }
        };
        this.seekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Progress and seek positions are both milliseconds, because prepareTrack sets the
                // bar's max to the track duration.
                if (seeking) {
                    mediaPlayer.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
                seeking = true;
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
                seeking = false;
            }
        };
    }

    public View.OnClickListener clickListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public SeekBar.OnSeekBarChangeListener seekListener;

    public static void refreshProgressOf(final AudioPlay_popup popup) {
        popup.updateProgress();
    }

    /**
     * Order matters: the views and the player must exist, and mode and position must be read,
     * before prepareTrack uses all of them and starts playback at once.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.audioo_popup);
        this.selectedItemText = this.findViewById(R.id.selecteditem);
        this.noButton = this.findViewById(R.id.no);
        this.yesButton = this.findViewById(R.id.yes);
        this.seekBar = this.findViewById(R.id.seekBar);
        this.playImage = this.findViewById(R.id.play);
        this.adLayout = this.findViewById(R.id.ad_lay);
        (this.mediaPlayer = new MediaPlayer()).setOnCompletionListener(this.completionListener);
        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);

        this.filePath = this.getIntent().getStringExtra("Result");
        this.mode = this.getIntent().getIntExtra("key", 0);
        this.position = this.getIntent().getIntExtra("position", 0);

        this.prepareTrack(this.filePath);
        this.playImage.setOnClickListener(this.clickListener);
        this.yesButton.setOnClickListener(this.clickListener);
        this.noButton.setOnClickListener(this.clickListener);
    }

    public void onDestroy() {
        super.onDestroy();
        // The pending progress callback is removed before release so it cannot query a released
        // player.
        this.handler.removeCallbacks(this.progressRunnable);
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    /**
     * Loads the track chosen by mode into the player, starts it and shows its name, then scales
     * the seek bar to the duration and starts the progress loop. The path argument is used only by
     * modes 1 and 3.
     */
    public final void prepareTrack(final String path) {
        if (this.mode == 1) {

            String name = new File(path).getName();
            fileName = name;
            this.selectedItemText.setText(name);
            this.seekBar.setProgress(0);
            // Reset MediaPlayer object
            this.mediaPlayer.stop();
            // Stop and reset return the player to idle, so setDataSource is accepted even if a
            // track was loaded before.
            this.mediaPlayer.reset();

            try {
                // Set audio data source
                this.mediaPlayer.setDataSource(path);
                // Prepare the MediaPlayer object
                this.mediaPlayer.prepare();
                // Start playing audio
                this.mediaPlayer.start();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (this.mode == 3) {


            String name = new File(path).getName();

            fileName = name;



            this.selectedItemText.setText(name);
            this.seekBar.setProgress(0);
            // Reset MediaPlayer object
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();


            try {

                // Set audio data source
                mediaPlayer.setDataSource(path);
                // Prepare the MediaPlayer object
                mediaPlayer.prepare();
                // Start playing audio
                mediaPlayer.start();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (this.mode == 2) {

            // In this mode the display name comes from DefaultSongFragment.items at position, not
            // from path.
            String name = DefaultSongFragment.items.get(position);
            fileName = name;
            this.selectedItemText.setText(name);
            this.seekBar.setProgress(0);
            // Reset MediaPlayer object
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();


            // Replaces the field with a new player created and prepared from the raw resource. The
            // old instance is released first.
            this.mediaPlayer = MediaPlayer.create(NextActivity.instance, DefaultSongFragment.resources[position]);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.start();

        }


        // Max is the duration in milliseconds; for a 3-minute track that is 180000, and
        // updateProgress then sets the bar to the current position every 500 ms.
        this.seekBar.setMax(this.mediaPlayer.getDuration());
        this.playImage.setImageResource(R.drawable.go_play);
        this.updateProgress();
        this.prepared = true;
    }

    public final void updateProgress() {
        // Removing before posting keeps at most one pending callback, even when this is called
        // while the loop is already running, as the play button does.
        this.handler.removeCallbacks(this.progressRunnable);
        this.seekBar.setProgress(this.mediaPlayer.getCurrentPosition());
        this.handler.postDelayed(this.progressRunnable, 500L);
    }

    /**
     * Ensures the destination's folder and file exist, then copies the whole source with a channel
     * transfer and asks the media scanner to index the result.
     */
    public void copyFile(File srcFile, File destFile, Context context) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        // This open sits outside the try blocks, so a missing source throws FileNotFoundException
        // to the caller.
        FileChannel source = new FileInputStream(srcFile).getChannel();
        FileChannel destination;
        try {
            // Opening a FileOutputStream truncates an existing destination, so a shorter new track
            // leaves no bytes of the previous one.
            destination = new FileOutputStream(destFile).getChannel();
            try {
                // Copies srcFile.length() bytes from offset 0. The media scan broadcast after it
                // lets media providers pick up the new file.
                destination.transferFrom(source, 0, srcFile.length());
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(destFile));
                context.sendBroadcast(mediaScanIntent);
                if (source != null) {
                    source.close();
                }
                destination.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
