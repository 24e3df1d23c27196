/*
 * Observer that forwards each Boolean it receives to an ImagePickerActivity; the type fixed at
 * construction picks how the value is applied.
 */
package unnamed;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;

import androidx.lifecycle.Observer;

public final class ImagePickerCallback<T> implements Observer {
    /**
     * Only 0 and 1 are handled by onChanged.
     */
    public final int type;
    public final Object target;

    // type 0 stores the value in the activity's field B, type 1 passes it to ImagePickerActivity.a
    @Override
    public final void onChanged(Object it) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                // Throwing null raises a NullPointerException for any other type.
                throw null;
            } else {
                Boolean value = (Boolean)it;
                ImagePickerActivity activity = (ImagePickerActivity)this.target;
                // Unboxing here throws a NullPointerException if the observed value is null.
                ImagePickerActivity.a(activity, (boolean)value);
            }
        } else {
            Boolean value = (Boolean)it;
            ImagePickerActivity activity = (ImagePickerActivity)this.target;
            activity.B = value;
        }
    }

    public ImagePickerCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
