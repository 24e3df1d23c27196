package app.dialog;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * This class holds plain settings. The boxed fields start as null, so an unset value can be told
 * apart from zero, while the primitive fields carry their own defaults.
 */
public class LayerSettings {
    public String fontName;
    public float textSize;
    public RectF bounds;
    public int alignment;
    public String tag;
    public int gravity;
    public Integer highlightColor;
    public int textColor;
    public boolean locked = false, hidden = false, visible = true;
    public String label = null;
    public Integer backgroundColor = null;
    public String imagePath = null;
    public Integer shadowColor = null;
    public Float opacity = null;
    public int blendMode = 1;
    public Float shadowRadius = null;
    public Integer strokeColor = null, outlineColor = null;
    public Float rotation = null;
    public Integer glowColor = null;
    public PointF offset = null;
    public Float scale = null;
    public int zOrder = 1;
    public boolean animated = false;
}
