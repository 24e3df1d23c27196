/*
 * Plain holder for the settings of one layer, such as text, font, colours, bounds, rotation,
 * shadow and stroke. Boxed fields start as null so a value never set can be told apart from zero,
 * while primitive fields carry defaults such as format 1 for location and date and editable true.
 */
package app.dialog;

import android.graphics.PointF;
import android.graphics.RectF;

public class LayerSettings {
    public String text;
    public float textSize;
    public RectF bounds;
    public int layerType;
    public String imageName;
    public int maxLength;
    public Integer strokeColor;
    public int textAlignment;
    public boolean isLocationText = false, isDateText = false, editable = true;
    public String fontName = null;
    public Integer maxLines = null;
    public String textPrefix = null;
    public Integer textColor = null;
    public Float rotation = null;
    public int locationFormat = 1;
    public Float strokeWidth = null;
    public Integer fontStyle = null, textBackgroundColor = null;
    public Float lineSpacing = null;
    public Integer shadowColor = null;
    public PointF shadowOffset = null;
    public Float shadowRadius = null;
    public int dateFormat = 1;
    public boolean allCaps = false;
}
