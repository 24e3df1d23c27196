/*
 * Handles the choice made in a saved video's popup menu. Delete builds a confirmation dialog whose
 * buttons are DeleteFileClickListener and CancelDialogClickListener, and share hands the path to
 * StatusShowActivity.shareToApp.
 */
package app.audio;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusShowActivity;

import java.io.File;

public class OptionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SavedStatusFragment.SavedStatusAdapter adapter;
    public final int position;
    public final String filePath;

    public OptionMenuItemListener(SavedStatusFragment.SavedStatusAdapter adapter, int position, String filePath) {
        this.adapter = adapter;
        this.position = position;
        this.filePath = filePath;
    }

    /**
     * Delete asks for a confirmation first; share opens the chooser with the file.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // The file is only touched once the dialog's Delete button is pressed; the File
                // object is built now from the stored path.
                new AlertDialog.Builder(adapter.activity)
                        .setMessage("Delete this video?")
                        .setPositiveButton("Delete", new DeleteFileClickListener(adapter, position, new File(filePath)))
                        .setNegativeButton("Cancel", new CancelDialogClickListener(adapter))
                        .show();
                return true;
            case R.id.share:
                StatusShowActivity.shareToApp(adapter.activity, filePath, null);
                return true;
        }
        // Returning false for any other id leaves the click unhandled, so the menu can pass it on.
        return false;
    }
}
