/*
 * Click handler for the ninth speed row, following the same steps as the other row handlers. It
 * turns every radio off except the ninth, stores option 90 and its speed, notifies the callback
 * and closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

public class SpeedOption90Listener implements View.OnClickListener {
    public final SpeedPickerView owner;

    public SpeedOption90Listener(SpeedPickerView speedPickerView) {
        this.owner = speedPickerView;
    }

    public void onClick(View view) {
        // Backgrounds for all ten buttons are set, so the previous choice needs no tracking. The
        // buttons exist only after the dialog has been opened.
        this.owner.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton1.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton7.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton9.setBackgroundResource(R.drawable.on_rdo);
        this.owner.speedButton10.setBackgroundResource(R.drawable.off_rdo);
        // With the default 0.5–2.0 range this gives 0.5 + 0.015 × 90 = 1.85. The callback must be
        // a SpeedDialogCallback or the cast throws.
        this.owner.setSpeed(90);
        ((StatusMakerActivity.SpeedDialogCallback) this.owner.callback).onSpeedSelected();
        // For three photos the same option gives about 0.556 + 1.111 × 0.9 ≈ 1.56x.
        this.owner.speedDialog.dismiss();
    }
}
