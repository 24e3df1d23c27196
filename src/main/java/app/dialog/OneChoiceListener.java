/*
 * Dialog click listener that ignores which button or item was clicked and always reports position
 * 1 to its PositionListener owner.
 */
package app.dialog;

import android.content.DialogInterface;

public final class OneChoiceListener implements android.content.DialogInterface.OnClickListener {

    public final PositionListener owner;

    public OneChoiceListener(PositionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.onPositionChanged(1);
    }
}
