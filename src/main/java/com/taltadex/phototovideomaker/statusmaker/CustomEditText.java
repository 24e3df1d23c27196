/*
 * EditText that asks its parent not to intercept touches during a gesture, so drags inside the
 * field scroll its text rather than an enclosing scroll container. ACTION_DOWN stores the raw Y
 * position that the move branch compares against to tell drag direction, and getMaxYScroll
 * supplies the lowest scroll position for that test.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText
{
    /**
     * Raw screen Y of the last ACTION_DOWN; it is not updated during moves, so direction is
     * measured from the touch start.
     */
    public float lastTouchY;
    
    public CustomEditText(final Context context) {
        super(context);
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns how far the text layout extends below the visible content area, clamped at 0: a 500
     * px layout in a 300 px view with 10 px top and bottom padding gives 500 - 280 = 220.
     */
    public int getMaxYScroll() {
        final int overflow = this.getLayout().getHeight() - (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());
        if (overflow < 0) {
            return 0;
        }
        return overflow;
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            // Compares the current raw Y with lastTouchY to find the drag direction before asking
            // the parent not to intercept.
            case MotionEvent.ACTION_MOVE: {
                motionEvent.getRawX();
                final float rawY = motionEvent.getRawY();
                final boolean movingUp = rawY < this.lastTouchY;
                final boolean movingDown = rawY > this.lastTouchY;
                if ((!this.hasFocus() || (!movingUp || this.getScrollY() == this.getMaxYScroll()) && (!movingDown || this.getScrollY() == 0))) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                motionEvent.getRawX();
                this.lastTouchY = motionEvent.getRawY();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
