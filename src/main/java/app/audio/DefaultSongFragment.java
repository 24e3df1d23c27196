/*
 * Shows the built-in songs as a list, using the five fixed titles and AudioListAdapter.
 */
package app.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.taltadex.phototovideomaker.R;

import java.util.ArrayList;

public class DefaultSongFragment extends Fragment {
    public ListView listView;
    public AudioListAdapter adapter;
    public static ArrayList<String> items;
    /**
     * Holds five raw tracks, in the same order as the five titles added in onCreateView.
     */
    public static int[] resources = {R.raw.audio_bd, R.raw.audio_part, R.raw.audio_stp, R.raw.audio_eng, R.raw.audio_fnd};

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.status_audio, container, false);
        listView = view.findViewById(R.id.lv_default_song);

        // The list is static and is rebuilt each time the view is created, so it always holds
        // exactly these five titles.
        items = new ArrayList<String>();
        items.add("Birthday Music");
        items.add("Color Party Music");
        items.add("Dubstep Music");
        items.add("Energy Beat Music");
        items.add("Funday Music");

        adapter = new AudioListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        return view;
    }
}
