package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that asks its parent not to intercept touches, so a scrolling container does not steal
 * drags from the text.
 */
public class CustomEditText extends AppCompatEditText
{
    public float lastTouchY;
    
    public CustomEditText(final Context context) {
        super(context);
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    /**
     * Text height that overflows the padded content area. It is clamped at 0 when the text fits,
     * so it is the largest valid scrollY.
     */
    public int getMaxYScroll() {
        final int n = this.getLayout().getHeight() - (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());
        if (n < 0) {
            return 0;
        }
        return n;
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            // Action codes follow MotionEvent: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 6 POINTER_UP.
            case 6: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case 2: {
                motionEvent.getRawX();
                final float rawY = motionEvent.getRawY();
                final boolean b = rawY < this.lastTouchY;
                final boolean b2 = rawY > this.lastTouchY;
                // Both branches make the same call, so for every move the parent is kept from
                // intercepting, whether or not the text is at a scroll edge.
                if ((!this.hasFocus() || (!b || this.getScrollY() == this.getMaxYScroll()) && (!b2 || this.getScrollY() == 0))) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case 1: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case 0: {
                motionEvent.getRawX();
                // The Y of the down event is the reference for judging move direction. It is not
                // updated during the move.
                this.lastTouchY = motionEvent.getRawY();
                break;
            }
            case 3: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
