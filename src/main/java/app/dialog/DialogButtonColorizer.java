package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This colors AdHolder.dialog, not the dialog passed in. -1 and -2 are the positive and
        // negative button ids.
        AdHolder.dialog.getButton(-1).setTextColor(Color.parseColor("#E74C3C"));
        AdHolder.dialog.getButton(-2).setTextColor(Color.parseColor("#009fff"));
    }
}
