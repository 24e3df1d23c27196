package app.dialog;

import android.view.View;

public class ResetRunnable implements Runnable {
    public final AnimatedTextSwitcher owner;

    public ResetRunnable(AnimatedTextSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Resetting the count lets startAnimation run all six steps again. VISIBLE undoes the hide
        // set by the last step.
        owner.switchCount = 0;
        owner.shadowView.setVisibility(View.VISIBLE);
        owner.startAnimation();
    }
}
