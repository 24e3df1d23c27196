/*
 * Adds a single image view showing the incoming bitmap to the animations container after the
 * parent's setup. Each frame defers wholly to the parent, with no motion of its own.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageTransition extends AnimationPlayer {

    public ImageView imageView;

    public ImageTransition(Context context, ViewGroup viewGroup, int i, int i2) {
        super(context, viewGroup, i, i2);
    }

    @Override
    public void setImages(Bitmap bitmap, Bitmap bitmap2, int i, int i2, float f, float f2) {
        super.setImages(bitmap, bitmap2, i, i2, f, f2);
        this.imageView = new ImageView(this.context);
        this.animationsContainer.addView(this.imageView);
        this.imageView.setImageBitmap(bitmap2);
    }

    @Override
    public void showAnimationContainer(float f) {
        super.showAnimationContainer(f);
    }
}
