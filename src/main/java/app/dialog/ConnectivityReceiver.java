/*
 * Broadcast receiver that rebuilds the editor's location suggestion and shows it again whenever a
 * broadcast reaches it.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final TextEditor owner;

    public ConnectivityReceiver(final TextEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sticky replays delivered on registration and ordered broadcasts are ignored.
        if (!isInitialStickyBroadcast() && !isOrderedBroadcast()) {
            // Order matters: refreshSuggestion inserts the suggestionView that this call rebuilds.
            this.owner.updateLocationSuggestion();
            this.owner.refreshSuggestion();
        }
    }
}
