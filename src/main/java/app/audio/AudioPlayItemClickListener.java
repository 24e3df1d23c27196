/*
 * Starts AudioPlay_popup from the adapter's context for the row whose position was captured at
 * construction, sending the file's absolute path as "Result", the number 1 as "key" and the
 * position.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.AudioPlay_popup;

import app.audio.MyAudioFragment.AudioRecyclerAdapter;

import java.io.File;

public class AudioPlayItemClickListener implements View.OnClickListener {
    public final AudioRecyclerAdapter adapter;
    public final int position;

    public AudioPlayItemClickListener(AudioRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Wrapping the stored path in File turns it into an absolute path before it goes into the
        // intent.
        File file = new File(adapter.audioItems.get(position).path);
        Intent intent = new Intent(adapter.context, AudioPlay_popup.class);
        intent.putExtra("Result", file.getAbsolutePath());
        intent.putExtra("key", 1);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
