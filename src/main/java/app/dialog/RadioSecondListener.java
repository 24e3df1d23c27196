/*
 * Handles the second speed option: marks speedButton2 on and the other nine buttons off, stores
 * speed 20 on the owning SpeedPickerView, notifies its callback, then dismisses speedDialog.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity.SpeedDialogCallback;

public class RadioSecondListener implements View.OnClickListener {

    /**
     * The picker whose buttons, setSpeed, callback and speedDialog this listener uses; it is fixed
     * at construction.
     */
    public final SpeedPickerView owner;

    public RadioSecondListener(SpeedPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // All ten backgrounds are set on every click, not only the previously chosen one, so the
        // display is correct whatever was selected before.
        owner.speedButton1.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton2.setBackgroundResource(R.drawable.on_rdo);
        owner.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton7.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton10.setBackgroundResource(R.drawable.off_rdo);
        // The speed is stored before onSpeedSelected runs, and the dialog closes only after the
        // callback returns. The cast requires owner.callback to be a SpeedDialogCallback.
        owner.setSpeed(20);
        ((SpeedDialogCallback) owner.callback).onSpeedSelected();
        owner.speedDialog.dismiss();
    }
}
