/*
 * Dialog button handler that only cancels its dialog; the adapter passed in is ignored.
 */
package app.audio;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(SavedStatusFragment.SavedStatusAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
