package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity.SpeedDialogCallback;

/**
 * First speed option: shows button 1 as on and buttons 2 to 10 as off, then stores speed 10.
 */
public class RadioFirstListener implements View.OnClickListener {

    public final SpeedPickerView owner;

    public RadioFirstListener(SpeedPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.speedButton1.setBackgroundResource(R.drawable.on_rdo);
        owner.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton5.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton7.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        owner.speedButton10.setBackgroundResource(R.drawable.off_rdo);
        // The speed is stored before onSpeedSelected runs, so the callback sees 10. The cast
        // throws ClassCastException unless owner.callback is a SpeedDialogCallback.
        owner.setSpeed(10);
        ((SpeedDialogCallback) owner.callback).onSpeedSelected();
        owner.speedDialog.dismiss();
    }
}
