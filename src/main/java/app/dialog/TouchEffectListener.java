package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons: the view dims while it is touched. It returns false, so the
 * view's click listener still fires.
 */
public class TouchEffectListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masked actions report a second finger as POINTER_DOWN, which is ignored here. A drag off
        // the view stays dimmed until UP or CANCEL.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
