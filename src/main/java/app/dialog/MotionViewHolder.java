/*
 * Finds a view's motion_view child and sizes it to that view's layout width and height, so those
 * layout params must already be set. The remaining fields are motion state, such as start position
 * and scale, target, progress, elapsed time and visibility, left for other code to drive.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class MotionViewHolder {
    public float startScaleX;
    public TileRect target;
    public View motionView;
    public float startScaleY;
    public float startX;
    public float startY;
    public float progress;
    public float elapsed;
    public float lastProgress;
    public int height;
    public int width;
    public boolean visible = true;

    public MotionViewHolder(Context context, View view) {
        this.motionView = view.findViewById(R.id.motion_view);
        this.width = view.getLayoutParams().width;
        this.height = view.getLayoutParams().height;
        AnimUtils.setSize(this.motionView, (float) this.width, (float) this.height);
    }
}
