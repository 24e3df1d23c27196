/*
 * Click handler for the top speed row. It lights only the tenth radio button, stores option 100
 * through the owner, tells the owner's callback and closes the speed dialog.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

public class SpeedOption100Listener implements View.OnClickListener {
    public final SpeedPickerView owner;

    public SpeedOption100Listener(SpeedPickerView speedPickerView) {
        this.owner = speedPickerView;
    }

    public void onClick(View view) {
        // Every button's background is set, so whichever row was lit before is cleared without
        // being tracked. These fields are filled when the dialog is opened.
        this.owner.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton1.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton7.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        this.owner.speedButton10.setBackgroundResource(R.drawable.on_rdo);
        // Option 100 lands on maxSpeed itself: 2.00x by default, about 1.43x for two photos.
        this.owner.setSpeed(100);
        ((StatusMakerActivity.SpeedDialogCallback) this.owner.callback).onSpeedSelected();
        this.owner.speedDialog.dismiss();
    }
}
