/*
 * ScrollView that by default does not scroll by itself to bring a focused or requested child on
 * screen, because its computeScrollDeltaToGetChildRectOnScreen override returns 0 unless
 * autoScrollToChild is true.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    /**
     * Starts false in every constructor and is changed only through setAutoScrollToFocusedChild.
     */
    public boolean autoScrollToChild;
    
    public CustomScrollView(final Context context) {
        super(context);
        this.autoScrollToChild = false;
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.autoScrollToChild = false;
    }

    public CustomScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.autoScrollToChild = false;
    }

    /**
     * Calls the ScrollView implementation directly, skipping the override, so this explicit
     * request scrolls the child into view even while automatic scrolling is off.
     */
    public void smoothScrollToChild(final View view) {
        this.smoothScrollBy(0, super.computeScrollDeltaToGetChildRectOnScreen(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom())));
    }
    
    public int computeScrollDeltaToGetChildRectOnScreen(final Rect rect) {
        if (this.autoScrollToChild) {
            return super.computeScrollDeltaToGetChildRectOnScreen(rect);
        }
        return 0;
    }
    
    public boolean getAutoScrollToChildEnabled() {
        return this.autoScrollToChild;
    }
    
    public void setAutoScrollToFocusedChild(final boolean autoScrollToChild) {
        this.autoScrollToChild = autoScrollToChild;
    }
}
