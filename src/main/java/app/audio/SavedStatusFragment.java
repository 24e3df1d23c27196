/*
 * Lists the saved slideshow videos and gifs from a folder on external storage in a single-column
 * RecyclerView. onCreateView fixes the folder path and finds the list view. onResume rescans the
 * folder and installs a fresh SavedStatusAdapter each time the fragment comes back. The adapter
 * binds each VideoItem and hangs separate click listeners on the thumbnail, play icon, row and
 * info button. The adapter's items list is static, so the adapter built last defines the list that
 * the delete listener edits and that all positions refer to.
 */
package app.audio;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.NextActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class SavedStatusFragment extends Fragment {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public String folderPath;

    /**
     * Returns the .mp4 and .gif files directly inside directory, newest first. Returns an empty
     * list if it is missing or is not a directory.
     */
    public final ArrayList<VideoItem> scanVideos(File directory) {
        ArrayList<File> addedFiles = new ArrayList<>();
        ArrayList<VideoItem> videoItems = new ArrayList<>();

        File[] files = directory.listFiles();

        if (files != null) {
            // LASTMODIFIED_REVERSE puts the newest file first, so list order follows modification
            // time, not name.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (File file : files) {
                // Size is shown in binary megabytes with two decimals: 3,145,728 bytes / 1024 /
                // 1024 = 3.0, formatted as "3.00 MB".
                double bytes = file.length();
                double kilobyte = bytes / 1024;
                double megabyte = kilobyte / 1024;

                // The suffix match is case-sensitive, so ".MP4" is not listed; addedFiles keeps
                // any file from being added twice.
                if ((file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) && !addedFiles.contains(file)) {
                    addedFiles.add(file);
                    String modifiedSize = new DecimalFormat("0.00").format(megabyte).concat(" MB");
                    // The date shows the abbreviated month, two-digit day and four-digit year of
                    // the last modification.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                    VideoItem videoItem = new VideoItem(file.getName(), modifiedSize, file.getAbsolutePath(), sdf.format(file.lastModified()));
                    videoItems.add(videoItem);
                }
            }
        }
        return videoItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The folder is the external-storage root + appName + "/Slideshow"; the path is stored for
        // onResume to scan.
        String externalStoragePath = Environment.getExternalStorageDirectory() + "/";
        folderPath = externalStoragePath + NextActivity.appName + "/" + "Slideshow";

        View v = inflater.inflate(R.layout.video_show_act, container, false);
        recyclerView = v.findViewById(R.id.pictures_recyclerView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager and adapter are rebuilt on every resume, so files added or removed
        // while the fragment was away show up.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        File itemsFile = new File(this.folderPath);
        scanVideos(itemsFile);

        itemsFile = new File(this.folderPath);
        recyclerView.setAdapter(new SavedStatusAdapter(scanVideos(itemsFile), getActivity()));
    }

    /**
     * Adapter over the static items list; its constructor replaces that list for every instance.
     */
    public static class SavedStatusAdapter extends RecyclerView.Adapter {
        public static ArrayList<VideoItem> items;
        public Activity activity;
        /**
         * Overwritten on each bind, so it holds whichever row was bound last, not a selected one.
         */
        public VideoItem currentItem;

        public SavedStatusAdapter(ArrayList<VideoItem> savedItems, FragmentActivity activity) {
            items = savedItems;
            this.activity = activity;
        }

        public class SavedStatusViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView playIcon;
            public ImageView infoButton;
            public TextView videoName;
            public TextView fileSize;
            public TextView date;

            public SavedStatusViewHolder(View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                playIcon = itemView.findViewById(R.id.iconPlay);
                videoName = itemView.findViewById(R.id.videoname);
                fileSize = itemView.findViewById(R.id.filesize);
                date = itemView.findViewById(R.id.date);
                infoButton = itemView.findViewById(R.id.info_button);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SavedStatusViewHolder holder = (SavedStatusViewHolder) viewHolder;

            currentItem = items.get(position);
            String size = currentItem.size;
            String modifiedDate = currentItem.modifiedDate;
            String videoName = currentItem.name;
            String path = currentItem.path;

            holder.videoName.setText(videoName);
            holder.fileSize.setText(size);
            holder.date.setText(modifiedDate);

            Glide.with(activity).load(Uri.fromFile(new File(currentItem.path))).into(holder.thumbnail);
            // Each listener captures position at bind time; after a removal, notifyDataSetChanged
            // rebinds rows so the captured positions match the list again.
            holder.thumbnail.setOnClickListener(new StatusShowClickListener(this, position));
            holder.playIcon.setOnClickListener(new StatusShowPosClickListener(this, position));
            holder.itemView.setOnClickListener(new StatusShowItemClickListener(this, position));
            holder.infoButton.setOnClickListener(new OptionMenuClickListener(this, position, path, videoName));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new SavedStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_save_view, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reads the static list, so a removal made by the delete listener is reflected here.
            return items.size();
        }
    }
}
