/*
 * Opens the audio picker screen when the add-music button is tapped. The picker is started for a
 * result, so its reply comes back to the host activity's onActivityResult.
 */
package app.audio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.mainview.AudioActivity;

public class AddMusicClickListener implements View.OnClickListener {
    public final Activity activity;

    public AddMusicClickListener(MusicFeatureHolder musicFeatureHolder, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 101 lets the host activity tell this picker's result apart from others it
        // starts.
        this.activity.startActivityForResult(new Intent(this.activity, AudioActivity.class), 101);
    }
}
