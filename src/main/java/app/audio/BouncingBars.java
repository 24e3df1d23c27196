/*
 * Drives a three-bar bouncing indicator inside a given LinearLayout. The constructor replaces the
 * layout's children with white bars and hides the layout; animateBars moves each bar to a random
 * height over 200 ms and calls itself again when a run ends; stop breaks that loop and hides the
 * layout. animator holds the current run, and suppressRestart decides whether its end starts
 * another.
 */
package app.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class BouncingBars {
    public int barHeight, barWidth, barSpacing;
    public View[] bars;
    public int[] colors;
    public float[] startYs, targetYs;
    public float containerHeight, maxOffset;
    public boolean running = false;
    public Context context;
    public ValueAnimator animator;
    public boolean suppressRestart = false;
    public LinearLayout container;

    /**
     * The container must already have layout params, since the constructor writes its width and
     * height through getLayoutParams().
     */
    public BouncingBars(LinearLayout container) {
        this.container = container;
        this.context = container.getContext();

        // Propiedades por defecto
        container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        container.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        container.setOrientation(LinearLayout.HORIZONTAL);

        // Limpiar e inflar barras
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
        bars = new View[3];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new View(context);
            container.addView(bars[i]);
        }

        // Especificaciones de las barras
        barHeight = dpToPx(15);
        barWidth = dpToPx(4);
        barSpacing = dpToPx(3);
        colors = new int[]{Color.WHITE};

        // Aplicar las propiedades a las barras
        for (int i = 0, c = 0; i < bars.length; i++, c = (++c == colors.length) ? 0 : c) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(barWidth, barHeight);
            if (i != bars.length - 1) {
                layoutParams.setMargins(0, 0, barSpacing, 0);
            }
            bars[i].setLayoutParams(layoutParams);
            bars[i].setBackgroundColor(colors[c]);
        }

        // Definir las variables de animación
        containerHeight = barHeight;
        maxOffset = containerHeight / 3f;
    }

    public void stop() {
        if (running) {
            // ValueAnimator.end() runs onAnimationEnd immediately, so the flag must be set around
            // it or the callback would start a new run.
            suppressRestart = true;
            if (animator != null) {
                animator.end();
            }
            suppressRestart = false;
        }
        running = false;
        container.setVisibility(View.INVISIBLE);
    }

    public void animateBars() {
        startYs = new float[bars.length];
        targetYs = new float[bars.length];

        // Generar una nueva posición Y para cada barra
        for (int i = 0; i < bars.length; i++) {
            float startY = bars[i].getY();
            float targetY = (float) (Math.random() * containerHeight);
            // A target closer than maxOffset is moved maxOffset away from startY, away from the
            // nearer edge: startY 2 and random 4 differ by 2 < 5, and 2 < 7.5, so the target
            // becomes 7.
            if (Math.abs(startY - targetY) < maxOffset) {
                targetY = startY < containerHeight / 2f ? startY + maxOffset : startY - maxOffset;
            }
            startYs[i] = startY;
            targetYs[i] = targetY;
        }

        // Animador
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        for (int i = 0; i < bars.length; i++) {
                            float diff = targetYs[i] - startYs[i];
                            bars[i].setY(startYs[i] + diff * progress);
                        }
                    }
                });
        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Without this check every finished run starts the next one, so the bars
                        // keep bouncing until stop().
                        if (!suppressRestart) {
                            // Reanudar la siguiente animación
                            animateBars();
                        }
                    }
                });
        animator.start();
    }

    public final int dpToPx(float dp) {
        // densityDpi / 160 is the scale factor: 15 dp at 480 dpi becomes 45 px, rounded to the
        // nearest pixel.
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }
}
