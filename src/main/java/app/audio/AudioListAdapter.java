/*
 * Feeds a ListView with one row per song name. Each row shows the name and a download icon. Both
 * open the same playback popup, passing the row's position. Rows are inflated once and then reused
 * as convertView.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.AudioPlay_popup;
import com.taltadex.phototovideomaker.statusmaker.mainview.AudioActivity;

import java.util.ArrayList;

public class AudioListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> songNames;
    /**
     * Only position 0 is marked here, and this adapter never reads the array again.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    public AudioListAdapter(Context context, ArrayList<String> songNames) {
        this.context = context;
        this.songNames = songNames;
        selectedItems.put(0,true);
        new AudioActivity();
    }


    @Override
    public int getCount() {
        return songNames.size();
    }

    @Override
    public Object getItem(int position) {
        return songNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View resultView;

        // When ListView passes a recycled row, the same view is refilled. Its listeners are
        // replaced below, so the position they capture always matches the current row.
        if (convertView == null) {
            resultView = LayoutInflater.from(context).inflate(R.layout.audio_default, parent, false);
        } else {
            resultView = convertView;

        }

        final TextView nameText = resultView.findViewById(R.id.default_song);
        ImageView downloadButton = resultView.findViewById(R.id.download);

        String songName = songNames.get(position);

        nameText.setText(songName);
        // Tapping the name and tapping the download icon do the same thing. Each starts the popup
        // with "key" set to 2 and the row index as "position". The popup receives only an index,
        // so it depends on the list order staying fixed.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AudioPlay_popup.class);
                intent.putExtra("key",2);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AudioPlay_popup.class);
                intent.putExtra("key",2);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
        return resultView;
    }
}
