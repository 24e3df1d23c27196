// Stand-in for the Gligar photo picker (com.opensooq.supernova.gligar.ui.ImagePickerActivity): lists
// the image files under external storage, lets the user tick up to the extra "limit" of them and
// returns their paths as the String[] extra "images", last ticked first: NextActivity walks the
// array from its end, so the photos reach Edit Photos in the order they were ticked.
package com.opensooq.supernova.gligar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePickerCallback;

/**
 * Image paths are gathered once in onCreate by a recursive walk of external storage, keeping names
 * ending in .jpg, .jpeg, .png or .webp in any letter case. Tapping a row toggles its path in
 * selected. A new tick once selected holds limit paths is undone and passed to ImagePickerCallback
 * with code 1. Without a "limit" extra, limit is 0, so every tick is undone.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /** Whether Done may be pressed (at least one photo ticked). */
    public Boolean B = false;
    public int limit;
    public final List<String> paths = new ArrayList<>();
    public final List<String> selected = new ArrayList<>();
    public ListView list;
    public Button done;

    /** Shows the over-limit notice when asked to. */
    public static void a(ImagePickerActivity activity, boolean overLimit) {
        if (overLimit) {
            Toast.makeText(activity, "You can select up to " + activity.limit + " photos", Toast.LENGTH_SHORT).show();
        }
    }

    public static void findImages(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) findImages(f, out);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) out.add(f.getAbsolutePath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 0);
        findImages(Environment.getExternalStorageDirectory(), paths);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setText("Done");
        done.setEnabled(false);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] images = new String[selected.size()];
                for (int i = 0; i < images.length; i++) images[i] = selected.get(images.length - 1 - i);
                setResult(RESULT_OK, new Intent().putExtra("images", images));
                finish();
            }
        });
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.remove(path)) {
                    list.setItemChecked(position, false);
                } else if (selected.size() >= limit) {
                    list.setItemChecked(position, false);
                    new ImagePickerCallback<Boolean>(1, ImagePickerActivity.this).onChanged(true);
                } else {
                    selected.add(path);
                    list.setItemChecked(position, true);
                }
                new ImagePickerCallback<Boolean>(0, ImagePickerActivity.this).onChanged(!selected.isEmpty());
                done.setEnabled(B);
            }
        });
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
