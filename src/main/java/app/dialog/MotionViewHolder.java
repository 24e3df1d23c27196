package app.dialog;

import android.content.Context;
import android.view.View;

import com.taltadex.phototovideomaker.R;

import f.u.z;

public class MotionViewHolder {
    public float alpha;
    public TileRect callback;
    public View motionView;
    public float offsetY;
    public float pivotX;
    public float pivotY;
    public float progress;
    public float rotation;
    public float scale;
    public int height;
    public int width;
    public boolean visible = true;

    public MotionViewHolder(Context context, View view) {
        this.motionView = view.findViewById(R.id.motion_view);
        // These are the raw layout-param values, so they can be MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) rather than pixels.
        this.width = view.getLayoutParams().width;
        this.height = view.getLayoutParams().height;
        z.a(this.motionView, (float) this.width, (float) this.height);
    }
}
