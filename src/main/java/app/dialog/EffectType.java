/*
 * Lists six effect types, each carrying a numeric code, a singular and plural label and an icon
 * drawable. EffectCatalog copies the code into each entry's category; the codes are distinct and
 * range from -958 to 321.
 */
package app.dialog;

import com.taltadex.phototovideomaker.R;

public enum EffectType {
    ANIMATION(-329, "Slide", "Slides", R.drawable.theme_ic),
    PARTICLE(-263, "Effect", "Effects", R.drawable.magic_effect),
    FRAME(-958, "Frame", "Frames", R.drawable.theme_ic),
    FILTER(147, "Filter", "Filters", R.drawable.theme_ic),
    MUSIC(-607, "Music", "Music", R.drawable.music_ic),
    SPEED(321, "Speed", "Speeds", R.drawable.time_total);
    
    public int code;
    public int iconRes;
    public String label;
    public String pluralLabel;

    private EffectType(int code, String label, String pluralLabel, int iconRes) {
        this.code = code;
        this.label = label;
        this.pluralLabel = pluralLabel;
        this.iconRes = iconRes;
    }
}
