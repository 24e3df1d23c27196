/*
 * Confirmation dialog tied to an activity: tapping no only closes it, while tapping yes closes it
 * and then finishes that activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public FrameLayout adContainer;
    public TextView noButton;
    public TextView yesButton;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // The layout must be set first, since the findViewById calls below look up views from it.
        setContentView(R.layout.exit_dailog);
        this.adContainer = findViewById(R.id.fl_adplaceholder11);
        this.yesButton = findViewById(R.id.tv_yes);
        this.noButton = findViewById(R.id.tv_no);
        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_no) {
            dismiss();
        } else if (id == R.id.tv_yes) {
            // Dismissing before finish detaches the dialog window while its activity is still
            // alive.
            dismiss();
            this.activity.finish();
        }
    }
}
