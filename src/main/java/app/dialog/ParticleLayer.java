/*
 * Sets up two particle surfaces inside a given view: an image view with a new animation drawable
 * beside it, and a web view with a transparent background, touch off and JavaScript on. The
 * remaining fields hold effect names, cycle counters and a default duration of about 2.2 seconds
 * for use outside the constructor.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.CustomWebView;

import shared.util.AnimUtils;
import com.airbnb.lottie.LottieDrawable;

public class ParticleLayer {
    public boolean animated;
    public Context context;
    public String effectName = null;
    public String jsonName = null;
    public boolean loaded = false;
    public LottieDrawable particleEngine;
    public int cycleTicks[];
    public int cycleIndex;
    public int currentCycleTicks;
    public int tickInCycle;
    public ImageView particleView;
    public CustomWebView particleWebView;
    public float durationSeconds = 2.199f;
    public boolean cycleReady;
    public String htmlName = null;

    public ParticleLayer(Context context, View view, boolean animated) {
        this.context = context;
        this.particleView = view.findViewById(R.id.particle_view);
        this.particleEngine = new LottieDrawable();
        this.animated = animated;
        float viewWidth = view.getLayoutParams().width;
        float screenWidth = ScreenUtils.getScreenSize(context).x;
        // A view wider than the screen gets a screen-sized square that is centred and then scaled
        // up to cover it. For width 1440 on a 1080 screen the offset is 720 - 540 = 180 and the
        // scale is about 1.33. The same offset is used for Y.
        if (viewWidth > screenWidth) {
            AnimUtils.setSize(this.particleView, screenWidth, screenWidth);
            float offset = (viewWidth / 2.0f) - (screenWidth / 2.0f);
            this.particleView.setX(offset);
            this.particleView.setY(offset);
            float scale = viewWidth / screenWidth;
            this.particleView.setScaleX(scale);
            this.particleView.setScaleY(scale);
        }
        this.particleWebView = view.findViewById(R.id.particle_web_view);
        this.particleWebView.setTouchEnabled(false);
        this.particleWebView.setBackgroundColor(0);
        this.particleWebView.setWebViewClient(new WebViewClient());
        // Cache and history are wiped before any page loads.
        this.particleWebView.clearCache(true);
        this.particleWebView.clearHistory();
        this.particleWebView.getSettings().setJavaScriptEnabled(true);
        this.particleWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
