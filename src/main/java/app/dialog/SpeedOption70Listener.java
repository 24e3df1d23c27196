/*
 * Handles the 70 option in the speed picker. It shows the seventh button as on and the other nine
 * as off, stores 70, notifies the callback and closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

public class SpeedOption70Listener implements View.OnClickListener {
    public final SpeedPickerView speedpickerview;

    public SpeedOption70Listener(SpeedPickerView speedpickerview) {
        this.speedpickerview = speedpickerview;
    }

    @Override
    public void onClick(View v) {
        // All ten buttons are set on each click, so the display is right whichever option was on
        // before.
        this.speedpickerview.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton1.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton7.setBackgroundResource(R.drawable.on_rdo);
        this.speedpickerview.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        this.speedpickerview.speedButton10.setBackgroundResource(R.drawable.off_rdo);
        // The speed is stored before the callback runs, so any read of it inside onSpeedSelected
        // already gets 70. The callback must be a StatusMakerActivity.SpeedDialogCallback, or the
        // cast throws.
        this.speedpickerview.setSpeed(70);
        ((StatusMakerActivity.SpeedDialogCallback) this.speedpickerview.callback).onSpeedSelected();
        // Closing comes after the callback, so onSpeedSelected runs while the dialog is still
        // showing.
        this.speedpickerview.speedDialog.dismiss();
    }
}
