/*
 * Sweeps six thin diagonal bands across the view. Each band holds an inner square in which blurred
 * halves of the old image sit over a blurred new image. Bands 0 to 2 run one way and bands 3 to 5
 * the other. Once the input passes 0.45 the halves part, the base image switches to the new
 * bitmap, and two large diagonal panels carrying the sharp old image slide apart. setImages builds
 * every view and tags the inner ones by string; showAnimationContainer finds them by tag each
 * frame, so tags and nesting must match in both methods.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class SurgeTransition extends AnimationPlayer {

    public ImageView imageOne;
    public FrameLayout layoutOne;
    public ImageView imageMain;
    public Bitmap bitmapNew;
    public ImageView imageTwo;
    public FrameLayout layoutTwo;
    public float diagonal;
    public RenderScriptHelper blurHelper;
    public FrameLayout[] frames;
    public int frameCount = 6;

    public SurgeTransition(Context context, ViewGroup viewGroup, int i, int i2) {
        super(context, viewGroup, i, i2);
        this.blurHelper = new RenderScriptHelper(context);
    }

    @Override
    public void setImages(Bitmap bitmap, Bitmap bitmap2, int i, int i2, float f, float f2) {
        super.setImages(bitmap, bitmap2, i, i2, f, f2);
        // The view's diagonal, e.g. 300 for a 180x240 view. A square of this size still spans the
        // whole view when turned 45 degrees.
        this.diagonal = (float) Math.sqrt(Math.pow((double) this.viewWidth, 2.0d) + Math.pow((double) this.viewHeight, 2.0d));
        this.bitmapNew = bitmap2;
        this.imageMain = new ImageView(this.context);
        this.animationsContainer.addView(this.imageMain);
        // Starts on the old image; showAnimationContainer switches it to bitmapNew once the input
        // passes 0.45.
        this.imageMain.setImageBitmap(bitmap);
        this.layoutTwo = new FrameLayout(this.context);
        this.animationsContainer.addView(this.layoutTwo);
        AnimUtils.setSize(this.layoutTwo, this.diagonal, this.diagonal);
        // The panel is turned -45 degrees and its image +45 back, so the picture stays upright
        // while the panel's edge runs diagonally.
        this.layoutTwo.setRotation(-45.0f);
        this.imageTwo = new ImageView(this.context);
        this.layoutTwo.addView(this.imageTwo);
        AnimUtils.setSize(this.imageTwo, (float) this.viewWidth, (float) this.viewHeight);
        this.imageTwo.setRotation(45.0f);
        this.imageTwo.setImageBitmap(bitmap);
        this.layoutOne = new FrameLayout(this.context);
        this.animationsContainer.addView(this.layoutOne);
        AnimUtils.setSize(this.layoutOne, this.diagonal, this.diagonal);
        this.layoutOne.setRotation(-45.0f);
        this.imageOne = new ImageView(this.context);
        this.layoutOne.addView(this.imageOne);
        AnimUtils.setSize(this.imageOne, (float) this.viewWidth, (float) this.viewHeight);
        this.imageOne.setRotation(45.0f);
        this.imageOne.setImageBitmap(bitmap);
        // The blur happens after both panels have taken the sharp old bitmap, so only the bands
        // show blurred copies.
        bitmap = this.blurHelper.blur(bitmap, 4.0f);
        bitmap2 = this.blurHelper.blur(bitmap2, 4.0f);
        this.frames = new FrameLayout[this.frameCount];
        for (i = 0; i < this.frameCount; i++) {
            this.frames[i] = new FrameLayout(this.context);
            this.animationsContainer.addView(this.frames[i]);
            // Bands 1 and 4 are 1.2 times the diagonal long and the rest 1.4 times, each 7 percent
            // as tall as it is long. A diagonal of 300 gives 420 by 29.4 or 360 by 25.2.
            f = 1.4f;
            if (i == 1 || i == 4) {
                f = 1.2f;
            }
            f *= this.diagonal;
            AnimUtils.setSize(this.frames[i], f, f * 0.07f);
            this.frames[i].setRotation(-45.0f);
            FrameLayout frameLayout = new FrameLayout(this.context);
            this.frames[i].addView(frameLayout);
            // The inner square is as tall as the band is long, so the band shows only a thin slice
            // of it. f2 is that square's diagonal: a side of 420 gives half 210 and f2 about 297.
            AnimUtils.setSize(frameLayout, f, f);
            frameLayout.setTag("main_container_in_surge_view");
            float half = f / 2.0f;
            double d = (double) half;
            double pow = Math.pow(d, 2.0d);
            f2 = (float) Math.sqrt(Math.pow(d, 2.0d) + pow);
            ImageView imageView = new ImageView(this.context);
            frameLayout.addView(imageView);
            AnimUtils.setSize(imageView, f2, f2);
            // The new image is centred in the square and turned back 45 degrees, so it reads
            // upright inside the tilted band.
            centerView(imageView, half, half);
            imageView.setRotation(45.0f);
            imageView.setTag("coming_image_view_in_main_container");
            imageView.setImageBitmap(bitmap2);
            // Two half-height holders cover the square's top and bottom halves with the old image.
            // They sit above the new image, added earlier, and parting them reveals it.
            FrameLayout frameLayout2 = new FrameLayout(this.context);
            frameLayout.addView(frameLayout2);
            AnimUtils.setSize(frameLayout2, f, half);
            frameLayout2.setTag("present_image_upper_part_holder_in_main_container");
            ImageView imageView2 = new ImageView(this.context);
            frameLayout2.addView(imageView2);
            AnimUtils.setSize(imageView2, f2, f2);
            imageView2.setRotation(45.0f);
            imageView2.setTag("present_image_upper_part");
            imageView2.setImageBitmap(bitmap);
            FrameLayout frameLayout3 = new FrameLayout(this.context);
            frameLayout.addView(frameLayout3);
            AnimUtils.setSize(frameLayout3, f, half);
            frameLayout3.setTag("present_image_lower_part_holder_in_main_container");
            ImageView imageView3 = new ImageView(this.context);
            frameLayout3.addView(imageView3);
            AnimUtils.setSize(imageView3, f2, f2);
            imageView3.setRotation(45.0f);
            imageView3.setTag("present_image_lower_part");
            imageView3.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showAnimationContainer(float f) {
        // Bands use the raw input. Their computeEase start is 0 for bands 0 and 3, 0.06 for 1 and
        // 4 and 0.12 for 2 and 5, so neighbouring bands trail one another.
        this.progress = f;
        float f2;
        for (int i = 0; i < this.frameCount; i++) {
            if (i == 0 || i == 3) {
                f2 = 0.0f;
            } else {
                f2 = (i == 2 || i == 5) ? 0.12f : 0.06f;
            }
            float eased = computeEase(f2, 0.88f, this.progress, "accdec");
            f2 = this.frames[i].getLayoutParams().height;
            // sqrt(h*h/2) is h/sqrt(2), so a band 29.4 high gives about 20.8. Its centre then runs
            // along the diagonal from -20.8 to viewWidth + 20.8; bands 3 to 5 go in reverse.
            float sqrt = (float) Math.sqrt(Math.pow((double) f2, 2.0d) / 2.0d);
            float f3 = -sqrt;
            float f4 = ((float) this.viewWidth) + sqrt;
            float b = AnimUtils.lerp(f3, f4, eased);
            if (i > 2) {
                b = AnimUtils.lerp(f4, f3, eased);
            }
            centerView(this.frames[i], b, b);
            View frameLayout = this.frames[i].findViewWithTag("main_container_in_surge_view");
            // The inner square slides across its band from the band's height to minus its own
            // height, reversed for bands 3 to 5, so the visible slice sweeps over the picture.
            f4 = (float) this.frames[i].getLayoutParams().height;
            f3 = (float) (-frameLayout.getLayoutParams().height);
            b = AnimUtils.lerp(f4, f3, eased);
            if (i > 2) {
                b = AnimUtils.lerp(f3, f4, eased);
            }
            frameLayout.setY(b);
        }
        // The split of the halves and the slide of the panels share this one eased value, which
        // starts at 0.45, the same point where the base image swaps.
        float splitProgress = computeEase(0.45f, 0.22000001f, this.progress, "accdec");
        // The tag marks the swap as done, so setImageBitmap runs only once per imageMain.
        if (f > 0.45f && this.imageMain.getTag() == null) {
            this.imageMain.setImageBitmap(this.bitmapNew);
            this.imageMain.setTag("new_image_set");
        }
        for (int i = 0; i < this.frameCount; i++) {
            View frameLayout2 = this.frames[i].findViewWithTag("main_container_in_surge_view");
            View frameLayout3 = frameLayout2.findViewWithTag("present_image_upper_part_holder_in_main_container");
            View imageView = frameLayout3.findViewWithTag("present_image_upper_part");
            View frameLayout4 = frameLayout2.findViewWithTag("present_image_lower_part_holder_in_main_container");
            View imageView2 = frameLayout4.findViewWithTag("present_image_lower_part");
            // The upper holder moves up by its height while its image moves down by that much, so
            // the picture stays put as the holder's edge slides away. The lower holder moves from
            // the square's middle to its bottom while its image moves up by the same amount.
            frameLayout3.setY(AnimUtils.lerp(0.0f, (float) (-frameLayout3.getLayoutParams().height), splitProgress));
            centerView(imageView, ((float) frameLayout3.getLayoutParams().width) / 2.0f, AnimUtils.lerp((float) frameLayout3.getLayoutParams().height, ((float) frameLayout3.getLayoutParams().height) * 2.0f, splitProgress));
            frameLayout4.setY(AnimUtils.lerp(((float) frameLayout2.getLayoutParams().width) / 2.0f, (float) frameLayout2.getLayoutParams().width, splitProgress));
            centerView(imageView2, ((float) frameLayout4.getLayoutParams().width) / 2.0f, AnimUtils.lerp(0.0f, (float) (-frameLayout4.getLayoutParams().height), splitProgress));
        }
        // The panels part along the diagonal. layoutTwo's centre moves up-left by half the view
        // height and layoutOne's moves from (viewWidth, viewWidth) down-right by half the width,
        // while each image shifts the opposite way inside its panel by half the diagonal.
        f2 = AnimUtils.lerp(0.0f, ((float) (-this.viewHeight)) / 2.0f, splitProgress);
        centerView(this.layoutTwo, f2, f2);
        f2 = this.diagonal;
        centerView(this.imageTwo, f2 / 2.0f, AnimUtils.lerp(f2, (f2 / 2.0f) + f2, splitProgress));
        f2 = AnimUtils.lerp((float) this.viewWidth, (((float) this.viewWidth) / 2.0f) + ((float) this.viewWidth), splitProgress);
        centerView(this.layoutOne, f2, f2);
        f2 = this.diagonal;
        centerView(this.imageOne, f2 / 2.0f, AnimUtils.lerp(0.0f, (-f2) / 2.0f, splitProgress));
        // The parent's frame handling runs after all bands and panels are placed.
        super.showAnimationContainer(f);
    }
}
