/*
 * Holds one effect sub-item's display and selection flags, resolving its new and paid flags
 * against stored preferences when constructed. The new flag's key joins packId, featureIndex and
 * subIndex; the paid flag depends only on packId.
 */
package app.dialog;

import app.rating.util.Strings;

public class FeatureItemState {
    public int packId;
    public int featureIndex;
    public int subIndex;
    public String name;
    public boolean isNew, isPaid, selected;
    public int iconRes;
    public boolean needsUpdate;

    public FeatureItemState(PreferenceStore prefs, int packId, int featureIndex, int subIndex, String name, int iconRes, boolean isNew, boolean isPaid) {
        this.selected = false;
        this.needsUpdate = false;
        this.packId = packId;
        this.featureIndex = featureIndex;
        this.subIndex = subIndex;
        this.name = name;
        this.iconRes = iconRes;
        this.isNew = isNew;
        this.isPaid = isPaid;


        if (isNew) {
            // When "feature_sub_item_can_be_new" is false, the stored flag is first set to false,
            // so the read below returns false; otherwise the stored flag decides, defaulting to
            // true.
            if (!prefs.preferences.getBoolean("feature_sub_item_can_be_new", false))
                prefs.putBoolean("feature_sub_item_is_new" + packId + featureIndex + subIndex, false);
            this.isNew = prefs.getBoolean("feature_sub_item_is_new" + packId + featureIndex + subIndex, true);
        }

        String key = Strings.builder("store_pack_purchased_").append(Integer.toString(packId)).toString();
        // Once a pack is marked purchased, every item of that pack is treated as free.
        if (prefs.getBoolean(key, false))
            this.isPaid = false;

    }
}
