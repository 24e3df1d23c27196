/*
 * VideoView that reports each start and pause call to an optional VideoPlayPauseListener, so other
 * UI can follow playback state. The listener runs after the VideoView call completes and is
 * skipped while none is set.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView
{
    public VideoPlayPauseListener playPauseListener;
    
    public MyVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void pause() {
        super.pause();
        if (this.playPauseListener != null) {
            this.playPauseListener.onVideoPause();
        }
    }
    
    public void setOnPlayPauseListener(final VideoPlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }
    
    public void start() {
        super.start();
        if (this.playPauseListener != null) {
            this.playPauseListener.onVideoPlay();
        }
    }
    
    /**
     * Callbacks fire from the start() and pause() overrides of this view.
     */
    public interface VideoPlayPauseListener
    {
        void onVideoPause();
        
        void onVideoPlay();
    }
}
