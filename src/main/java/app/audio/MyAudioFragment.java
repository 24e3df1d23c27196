/*
 * Lists the device's MP3 music files. On each view creation, an AsyncTask queries MediaStore off
 * the main thread behind a progress dialog. It keeps only .mp3 paths in the static audioFiles list
 * and selects the first one. The main thread then sets up a RecyclerView whose rows hand their
 * position to per-row click listeners. When nothing is found, the selected path is set to "record"
 * and the list is left without an adapter.
 */
package app.audio;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltadex.phototovideomaker.R;

import java.util.ArrayList;

public class MyAudioFragment extends Fragment {
    public RecyclerView recyclerView;
    public String selectedPath;
    public AudioRecyclerAdapter audioAdapter;
    /**
     * Static, so the last loaded list is shared by every instance and replaced by each load.
     */
    public static ArrayList<AudioItem> audioFiles;
    /**
     * Set to the first file after a load. It keeps its previous value when a load finds nothing.
     */
    public static AudioItem selectedAudio;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_audio, container, false);
        recyclerView = view.findViewById(R.id.rvMusicList);

        // Starts a fresh query every time the view is created.
        new LoadAudioTask().execute();

        return view;
    }


    public class LoadAudioTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the background query starts and dismissed in onPostExecute, whether or
            // not any files were found.
            progressDialog = new ProgressDialog(MyAudioFragment.this.getActivity());
            progressDialog.setTitle(getString(R.string.please_wait));
            progressDialog.setMessage(getString(R.string.loading_music));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<AudioItem> list = new ArrayList<>();
            // Only rows flagged as music are returned, sorted by title in ascending order. "_data"
            // holds the file path.
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{ "_id", "title", "_data", "_display_name", "duration" }, "is_music != 0", null, "title ASC");
            int idCol = cursor.getColumnIndex("_id");
            int titleCol = cursor.getColumnIndex("title");
            int displayNameCol = cursor.getColumnIndex("_display_name");
            int pathCol = cursor.getColumnIndex("_data");
            int durationCol = cursor.getColumnIndex("duration");
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathCol);
                // The ".mp3" check is case-sensitive, so a path ending in ".MP3" is skipped. Empty
                // or null paths are also skipped.
                boolean isAudio = !TextUtils.isEmpty(path) && path.endsWith(".mp3");
                if (isAudio) {
                    AudioItem song = new AudioItem();
                    cursor.getLong(idCol);
                    cursor.getString(titleCol);
                    song.path = path;
                    cursor.getLong(durationCol);
                    // The shown title is the file's display name, not the title column.
                    song.title = cursor.getString(displayNameCol);

                    list.add(song);
                }
            }
            cursor.close();
            audioFiles = list;
            // When the list is empty, the string "record" is used in place of a path.
            // onPostExecute checks for it.
            if (list.size() > 0) {
                selectedAudio = audioFiles.get(0);
                selectedPath = selectedAudio.path;
            } else {
                selectedPath = "record";
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // When nothing was found, it returns before any adapter or layout manager is attached,
            // so the list stays empty.
            if (selectedPath.equals("record")) {
                audioFiles.size();
                return;
            }
            audioAdapter = new AudioRecyclerAdapter(MyAudioFragment.this.getActivity(), audioFiles);
            // A vertical list, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(audioAdapter);
        }
    }

    public class AudioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Only position 0 is marked here, and nothing in this adapter reads it.
         */
        public SparseBooleanArray selectedItems = new SparseBooleanArray();
        public ArrayList<AudioItem> audioItems;
        public Context context;

        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public ImageView downloadButton;
            public TextView nameText;

            public AudioViewHolder(View v) {
                super(v);
                nameText = v.findViewById(R.id.radioMusicName);
                downloadButton = v.findViewById(R.id.download);
            }
        }

        public AudioRecyclerAdapter(Context context, ArrayList<AudioItem> audioItems) {
            this.context = context;
            this.audioItems = audioItems;
            this.selectedItems.put(0, true);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_items, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            AudioViewHolder holder = (AudioViewHolder) viewHolder;
            // Each row shows the item's display name stored at load time.
            holder.nameText.setText((audioItems.get(position)).title);

            // The row itself and its download icon get different listener classes. Both receive
            // this adapter and the row position.
            holder.itemView.setOnClickListener(new AudioPlayClickListener(this,position));

            holder.downloadButton.setOnClickListener(new AudioPlayItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return audioItems.size();
        }
    }

}
