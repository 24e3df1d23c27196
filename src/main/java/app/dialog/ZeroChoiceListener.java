/*
 * Dialog click listener that ignores the clicked index and always reports position 0 to its
 * PositionListener owner.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ZeroChoiceListener implements android.content.DialogInterface.OnClickListener {

    public final PositionListener owner;

    public ZeroChoiceListener(PositionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.onPositionChanged(0);
    }
}
