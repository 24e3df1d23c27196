/*
 * Base player that shows a transition inside a frame of fixed size. setImages shows the first
 * bitmap in a static ImageView and hides and empties the animations container, and
 * showAnimationContainer later swaps which of the two is visible. computeEase maps a time to an
 * eased progress in 0..1, and updateAlpha uses it to fade fadeView in. Subclasses add their own
 * views to the emptied container and position them before the swap, and in looping mode
 * advanceIndex derives the animation type from the image index.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class AnimationPlayer {
    public int animationType;
    public Context context;
    public EaseCurves interpolator;
    public boolean looping = false;
    public ImageView staticImage;
    public ViewGroup animationsContainer;
    public float progress = 0.f;
    public int currentIndex;
    public int count;
    public BitmapUtils bitmapLoader;
    public int viewWidth, viewHeight;
    public ImageView fadeView;

    public AnimationPlayer(Context context, ViewGroup view, int index, int animType) {
        this.context = context;

        bitmapLoader = new BitmapUtils(this.context);

        this.interpolator = new EaseCurves(this.context);

        // Size is read from the parent's layout params, not its measured size, so the parent needs
        // an explicit width and height. MATCH_PARENT or WRAP_CONTENT would arrive here as negative
        // constants.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        animationsContainer = view.findViewById(R.id.animations_container);
        AnimUtils.setSize(animationsContainer, viewWidth, viewHeight);

        staticImage = view.findViewById(R.id.image_when_no_animation);
        AnimUtils.setSize(staticImage, viewWidth, viewHeight);

        animationType = animType;

        // Type -150 turns on looping, in which advanceIndex replaces animationType with one
        // derived from the current image index.
        if (animType == -150) {
            looping = true;
        }

    }

    /**
     * Offsets by half the layout-param size so the view's centre lands on the point. For example,
     * a 100x40 view centred at (200, 100) gets x 150 and y 80.
     */
    public void centerView(View view, float xPos, float yPos) {
        view.setX(xPos - view.getLayoutParams().width / 2.f);
        view.setY(yPos - view.getLayoutParams().height / 2.f);
        view.requestLayout();
    }

    /**
     * fadeView must be set before this is called. Until currTime passes startTime nothing changes,
     * so the view keeps its earlier alpha and visibility.
     */
    public void updateAlpha(float startTime, float duration, float currTime, String easingName) {
        if (currTime > startTime) {
            fadeView.setAlpha(AnimUtils.lerp(0.f, 1.f, computeEase(startTime, duration, currTime, easingName)));
            if (fadeView.getVisibility() == View.GONE) {
                fadeView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Returns 0 until startTime, with a negative start treated as 0. It returns 1 when duration is
     * not positive. Otherwise it takes the elapsed fraction, clamps it to 1 and shapes it by the
     * named easing.
     */
    public float computeEase(float startTime, float duration, float currTime, String easingName) {
        startTime = (startTime <= 0) ? 0 : startTime;

        if (currTime <= startTime) {
            return 0;
        }

        if (duration <= 0.f) {
            return 1;
        }

        // Example: start 1, duration 2 and time 2 give f = 0.5. Then "acc" yields 0.0625, null
        // yields 0.5, and an unrecognised name yields 0.
        float f = (currTime - startTime) / duration;

        f = f >= 1 ? 1 : f;

        float eased;
        // "dec" reads the sampled cubic curve, "acc" is a quartic ease-in, and "accdec" is a
        // cosine ease-in-out. A null name keeps the linear fraction.
        if (easingName != null) {
            if (easingName.equals("dec")) {
                eased = EaseCurves.interpolateCurve(f);
            } else if (easingName.equals("acc")) {
                eased = (float) Math.pow(f, 4);
            } else if (easingName.equals("accdec")) {
                eased = EaseCurves.cosineEase(f);
            }
            else {
                eased = 0;
            }
            eased = (eased > 1) ? 1 : eased;
        } else {
            eased = f;
        }
        return eased;
    }

    /**
     * Records the index and count used by advanceIndex and shows bmp1 statically. Subclasses use
     * the other arguments and fill the container after calling this.
     */
    public void setImages(Bitmap bmp1, Bitmap bmp2, int currIndex, int count, float dir, float by) {
        currentIndex = currIndex;
        this.count = count;

        staticImage.setVisibility(View.VISIBLE);
        staticImage.setImageBitmap(bmp1);

        // Emptying the container here means views added by an earlier call never pile up under the
        // new ones.
        animationsContainer.setVisibility(View.GONE);
        animationsContainer.removeAllViews();
    }

    /**
     * The base version only swaps visibility. Subclasses first place their views for currTime,
     * then call this.
     */
    public void showAnimationContainer(float currTime) {
        if (animationsContainer.getVisibility() == View.GONE || animationsContainer.getVisibility() == View.INVISIBLE) {
            animationsContainer.setVisibility(View.VISIBLE);
        }
        if (staticImage.getVisibility() == View.VISIBLE) {
            staticImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless looping. With max 4, indexes 0 to 5 give types 1, 2, 3, 4, 1, 2. On the
     * last image of a run longer than max, a type of 1 or 2 becomes max - 1, so with count 6 at
     * index 5 the type becomes 3.
     */
    public void advanceIndex(int max) {
        if (looping) {
            animationType = currentIndex % max + 1;
            if (currentIndex == count - 1 && count > max && animationType <= 2 && max > 2) {
                animationType = max - 1;
            }
        }
    }
}
