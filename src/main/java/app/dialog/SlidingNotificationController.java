/*
 * Finds a top bar and a notification text in the given view. Once both are laid out, it computes
 * the text's resting and slid-out y positions and parks the text at the resting one.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;

public class SlidingNotificationController {
    public ObjectAnimator slideInAnimator;
    public ObjectAnimator slideOutAnimator;
    public long showDuration = 1000;
    public long hideDuration = 200;
    public View topBar;
    public TextView notificationText;
    public float slideInY;
    public float slideOutY;

    public SlidingNotificationController(View view) {
        topBar = view.findViewById(R.id.top_bar);
        notificationText = view.findViewById(R.id.down_up_sliding_notification);

        topBar.post(new Runnable() {
            @Override
            public void run() {
                notificationText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a bar at y 0 with height 150 and text height 60 give slideInY
                        // 87 (text bottom 3 px above the bar's bottom) and slideOutY 162 (text top
                        // 12 px below it).
                        slideInY = topBar.getY() + topBar.getHeight() - notificationText.getHeight() - 3.0f;
                        slideOutY = slideInY + notificationText.getHeight() + 15.0f;

                        notificationText.setY(slideInY);
                    }
                });
            }
        });
    }
}
