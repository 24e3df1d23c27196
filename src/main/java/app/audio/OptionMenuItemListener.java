package app.audio;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public class OptionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SavedStatusFragment.SavedStatusAdapter adapter;
    public final int position;
    public final String fileName;

    public OptionMenuItemListener(SavedStatusFragment.SavedStatusAdapter adapter, int position, String fileName) {
        this.adapter = adapter;
        this.position = position;
        this.fileName = fileName;
    }

    /**
     * Returns false for every item, so no menu click is reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
