/*
 * Drives a photo-picking screen whose shared selection state lives in static fields so other
 * screens can reach it. onCreate writes a fresh-start preference, wipes the temp and work folders,
 * creates new static lists and wires the top bar. onResume checks storage permission and then
 * queues two background tasks. One reads MediaStore images into albumList and shows or hides the
 * empty message. The other installs the grid adapter and restores its saved scroll state. Both
 * adapters load pictures through loadImage, and releaseResources tears the shared state down once,
 * whether reached from finish or onDestroy.
 */
package com.taltadex.phototovideomaker.mainhelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.taltadex.phototovideomaker.R;

import lib.common.core.state.SessionHolder;
import app.dialog.AdHolder;
import app.dialog.SplashActivity;
import app.dialog.ScreenUtils;
import app.dialog.PositionListener;
import lib.common.core.util.ExitListener;
import app.dialog.SortByKey;
import lib.common.core.util.MediaCache;
import app.dialog.PreferenceStore;
import app.dialog.TouchEffectListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class PhotoHelperActivity extends SplashActivity {
    /**
     * Static, so the arrays outlive this instance; releaseResources drops them by setting them to
     * null.
     */
    public static Bitmap[] previewBitmaps;
    public static Bitmap[] thumbnailBitmaps;
    /**
     * Created in onCreate, then emptied and set to null in releaseResources, so code that reads it
     * after teardown sees null.
     */
    public static List<String> pathList;
    /**
     * Its size is compared with bitmapList's in onResume, so the two lists are kept in step.
     */
    public static List<View> selectedViews;
    public static List<Bitmap> bitmapList;
    public static int displayMode = 1;
    public static int photoCount;
    /**
     * Must be set by the caller before the user confirms a discard, because it is called without a
     * null check.
     */
    public static ExitListener exitCallback;
    /**
     * Holds one map per image row, not one per album, so an album name repeats once for each photo
     * in it.
     */
    public ArrayList<HashMap<String, String>> albumList = new ArrayList<>();
    /**
     * Decides whether leaving the screen first asks for confirmation.
     */
    public boolean hasChanges = false;
    public GridView photoGrid;
    public TextView noPhotosText;
    /**
     * Scroll state handed back to the grid each time PhotoLoadTask installs a new adapter.
     */
    public Parcelable gridState;
    public ImageView backButton;
    public ImageView cameraButton;
    public PreferenceStore preferences;
    /**
     * Compared with equals in AlbumAdapter.getView, so it must be non-null before any album row is
     * drawn.
     */
    public String selectedAlbumName;
    /**
     * Used as both width and height of every grid thumbnail, giving square cells.
     */
    public int thumbnailSize;
    public FrameLayout nextButton;
    public boolean reloadPending = false;
    public boolean canResume = true;
    public TextView titleText;
    public TextView nextButtonText;
    public TextView hintText;
    /**
     * Set once teardown has run, so later calls to releaseResources do nothing.
     */
    public boolean finished = false;
    public View rootView;

    /**
     * Loads the file as a bitmap with center crop and full disk caching. Any exception while
     * building the request is swallowed, so a bad path leaves the view as it was.
     */
    public void loadImage(String path, final ImageView imageView) {
        try {
            Glide.with(this).asBitmap().load(new File(path)).apply(new RequestOptions().override(0).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Bitmap>() {
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // White is set only after the bitmap is ready; returning false lets Glide
                    // still place the image into the view.
                    imageView.setBackgroundColor(Color.WHITE);
                    return false;
                }

                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Shared state is released before the activity finishes. The transition is overridden after
     * super.finish so the custom exit animation replaces the default one.
     */
    @Override
    public void finish() {
        releaseResources();
        super.finish();
        overridePendingTransition(R.anim.activity_animation_enter1, R.anim.activity_animation_leave1);
    }

    /**
     * Clearing each list before setting it to null also empties it for any other code still
     * holding the same list object. The folder deletes repeat what onCreate does at start.
     */
    public final void releaseResources() {
        if (!finished) {
            AdHolder.deleteDirectory(new File(AdHolder.getTempDirPath(this)));
            AdHolder.deleteDirectory(new File(AdHolder.getWorkDirPath(this)));
            if (selectedViews != null) {
                selectedViews.clear();
                selectedViews = null;
            }
            if (pathList != null) {
                pathList.clear();
                pathList = null;
            }
            if (bitmapList != null) {
                bitmapList.clear();
                bitmapList = null;
            }
            previewBitmaps = null;
            thumbnailBitmaps = null;
            MediaCache.items.clear();
            SessionHolder.instance = null;
            finished = true;
        }
    }

    public void confirmDiscard() {
        // With no pending changes the screen is left at once; otherwise the discard dialog asks
        // first.
        if (!this.hasChanges) {
            finish();
            return;
        }
        // Only choice 1 runs the exit callback and then finishes; any other choice leaves the
        // screen open with its changes.
        AdHolder.showAlertDialog(this, "Discard Changes", "Are you sure you want to discard your current changes?", "DISCARD", "NO", new PositionListener() {
            public void onPositionChanged(int choice) {
                if (choice == 1) {
                    PhotoHelperActivity.exitCallback.onExit();
                    PhotoHelperActivity.this.finish();
                }
            }
        });
    }

    /**
     * System back goes through the same check as the on-screen back button.
     */
    public void onBackPressed() {
        confirmDiscard();
    }

    /**
     * Builds a fresh session every time the activity is created, replacing any static lists left
     * by an earlier instance.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo_helper_act);
        overridePendingTransition(R.anim.activity_animation_enter, R.anim.activity_animation_leave);
        this.preferences = new PreferenceStore(this);
        PreferenceStore prefs = this.preferences;
        // commit writes synchronously, so the flag is stored before the folders below are wiped.
        prefs.editor.putBoolean("everything_fresh_start", true);
        prefs.editor.commit();
        // Leftover files from a previous session are removed before anything new is written.
        AdHolder.deleteDirectory(new File(AdHolder.getTempDirPath(this)));
        AdHolder.deleteDirectory(new File(AdHolder.getWorkDirPath(this)));
        this.rootView = findViewById(R.id.photo_selection_activity_root);
        // The static lists are recreated here because releaseResources leaves them null, and
        // onResume reads them right away.
        selectedViews = new ArrayList<>();
        bitmapList = new ArrayList<>();
        pathList = new ArrayList<>();
        System.currentTimeMillis();
        this.titleText = findViewById(R.id.top_bar_title_text);
        this.nextButtonText = findViewById(R.id.next_button_text);
        this.nextButton = findViewById(R.id.top_bar_next_button);
        this.titleText.setText("Add Photos");
        this.nextButtonText.setText("Next");
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.backButton = findViewById(R.id.back_btn);
        // The on-screen back arrow shares the discard check with onBackPressed.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoHelperActivity.this.confirmDiscard();
            }
        });
        new Point();
        ScreenUtils.getScreenSize(this);
        ScreenUtils.getScreenSize(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inDither = false;
        this.noPhotosText = findViewById(R.id.no_photos_message);
        this.cameraButton = findViewById(R.id.camera_button);
        // The touch listener is added alongside the click listener, so both get the button's
        // events.
        this.cameraButton.setOnTouchListener(new TouchEffectListener());
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.hintText = findViewById(R.id.texttt);
    }

    /**
     * If finish already ran, the finished flag turns this call into a no-op.
     */
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    public void onPause() {
        throw null;
    }

    /**
     * Only request code 101 is handled here; other codes go to the superclass, with any exception
     * ignored. A grant or an empty result array does nothing. A denial shows a toast when the
     * platform is below API 23 or a rationale may still be shown. Otherwise it offers a dialog
     * whose choice 1 opens the app's settings page.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 101) {
            try {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } catch (Exception unused) {
            }
        } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < 23 || shouldShowRequestPermissionRationale(permissions[0])) {
                Toast.makeText(this, "You must allow app to take pictures and record video", Toast.LENGTH_SHORT).show();
            } else {
                AdHolder.showAlertDialog(this, null, "You must allow app to take pictures and record video from Settings", "Settings", "Cancel", new PositionListener() {
                    public void onPositionChanged(int choice) {
                        if (choice == 1) {
                            AdHolder.openAppSettings(PhotoHelperActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Without storage permission the screen closes before any MediaStore query starts. execute
     * uses AsyncTask's default serial executor, so the album task's background work runs before
     * the photo task's.
     */
    public void onResume() {
        super.onResume();
        if (!ScreenUtils.hasStoragePermission(this)) {
            finish();
            return;
        }
        new AlbumLoadTask().execute(new String[0]);
        new PhotoLoadTask(false).execute(new String[0]);
        if (!this.reloadPending && selectedViews.size() == bitmapList.size()) {
            throw null;
        }
        this.reloadPending = false;
        throw null;
    }

    /**
     * Presses the view down to 90% around its own center (pivot type 1 with 0.5 on each axis) over
     * 90 ms. When that ends, it plays the reverse back to full size, 180 ms in total.
     */
    public void runGalleryItemClickAnimation(final View view) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        // fillAfter holds the 0.9 scale between the two halves, so the view does not jump to full
        // size before the second animation starts.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(90);
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setDuration(90);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.startAnimation(scaleAnimation2);
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Fills albumList from MediaStore off the main thread and updates the empty message when it is
     * done.
     */
    public class AlbumLoadTask extends AsyncTask<String, String, String> {

        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background step, so each run starts from an empty
            // list, not an appended one.
            PhotoHelperActivity.this.albumList.clear();
        }

        public String doInBackground(String... strArr) {
            Uri uri;
            Uri uri2;
            String[] projection;
            ContentResolver contentResolver;
            Cursor query;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri2 = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            // _data is the file path used later for thumbnails, and date_modified is in seconds.
            projection = new String[]{"_data", "bucket_display_name", "date_modified"};
            contentResolver = PhotoHelperActivity.this.getContentResolver();

            query = contentResolver.query(uri, projection, null, null, null);

            // Each image row becomes one map. If parsing the timestamp or the count lookup throws,
            // that row is skipped and the loop goes on.
            while (query.moveToNext()) {
                String imagePath = query.getString(query.getColumnIndexOrThrow("_data"));
                String albumName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                String dateModified = query.getString(query.getColumnIndexOrThrow("date_modified"));
                try {
                    ArrayList<HashMap<String, String>> list = PhotoHelperActivity.this.albumList;
                    // MediaStore date_modified is in seconds and Date expects milliseconds.
                    String date = new SimpleDateFormat("dd/MM HH:mm:ss").format(new Date(Long.parseLong(dateModified) * 1000L));
                    String count = AdHolder.getAlbumCount(PhotoHelperActivity.this, albumName);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("album_name", albumName);
                    map.put("path", imagePath);
                    // Keeps the raw seconds string, which is the sort key below; for example "90"
                    // is kept as "90" and shown as 90000 ms after scaling.
                    map.put("timestamp", dateModified);
                    map.put("date", date);
                    map.put("count", count);
                    list.add(map);
                } catch (Exception unused) {
                }
            }
            query.close();

            // sorting action
            Collections.sort(PhotoHelperActivity.this.albumList, new SortByKey("timestamp", "dsc"));

            Cursor cursor = PhotoHelperActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_modified"}, null, null, "date_added DESC");
            while (cursor.moveToNext()) {
            }
            cursor.close();

            // The returned string only reaches onPostExecute, which does not read it.
            return " ";
        }

        public void onPostExecute(String str) {
            try {
                new AlbumAdapter(PhotoHelperActivity.this, PhotoHelperActivity.this.albumList);
            } catch (Exception unused) {
            }
            // The empty message shows only when no image row was added.
            if (PhotoHelperActivity.this.albumList.size() >= 1) {
                PhotoHelperActivity.this.noPhotosText.setVisibility(View.GONE);
            } else {
                PhotoHelperActivity.this.noPhotosText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives each album row an inflated view with its name, its picture and a selection mark.
     */
    public class AlbumAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, String>> data;
        public Activity activity;

        public AlbumAdapter(Activity activity, ArrayList<HashMap<String, String>> arrayList) {
            this.activity = activity;
            this.data = arrayList;
        }

        public int getCount() {
            return this.data.size();
        }

        /**
         * Returns the position itself, not the row's map.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Together with getViewTypeCount returning getCount, each position gets its own view type,
         * so no row view is reused for another position.
         */
        public int getItemViewType(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view passed in is not used.
            view = LayoutInflater.from(this.activity).inflate(R.layout.albm_photo_row, viewGroup, false);
            final ImageView imageView = view.findViewById(R.id.list_row_iv);
            TextView textView = view.findViewById(R.id.list_row_tv);
            final ImageView selectedMark = view.findViewById(R.id.list_row_selected_iv);
            HashMap<String, String> hashMap = this.data.get(i);
            textView.setText(hashMap.get("album_name"));
            // The chosen album gets a translucent dark background and its mark shown; other rows
            // keep the layout's defaults.
            if (PhotoHelperActivity.this.selectedAlbumName.equals(hashMap.get("album_name"))) {
                view.setBackgroundColor(Color.parseColor("#78000000"));
                selectedMark.setVisibility(View.VISIBLE);
            }
            PhotoHelperActivity.this.loadImage(hashMap.get("path"), imageView);

            return view;
        }

        public int getViewTypeCount() {
            return getCount();
        }
    }

    /**
     * Installs the photo grid adapter on the main thread; resetGrid is fixed when the task is
     * created.
     */
    public class PhotoLoadTask extends AsyncTask<String, String, String> {
        public ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        public boolean resetGrid;

        public PhotoLoadTask(boolean resetGrid) {
            this.resetGrid = resetGrid;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The null result goes only to onPostExecute, which ignores it.
         */
        public String doInBackground(String... strArr) {
            Uri uri;
            Uri uri2;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri2 = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            return null;
        }

        /**
         * The saved scroll state is restored after the new adapter is set, because setting an
         * adapter returns the grid to the top.
         */
        public void onPostExecute(String str) {

            PhotoHelperActivity.this.photoGrid.setAdapter(new GalleryGridAdapter(PhotoHelperActivity.this, this.photoList));
            if (PhotoHelperActivity.this.gridState != null) {
                PhotoHelperActivity.this.photoGrid.onRestoreInstanceState(PhotoHelperActivity.this.gridState);
            }

            if (this.resetGrid) {
                throw null;
            }
        }
    }

    /**
     * Gives each grid cell a square thumbnail of thumbnailSize pixels loaded from the row's path.
     */
    public class GalleryGridAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, String>> data;
        public Activity activity;

        public GalleryGridAdapter(Activity activity, ArrayList<HashMap<String, String>> arrayList) {
            this.activity = activity;
            this.data = arrayList;
        }

        public int getCount() {
            return this.data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.grid_cntet, parent, false);
            final ImageView imageView = view.findViewById(R.id.galleryImage);
            // The size is set on the existing layout params, and requestLayout makes it take
            // effect before Glide measures the view.
            imageView.getLayoutParams().width = PhotoHelperActivity.this.thumbnailSize;
            imageView.getLayoutParams().height = PhotoHelperActivity.this.thumbnailSize;
            imageView.requestLayout();

            HashMap<String, String> hashMap = this.data.get(position);
            PhotoHelperActivity.this.loadImage(hashMap.get("path"), imageView);

            return view;
        }
    }
}
