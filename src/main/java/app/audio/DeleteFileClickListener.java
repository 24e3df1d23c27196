/*
 * Confirm action of the delete dialog. It removes the file at a stored path and, unless the file
 * survives, drops its row from the shared saved-video list and redraws the list.
 */
package app.audio;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final SavedStatusFragment.SavedStatusAdapter adapter;
    public final int position;
    public final File file;

    public DeleteFileClickListener(SavedStatusFragment.SavedStatusAdapter adapter, int position, File file) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A file that is still there after delete() keeps its row.
        if (!file.delete() && file.exists()) {
            Toast.makeText(adapter.activity, "Delete failed..!", Toast.LENGTH_LONG).show();
            return;
        }
        // A file that was already gone also reaches here, so its row is dropped; the full rebind
        // refreshes the positions captured by row listeners.
        SavedStatusFragment.SavedStatusAdapter.items.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.activity, "Delete Sucessful..!", Toast.LENGTH_LONG).show();
    }
}
