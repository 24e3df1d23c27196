package app.dialog;

public class ResetRunnable implements Runnable {
    public final AnimatedTextSwitcher owner;

    public ResetRunnable(AnimatedTextSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AnimatedTextSwitcher animatedTextSwitcher = owner;
        // Resetting the count lets startAnimation run all six steps again. Visibility 0 (VISIBLE)
        // undoes the hide set by the last step.
        animatedTextSwitcher.switchCount = 0;
        animatedTextSwitcher.shadowView.setVisibility(0);
        owner.startAnimation();
    }
}
