/*
 * Finds the lock notification item inside the given container, keeps its feature name and message
 * views, makes the message auto-size uniformly from preset sizes, and hides the item. All work
 * happens in the constructor, which sets initialized last.
 */
package app.dialog;

import androidx.core.widget.TextViewCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;

public class LockNotificationView {
    public Activity act;
    public Context ctx;
    public View container;

    public int levels[];

    public View lockedItem;
    public TextView featureName, messageText;

    public boolean initialized;

    public LockNotificationView(Activity activity, View animationContainer) {
        this.act = activity;
        ctx = activity;

        Point screenSize = new Point();
        ScreenUtils.getScreenSize(activity);

        ScreenUtils.getStatusBarHeight(activity);

        container = animationContainer;

        // The container's layout must hold these ids; a missing view makes the calls on
        // messageText below throw NullPointerException.
        lockedItem = container.findViewById(R.id.item_lock_notification);
        featureName = lockedItem.findViewById(R.id.noti_locked_feature_name);
        messageText = lockedItem.findViewById(R.id.noti_locked_message);

        // levels holds 1, 2 ... 14, passed to TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes together with the dip unit.
        levels = new int[14];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = i+1;
        }

        // Set the auto-size configuration
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(messageText, levels, TypedValue.COMPLEX_UNIT_DIP);

        // GONE rather than INVISIBLE, so the hidden item takes no layout space.
        lockedItem.setVisibility(View.GONE);

        initialized = true;
    }
}
