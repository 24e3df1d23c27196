/*
 * Horizontal ruler picker that maps the scroll position of an inner HorizontalScrollView to a
 * value from -value to +value, with a fixed center indicator and edge fades. onMeasure sizes the
 * ruler and computes centerOffset, the scroll X at which the ruler's center sits under the
 * indicator. ValueScroller turns each scroll change into currentValue and reports it, and after a
 * touch ends it polls until scrolling stops before reporting the settled value. RulerView draws
 * ticks outward from its own center, reading value, pixelsPerValue and indicatorTop from the outer
 * view.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ValueScrollerView extends FrameLayout
{
    public float currentValue;
    public ValueListener valueListener;
    /**
     * Ruler spacing between adjacent values, in pixels; 12 dp by default.
     */
    public int pixelsPerValue;
    /**
     * Half of the selectable range: the picker spans -value to +value, 45 by default.
     */
    public float value;
    /**
     * Scroll X at which the ruler center is under the indicator; it maps to a current value of 0.
     */
    public float centerOffset;
    public ValueScroller scroller;
    public View indicatorView;
    public View leftFadeView;
    public View rightFadeView;
    public RulerView rulerView;
    /**
     * Both start negative, which MeasureSpec.getSize never returns, so the first onMeasure always
     * runs the layout branch.
     */
    public int lastMeasuredHeight;
    public int lastMeasuredWidth;
    /**
     * Top inset of the ruler ticks, 40% of the view height; ticks end the same distance above the
     * bottom.
     */
    public int indicatorTop;
    
    public ValueScrollerView(final Context context) {
        super(context);
        this.currentValue = 0.0f;
        this.pixelsPerValue = this.dpToPixels(12.0f);
        this.value = 45.0f;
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
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(this.rulerView);
        this.scroller.addView(linearLayout);
        this.addView(this.scroller);
        this.addView(this.indicatorView);
        this.addView(this.leftFadeView);
        this.addView(this.rightFadeView);
        this.rightFadeView.setRotation(180.0f);
        // The overridden setBackgroundColor also builds the fades from this color, so the fade
        // views must already exist here.
        if (this.getBackground() == null) {
            this.setBackgroundColor(Color.BLACK);
        }
        this.setCurrentValueIndicatorColor(Color.YELLOW);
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
    
    /**
     * Layout is recomputed only when the measured size changes, so setValue and
     * setPixelsPerOneValue do not resize the ruler until the size differs.
     */
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width != this.lastMeasuredWidth || height != this.lastMeasuredHeight) {
            this.lastMeasuredWidth = width;
            this.lastMeasuredHeight = height;
            // The ruler is one view width wider than the full range, so either end can reach the
            // centered indicator. Example: width 1000, 36 px per value and value 45 give 1000 +
            // 3240 = 4240, centerOffset 2120 - 500 = 1620, and a scroll range of 0 to 3240.
            final int rulerWidth = width + (int)Math.ceil(this.pixelsPerValue * this.value * 2.0);
            this.indicatorTop = Math.round(this.lastMeasuredHeight * 0.4f);
            this.centerOffset = rulerWidth / 2.0f - this.lastMeasuredWidth / 2.0f;
            final int indicatorWidth = this.dpToPixels(2.0f);
            this.indicatorView.getLayoutParams().width = indicatorWidth;
            // The indicator runs from y 0 down to where the ruler ticks end.
            this.indicatorView.getLayoutParams().height = this.lastMeasuredHeight - this.indicatorTop;
            this.indicatorView.setX(this.lastMeasuredWidth / 2.0f - indicatorWidth / 2.0f);
            this.indicatorView.setY(0.0f);
            this.indicatorView.requestLayout();
            this.rulerView.getLayoutParams().width = rulerWidth;
            this.rulerView.requestLayout();
            this.rulerView.invalidate();
            // Both fades share one width, 224 px for a 1000 px view; the right fade is rotated 180
            // degrees so its opaque end sits at the right edge.
            final int fadeWidth = (int)(this.lastMeasuredWidth / 4.46423f);
            this.leftFadeView.getLayoutParams().width = fadeWidth;
            this.leftFadeView.setX(0.0f);
            this.leftFadeView.requestLayout();
            this.rightFadeView.getLayoutParams().width = fadeWidth;
            this.rightFadeView.setX(this.lastMeasuredWidth - fadeWidth);
            this.rightFadeView.requestLayout();
        }
    }
    
    /**
     * Also recolors the edge fades so they blend into the new background.
     */
    public void setBackgroundColor(final int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        this.setShadowColor(backgroundColor);
    }
    
    /**
     * Inverts the mapping in dispatchValueChange: with centerOffset 1620 and 36 px per value, 10
     * scrolls to 1980. Notification is paused during scrollTo and then sent once explicitly, so
     * this call gives listeners a single onValueChanged.
     */
    public void setCurrentValue(final float newValue) {
        this.scroller.notifyEnabled = false;
        this.scroller.scrollTo(Math.round(newValue * this.pixelsPerValue + this.centerOffset), 0);
        this.scroller.dispatchValueChange();
        this.scroller.notifyEnabled = true;
    }
    
    public void setCurrentValueIndicatorColor(final int backgroundColor) {
        this.indicatorView.setBackgroundColor(backgroundColor);
    }
    
    public void setPixelsPerOneValue(final int pixelsPerValue) {
        this.pixelsPerValue = pixelsPerValue;
    }
    
    /**
     * The gradient runs from the given color to transparent, left to right, and is shared by both
     * fade views.
     */
    public void setShadowColor(final int color) {
        final GradientDrawable background = new GradientDrawable();
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[] { color, 0 });
        this.leftFadeView.setBackground(background);
        this.rightFadeView.setBackground(background);
    }
    
    public void setValue(final float value) {
        this.value = value;
    }
    
    public void setValueDividerLineColor(final int color) {
        this.rulerView.linePaint.setColor(color);
    }
    
    public void setValueListener(final ValueListener valueListener) {
        this.valueListener = valueListener;
    }
    
    public int dpToPixels(final float dp) {
        // The density scale is densityDpi / 160 and the product is truncated; at 480 dpi, 12 dp
        // gives 36 px.
        return (int)(this.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }
    
    /**
     * onValueChanged fires on every scroll change while notification is enabled and once per
     * setCurrentValue; onValueSettled fires only after a touch ends and scrolling has stopped.
     */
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
            this.linePaint.setColor(Color.WHITE);
        }
        
        /**
         * Draws a tick pair at center plus and minus tick times pixelsPerValue, stopping when a
         * tick would pass the edge; the ruler is symmetric, so both sides stop together.
         */
        public void onDraw(final Canvas canvas) {
            int tick = 0;
            final float centerX = this.getWidth() / 2.0f;
            float rightX = centerX;
            float leftX = centerX;
            while (true) {
                final float offset = tick * ValueScrollerView.this.pixelsPerValue;
                rightX = centerX + offset;
                leftX = centerX - offset;
                if (rightX > this.getWidth() || leftX < 0.0f) {
                    break;
                }
                float startY = ValueScrollerView.this.indicatorTop;
                int alpha = 127;
                // every fifth line is a longer, fully opaque major tick
                if (tick % 5 == 0) {
                    alpha = 255;
                    startY = ValueScrollerView.this.indicatorTop * 0.8f;
                }
                // Ticks past the selectable range, in the extra half view width at each end, are
                // dimmed; with value 45 that starts at tick 46.
                if (offset > ValueScrollerView.this.value * ValueScrollerView.this.pixelsPerValue) {
                    alpha = 38;
                }
                this.linePaint.setAlpha(alpha);
                // Ticks end indicatorTop above the bottom; minor ticks start indicatorTop from the
                // top and major ones 20% higher.
                final float bottomY = this.getHeight() - ValueScrollerView.this.indicatorTop;
                canvas.drawLine(rightX, startY, rightX, bottomY, this.linePaint);
                canvas.drawLine(leftX, startY, leftX, bottomY, this.linePaint);
                ++tick;
            }
            super.onDraw(canvas);
        }
    }
    
    public class ValueScroller extends HorizontalScrollView
    {
        public int scrollDelayMs;
        /**
         * Cleared by setCurrentValue so its own scrollTo does not report through onScrollChanged.
         */
        public boolean notifyEnabled;
        public int lastScrollX;
        public Handler handler;
        public Runnable settleRunnable;
        
        public ValueScroller(final Context context) {
            super(context);
            this.scrollDelayMs = 100;
            this.notifyEnabled = true;
            this.handler = new Handler();
            this.settleRunnable = new Runnable() {
                public void run() {
                    // A scroll X that changed since the last check means a fling is still moving,
                    // so the check repeats after another interval; an unchanged one means
                    // scrolling stopped and the settled value is reported.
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
            // Normalizes scroll X to -1..1 around centerOffset and scales by value; with
            // centerOffset 1620 and value 45, scroll 0 gives -45, 1620 gives 0 and 3240 gives 45.
            // Clamping holds scroll positions beyond that span at the ends.
            float fraction = (this.getScrollX() - ValueScrollerView.this.centerOffset) / ValueScrollerView.this.centerOffset;
            if (fraction < -1.0f) {
                fraction = -1.0f;
            }
            else if (fraction > 1.0f) {
                fraction = 1.0f;
            }
            ValueScrollerView.this.currentValue = fraction * ValueScrollerView.this.value;
            if (ValueScrollerView.this.valueListener != null) {
                ValueScrollerView.this.valueListener.onValueChanged(ValueScrollerView.this.currentValue, this.getScrollX());
            }
        }
        
        public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (this.notifyEnabled) {
                this.dispatchValueChange();
            }
        }
        
        public boolean onTouchEvent(final MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.lastScrollX = this.getScrollX();
                // Starts the settle check from the scroll position at lift-off.
                this.handler.postDelayed(this.settleRunnable, this.scrollDelayMs);
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // A new touch cancels any pending settle check, so onValueSettled is not reported
                // mid-drag.
                this.handler.removeCallbacksAndMessages(null);
            }
            return super.onTouchEvent(motionEvent);
        }
    }
}
