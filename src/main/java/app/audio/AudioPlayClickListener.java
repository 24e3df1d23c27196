/*
 * Click handler for an audio row. It opens the AudioPlay_popup screen for the item at the captured
 * position, passing the item's absolute path, that position and a fixed key value.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.AudioPlay_popup;

import app.audio.MyAudioFragment.AudioRecyclerAdapter;

import java.io.File;

public class AudioPlayClickListener implements View.OnClickListener {
    public final AudioRecyclerAdapter adapter;
    public final int position;

    public AudioPlayClickListener(AudioRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Position is fixed when the listener is built, so it must still index the adapter's list
        // at click time.
        File file = new File(adapter.audioItems.get(position).path);
        Intent intent = new Intent(adapter.context, AudioPlay_popup.class);
        intent.putExtra("Result", file.getAbsolutePath());
        intent.putExtra("key", 1);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
