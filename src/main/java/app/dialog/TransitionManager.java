/*
 * Gathers the context, an enabled flag, a list of layer settings, a preference store and a frame
 * builder attached to the given view group. The static sharedCache map is one map shared by every
 * instance.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransitionManager {
    public static HashMap<String, String> sharedCache = new HashMap<>();
    public Context context;
    public boolean enabled;
    public List<LayerSettings> settings = new ArrayList<>();
    public PreferenceStore prefs;
    public FrameBuilder frameBuilder;

    public TransitionManager(Context context, ViewGroup viewGroup, boolean enabled) {
        this.context = context;
        this.prefs = new PreferenceStore(context);
        this.frameBuilder = new FrameBuilder(context, viewGroup);
        this.enabled = enabled;
    }
}
