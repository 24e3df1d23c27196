/*
 * Builds a frame that lets its children draw past its edges, holding a centred stroked text view
 * with a hidden dashed-border view stacked above it, and blinks that upper view. startAnimation
 * chains itself through each fade's end action, and switchCount both picks the fade direction and
 * stops the chain after six fades. Nothing in this class resets the count or shows the view again,
 * so a later run needs both done first.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import app.audio.DashedBorderTextView;
import app.audio.StrokedTextView;

public class AnimatedTextSwitcher {
    public FrameLayout container;
    public DashedBorderTextView shadowView;
    public int switchCount = 0;
    public StrokedTextView textView;

    public AnimatedTextSwitcher(Context context, ViewGroup viewGroup) {
        this.container = new FrameLayout(context);
        this.container.setClipChildren(false);
        viewGroup.addView(this.container);
        this.textView = new StrokedTextView(context);
        this.shadowView = new DashedBorderTextView(context);
        this.container.addView(this.textView);
        // Added second, so the dashed-border view draws on top of the text.
        this.container.addView(this.shadowView);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is Layout.BREAK_STRATEGY_SIMPLE; the method exists only from API 23.
            this.textView.setBreakStrategy(0);
        }
        this.shadowView.setVisibility(View.GONE);
    }

    // Fades the shadow view in and out, six steps in total, then hides it.
    public void startAnimation() {
        float f = 1.0f;
        // Even counts fade from 0 to 1 and odd counts from 1 to 0, so count 0 fades in, count 1
        // fades out, and so on.
        float f2 = switchCount % 2 == 1 ? 1.0f : 0.0f;
        if (switchCount % 2 == 1) {
            f = 0.0f;
        }
        shadowView.setAlpha(f2);
        // Each step is a 50 ms delay plus 150 ms of fading, so six steps take about 1.2 s.
        shadowView.animate().alpha(f).setDuration(150).setStartDelay(50).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                switchCount++;
                // Counts 0 to 5 each run one fade. The sixth end action leaves the count at 6,
                // after the odd step 5 has faded the view to 0, and then hides it.
                if (switchCount < 6) {
                    startAnimation();
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        }).start();
    }
}
