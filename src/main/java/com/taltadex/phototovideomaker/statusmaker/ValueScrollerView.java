package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal ruler picker. Scroll offset maps linearly to a value in [-value, +value], with zero
 * at the center and pixelsPerValue pixels per unit.
 */
public class ValueScrollerView extends FrameLayout
{
    public float currentValue;
    public ValueListener valueListener;
    public int pixelsPerValue;
    public float value;
    public float centerOffset;
    public ValueScroller scroller;
    public View indicatorView;
    public View leftFadeView;
    public View rightFadeView;
    public RulerView rulerView;
    public int lastMeasuredHeight;
    public int lastMeasuredWidth;
    public int indicatorTop;
    
    public ValueScrollerView(final Context context) {
        super(context);
        this.currentValue = 0.0f;
        this.pixelsPerValue = this.dpToPixels(12.0f);
        this.value = 45.0f;
        // These sentinels can never be real sizes, so the first onMeasure always does the layout.
        this.lastMeasuredHeight = -1023;
        this.lastMeasuredWidth = -1103;
        this.init(context);
    }
    
    public ValueScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentValue = 0.0f;
        this.pixelsPerValue = this.dpToPixels(12.0f);
        this.value = 45.0f;
        this.lastMeasuredHeight = -1023;
        this.lastMeasuredWidth = -1103;
        init(context);
    }

    public ValueScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.currentValue = 0.0f;
        this.pixelsPerValue = this.dpToPixels(12.0f);
        this.value = 45.0f;
        this.lastMeasuredHeight = -1023;
        this.lastMeasuredWidth = -1103;
        this.init(context);
    }
    
    public final void init(final Context context) {
        this.scroller = new ValueScroller(context);
        this.rulerView = new RulerView(context);
        this.indicatorView = new View(context);
        this.leftFadeView = new View(context);
        this.rightFadeView = new View(context);
        this.scroller.setBackgroundColor(0);
        this.rulerView.setBackgroundColor(0);
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        linearLayout.setOrientation(0);
        linearLayout.addView(this.rulerView);
        this.scroller.addView(linearLayout);
        this.addView(this.scroller);
        this.addView(this.indicatorView);
        this.addView(this.leftFadeView);
        this.addView(this.rightFadeView);
        this.rightFadeView.setRotation(180.0f);
        if (this.getBackground() == null) {
            this.setBackgroundColor(-16777216);
        }
        this.setCurrentValueIndicatorColor(-256);
    }
    
    public float getCurrentValue() {
        return this.currentValue;
    }
    
    public int getPixelsPerOneValue() {
        return this.pixelsPerValue;
    }
    
    public HorizontalScrollView getScroller() {
        return this.scroller;
    }
    
    public float getValue() {
        return this.value;
    }
    
    public View getValueDividerLineView() {
        return this.rulerView;
    }
    
    public void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final int size = MeasureSpec.getSize(n);
        final int size2 = MeasureSpec.getSize(n2);
        // Child geometry is only rebuilt when the size changes. Later calls to setValue or
        // setPixelsPerOneValue have no effect until the next size change.
        if (size != this.lastMeasuredWidth || size2 != this.lastMeasuredHeight) {
            this.lastMeasuredWidth = size;
            this.lastMeasuredHeight = size2;
            // The ruler is the view width plus value units on each side. For example, 1080 px wide
            // with 12 px per unit and value 45 gives 1080 + 1080 = 2160. Then centerOffset = 540,
            // the scrollX at which value zero sits under the indicator.
            final int n3 = size + (int)Math.ceil(this.pixelsPerValue * this.value * 2.0);
            this.indicatorTop = Math.round(this.lastMeasuredHeight * 0.4f);
            this.centerOffset = n3 / 2.0f - this.lastMeasuredWidth / 2.0f;
            final int dpToPixels = this.dpToPixels(2.0f);
            this.indicatorView.getLayoutParams().width = dpToPixels;
            this.indicatorView.getLayoutParams().height = this.lastMeasuredHeight - this.indicatorTop;
            this.indicatorView.setX(this.lastMeasuredWidth / 2.0f - dpToPixels / 2.0f);
            this.indicatorView.setY(0.0f);
            this.indicatorView.requestLayout();
            this.rulerView.getLayoutParams().width = n3;
            this.rulerView.requestLayout();
            this.rulerView.invalidate();
            // Each fade strip is about 22% of the width. The right strip is rotated 180 degrees so
            // that both fade toward the center.
            final int n4 = (int)(this.lastMeasuredWidth / 4.46423f);
            this.leftFadeView.getLayoutParams().width = n4;
            this.leftFadeView.setX(0.0f);
            this.leftFadeView.requestLayout();
            this.rightFadeView.getLayoutParams().width = n4;
            this.rightFadeView.setX(this.lastMeasuredWidth - n4);
            this.rightFadeView.requestLayout();
        }
    }
    
    public void setBackgroundColor(final int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        // Keeps the edge fades the same color as the background.
        this.setShadowColor(backgroundColor);
    }
    
    public void setCurrentValue(final float n) {
        // Notification is turned off during the programmatic scroll. dispatchValueChange is then
        // called once by hand, so the listener gets exactly one change.
        this.scroller.notifyEnabled = false;
        this.scroller.scrollTo(Math.round(n * this.pixelsPerValue + this.centerOffset), 0);
        this.scroller.dispatchValueChange();
        this.scroller.notifyEnabled = true;
    }
    
    public void setCurrentValueIndicatorColor(final int backgroundColor) {
        this.indicatorView.setBackgroundColor(backgroundColor);
    }
    
    public void setPixelsPerOneValue(final int pixelsPerValue) {
        this.pixelsPerValue = pixelsPerValue;
    }
    
    public void setShadowColor(final int n) {
        final GradientDrawable background = new GradientDrawable();
        background.setGradientType(0);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[] { n, 0 });
        this.leftFadeView.setBackground(background);
        this.rightFadeView.setBackground(background);
    }
    
    public void setValue(final float value) {
        this.value = value;
    }
    
    public void setValueDividerLineColor(final int n) {
        this.rulerView.linePaint.setColor(n);
    }
    
    public void setValueListener(final ValueListener valueListener) {
        this.valueListener = valueListener;
    }
    
    public int dpToPixels(final float n) {
        // Uses densityDpi / 160 and truncates toward zero. For example, 12 dp at 480 dpi gives 36
        // px.
        return (int)(this.getResources().getDisplayMetrics().densityDpi / 160.0f * n);
    }
    
    public interface ValueListener
    {
        void onValueChanged(final float value, final float scrollX);
        
        void onValueSettled(final float value, final float scrollX);
    }
    
    public class RulerView extends View
    {
        public Paint linePaint;
        
        public RulerView(final Context context) {
            super(context);
            (this.linePaint = new Paint()).setStrokeWidth(dpToPixels(1.0f));
            this.linePaint.setColor(-1);
        }
        
        public void onDraw(final Canvas canvas) {
            int n = 0;
            final float n2 = this.getWidth() / 2.0f;
            float n3 = n2;
            float n4 = n2;
            while (true) {
                // Ticks are drawn in pairs from the center outward, stopping when either one would
                // leave the view. Ticks past the ±value range are drawn faint, with alpha 38.
                final float n5 = n * ValueScrollerView.this.pixelsPerValue;
                n3 = n2 + n5;
                n4 = n2 - n5;
                if (n3 > this.getWidth() || n4 < 0.0f) {
                    break;
                }
                float startY = ValueScrollerView.this.indicatorTop;
                int alpha = 127;
                // every fifth line is a longer, fully opaque major tick
                if (n % 5 == 0) {
                    alpha = 255;
                    startY = ValueScrollerView.this.indicatorTop * 0.8f;
                }
                if (n5 > ValueScrollerView.this.value * ValueScrollerView.this.pixelsPerValue) {
                    alpha = 38;
                }
                this.linePaint.setAlpha(alpha);
                final float n6 = this.getHeight() - ValueScrollerView.this.indicatorTop;
                canvas.drawLine(n3, startY, n3, n6, this.linePaint);
                canvas.drawLine(n4, startY, n4, n6, this.linePaint);
                ++n;
            }
            super.onDraw(canvas);
        }
    }
    
    public class ValueScroller extends HorizontalScrollView
    {
        public int scrollDelayMs;
        public boolean notifyEnabled;
        public int lastScrollX;
        public Handler handler;
        /**
         * After a finger lifts, this checks scrollX every scrollDelayMs. It reports onValueSettled
         * only once two checks in a row match, which means the fling has ended.
         */
        public Runnable settleRunnable;
        
        public ValueScroller(final Context context) {
            super(context);
            this.scrollDelayMs = 100;
            this.notifyEnabled = true;
            this.handler = new Handler();
            this.settleRunnable = new Runnable() {
                public void run() {
                    if (lastScrollX - ValueScroller.this.getScrollX() != 0) {
                        lastScrollX = ValueScroller.this.getScrollX();
                        handler.postDelayed(settleRunnable, ValueScroller.this.scrollDelayMs);
                    }
                    else if (ValueScrollerView.this.valueListener != null) {
                        ValueScrollerView.this.valueListener.onValueSettled(currentValue, ValueScroller.this.getScrollX());
                    }
                }
            };
        }
        
        public void dispatchValueChange() {
            // Normalises to -1..1 around centerOffset and clamps, then scales by value. For
            // example, centerOffset 540 and scrollX 810 give 0.5, which with value 45 is 22.5. It
            // divides by zero if centerOffset is 0.
            float value = (this.getScrollX() - ValueScrollerView.this.centerOffset) / ValueScrollerView.this.centerOffset;
            if (value < -1.0f) {
                value = -1.0f;
            }
            else if (value > 1.0f) {
                value = 1.0f;
            }
            ValueScrollerView.this.currentValue = value * ValueScrollerView.this.value;
            if (ValueScrollerView.this.valueListener != null) {
                ValueScrollerView.this.valueListener.onValueChanged(ValueScrollerView.this.currentValue, this.getScrollX());
            }
        }
        
        public void onScrollChanged(final int n, final int n2, final int n3, final int n4) {
            super.onScrollChanged(n, n2, n3, n4);
            if (this.notifyEnabled) {
                this.dispatchValueChange();
            }
        }
        
        public boolean onTouchEvent(final MotionEvent motionEvent) {
            if (motionEvent.getAction() == 1) {
                this.lastScrollX = this.getScrollX();
                this.handler.postDelayed(this.settleRunnable, this.scrollDelayMs);
            }
            else if (motionEvent.getAction() == 0) {
                // A new touch-down cancels any pending settle check.
                this.handler.removeCallbacksAndMessages(null);
            }
            return super.onTouchEvent(motionEvent);
        }
    }
}
