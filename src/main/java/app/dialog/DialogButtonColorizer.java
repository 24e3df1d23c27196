/*
 * Recolors the positive and negative button text of the shared AdHolder.dialog each time a dialog
 * shows, parsing two fixed hex color strings on every call.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This colors AdHolder.dialog, not the dialog passed in.
        AdHolder.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E74C3C"));
        AdHolder.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#009fff"));
    }
}
