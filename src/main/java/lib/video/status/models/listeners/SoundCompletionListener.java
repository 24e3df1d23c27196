/*
 * Frees a MediaPlayer once it finishes playing; the stored activity is not used here.
 */
package lib.video.status.models.listeners;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Releases the completion-sound player once it has played.
 */
public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public Activity activity;

    public SoundCompletionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After release the player cannot be started again.
        mediaPlayer.release();
    }
}
