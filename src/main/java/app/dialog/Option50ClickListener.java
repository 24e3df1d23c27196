/*
 * Holds the SpeedPickerView whose dialog offers the speed choices. On click it redraws the row of
 * ten radio backgrounds so that only button 5 reads as on, whichever button was on before, then
 * stores speed 50 and hands off to the callback. The listener keeps no state of its own, so the
 * same instance can be reused each time the dialog opens.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity.SpeedDialogCallback;

/**
 * Speed option 50 turns on only button 5, stores the speed, notifies the callback and closes the
 * dialog. holder.callback must be a SpeedDialogCallback, or the cast throws.
 */
public class Option50ClickListener implements View.OnClickListener {

    public final SpeedPickerView holder;

    public Option50ClickListener(SpeedPickerView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // All ten buttons are written rather than only the previous choice, so no earlier on state
        // can survive whatever was picked before.
        holder.speedButton2.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton1.setBackgroundResource(R.drawable.off_rdo);

        holder.speedButton3.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton4.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton5.setBackgroundResource(R.drawable.on_rdo);

        holder.speedButton6.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton7.setBackgroundResource(R.drawable.off_rdo);

        holder.speedButton8.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton9.setBackgroundResource(R.drawable.off_rdo);
        holder.speedButton10.setBackgroundResource(R.drawable.off_rdo);

        // The speed is stored before the callback runs, so a callback that reads the holder sees
        // 50. Dismissing comes last, after both.
        holder.setSpeed(50);
        ((SpeedDialogCallback) holder.callback).onSpeedSelected();
        holder.speedDialog.dismiss();
    }
}
