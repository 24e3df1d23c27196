/*
 * Handles the third speed option in the speed picker dialog. It marks only that radio button as
 * on, sets speed 30, tells the activity's speed callback, and closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

public class RadioClickListener implements View.OnClickListener {
    public final SpeedPickerView pickerView;

    public  RadioClickListener(SpeedPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View view) {
        pickerView.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton1.setBackgroundResource(R.drawable.off_rdo);
        // All ten buttons are reset here. Only the third gets the on image, so exactly one option
        // shows as selected.
        pickerView.speedButton3.setBackgroundResource(R.drawable.on_rdo);
        pickerView.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton7.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        pickerView.speedButton10.setBackgroundResource(R.drawable.off_rdo);
        // The speed is set before the callback runs, so the callback sees the new value.
        pickerView.setSpeed(30);
        ((StatusMakerActivity.SpeedDialogCallback) pickerView.callback).onSpeedSelected();
        // The dialog closes only after the callback has been told.
        pickerView.speedDialog.dismiss();
    }
}
