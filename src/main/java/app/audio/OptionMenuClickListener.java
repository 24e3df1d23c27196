/*
 * Opens the row's overflow popup anchored to the tapped view and inflated from the option_menu
 * resource. Item clicks go to an OptionMenuItemListener that carries the row position and file
 * path.
 */
package app.audio;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.taltadex.phototovideomaker.R;

public class OptionMenuClickListener implements View.OnClickListener {
    public final SavedStatusFragment.SavedStatusAdapter adapter;
    public final int position;
    public final String filePath;
    public final String fileTitle;

    public OptionMenuClickListener(SavedStatusFragment.SavedStatusAdapter adapter, int position, String filePath, String fileTitle) {
        this.adapter = adapter;
        this.position = position;
        this.filePath = filePath;
        this.fileTitle = fileTitle;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.option_menu, popupMenu.getMenu());
        // A new item listener per click keeps the position and path as they were when this row was
        // bound.
        popupMenu.setOnMenuItemClickListener(new OptionMenuItemListener(adapter, position, filePath));

        // Lanza IllegalStateException si el menú no tiene ancla
        popupMenu.show();
    }
}
