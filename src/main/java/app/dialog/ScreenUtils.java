/*
 * Static screen and permission helpers, plus an instance that caches the screen size and status
 * bar height at construction. The cached values are read once, so they do not follow later
 * rotation or window flag changes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.taltadex.phototovideomaker.mainhelper.PhotoHelperActivity;

public class ScreenUtils {
    public int statusBarHeight;
    public Point screenSize = new Point();

    /**
     * ctx must be an Activity, since getStatusBarHeight casts it.
     */
    public ScreenUtils(Context ctx) {
        this.screenSize = ScreenUtils.getScreenSize(ctx);
        this.statusBarHeight = ScreenUtils.getStatusBarHeight(ctx);
    }

    public static Point getScreenSize(Context ctx) {
        // "window" is the window service key; the size comes from the default display's metrics.
        Display mDisplay = ((WindowManager) ctx.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context ctx) {
        // fullscreen windows have no status bar
        if ((((Activity) ctx).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return 0;
        }
        // Looks up the platform's status_bar_height dimension; an id of 0 means it was not found,
        // and 0 is returned.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean hasLocationPermission(Context ctx) {
        // True only when both location permissions are granted.
        if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean hasStoragePermission(Context ctx) {
        // True only when both read and write permissions are granted.
        if (ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * False when the photos picked for this session are gone (the process was restarted) or the
     * storage permission was taken away; the editor then finishes.
     */
    public static boolean canContinue(Activity activity) {
        return PhotoHelperActivity.previewBitmaps != null && hasStoragePermission(activity);
    }

    public static int dpToPx(float valueInDp, Context context) {
        // The density scale is densityDpi / 160; example: 480 dpi and 8 dp give 3 * 8 = 24 px,
        // rounded to the nearest int.
        return Math.round((((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * valueInDp);
    }

    public static int toArgb(float alpha, float red, float green, float blue) {
        // Components are fractions from 0 to 1, multiplied by 255 and truncated; 0.5 gives 127.
        return Color.argb((int) (alpha * 255.0f), (int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f));
    }
}
