/*
 * Loads an image file into an ImageView with Glide, center-cropped and kept in the disk cache in
 * every form, then gives the view a white background once the bitmap is ready. Any exception
 * thrown while building the request is swallowed.
 */
package slideshow.status.core.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Loads a file into an ImageView, as PhotoHelperActivity.loadImage does.
 */
public class BitmapUtils {
    public static void loadImage(final ImageView imageView, String path) {
        try {
            Glide.with(imageView).asBitmap().load(new File(path)).apply(new RequestOptions().override(0).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Bitmap>() {
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Runs on success only; returning false lets Glide still put the bitmap into
                    // the view.
                    imageView.setBackgroundColor(Color.WHITE);
                    return false;
                }

                public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's normal handling, such as an
                    // error drawable if one is set.
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
        }
    }
}
