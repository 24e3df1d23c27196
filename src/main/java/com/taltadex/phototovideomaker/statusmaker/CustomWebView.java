/*
 * WebView whose touch input can be switched off: while touchEnabled is false, onTouchEvent returns
 * false without passing the event to WebView.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    /**
     * Starts true, so touches reach WebView until setTouchEnabled(false) is called.
     */
    public boolean touchEnabled = true;

    public CustomWebView(Context context) {
        super(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.touchEnabled ? super.onTouchEvent(event) : false;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
