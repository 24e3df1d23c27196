/*
 * Draws a frame's layers into a container view. Each layer settings entry becomes either an asset
 * image or an animated text switcher, sized and styled from design units scaled to the container
 * width. Text starts as the layer's stored text, may be replaced by generated date or location
 * text, then by any edited text in TransitionManager.sharedCache, and is upper-cased last.
 * Editable text layers record their index in addedIndices and get a TextEditClickListener, whose
 * dialog reads addedIndices to match its fields to layers. Each call clears the container and
 * addedIndices before rebuilding, and writes generated text back into the layer objects.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import androidx.core.widget.TextViewCompat;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrameBuilder
{
    /**
     * Holds the frameData indices of editable text layers, in the order they were added. The edit
     * dialog's fields and the save keys are matched to this list by position.
     */
    public List<Integer> addedIndices = new ArrayList<>();

    public Context context;
    /**
     * Container width in pixels, taken from its layout params.
     */
    public float viewWidth;

    public ViewGroup frameContainer;
    /**
     * Pixels per design unit on a 640-unit-wide canvas; a 960-pixel container gives 1.5.
     */
    public float scale;

    public FrameBuilder(Context context, ViewGroup containerView)
    {
        this.context = context;

        frameContainer = containerView.findViewById(R.id.frame_view);

        // Reads the layout-param width, so the container needs an explicit pixel width;
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would make scale negative.
        viewWidth = containerView.getLayoutParams().width;

        int viewHeight = containerView.getLayoutParams().height;
        scale = viewWidth / 640F;
    }

    /**
     * frameColor becomes part of each text cache key, and isPreviewDraw only adds a delayed reset
     * for editable layers. Layers are drawn in list order, each view appended above the previous
     * ones.
     */
    public void buildFrame(PreferenceStore prefs, List<LayerSettings> frameData, int frameId, int frameColor, boolean isPreviewDraw)
    {
        // Clearing both first keeps addedIndices aligned with this build's views only; without it,
        // a rebuild would append duplicate indices and the edit dialog would get extra rows.
        frameContainer.removeAllViews();
        addedIndices.clear();

        for (int i = 0; i < frameData.size(); i++)
        {
            LayerSettings frameLayer = frameData.get(i);

            int layerType = frameLayer.layerType;
            // Layer type 0 is an asset image and 1 is a text layer. Any other value adds nothing.
            if (layerType == 0)
            {
                ImageView imageView = new ImageView(context);
                frameContainer.addView(imageView);

                // Image layers load from the assets folder; for example, imageName "a.png" opens
                // "frames/images/a.png".
                String filePath = new StringBuilder("frames/images/").append(frameLayer.imageName).toString();
                Drawable drawable = null;
                // Any failure opening or decoding the asset is swallowed, leaving drawable null,
                // so the image view is still added but shows nothing.
                try
                {
                    InputStream ims = context.getAssets().open(filePath);
                    drawable = Drawable.createFromStream(ims, null);

                    // The stream is closed only when opening and decoding returned without
                    // throwing; a failed close is only logged.
                    if (ims != null)
                    {
                        try
                        {
                            ims.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Throwable th)
                {

                }

                imageView.setImageDrawable(drawable);
            }
            else if (layerType == 1)
            {
                AnimatedTextSwitcher switcher = new AnimatedTextSwitcher(context, frameContainer);

                // bounds.right and bounds.bottom serve as width and height, not edge coordinates.
                // Example: right 200 at scale 1.5 gives a 300-pixel-wide box.
                int width = Math.round(frameLayer.bounds.right * scale);
                int height = Math.round(frameLayer.bounds.bottom * scale);

                // left and top give the position, scaled but not rounded, since setX and setY take
                // floats.
                float x = frameLayer.bounds.left * scale;
                float y = frameLayer.bounds.top * scale;

                switcher.container.setX(x);
                switcher.container.setY(y);
                switcher.container.getLayoutParams().width = width;
                switcher.container.getLayoutParams().height = height;
                switcher.container.requestLayout();

                // Date layers get the current date or time as text. dateFormat picks the form, and
                // the patterns use the device's default locale.
                if (frameLayer.isDateText)
                {
                    String data;

                    // Formats 1 to 5 each give one part of the date: 1 the year as plain digits, 2
                    // the full month name, 3 the full weekday name, 4 the abbreviated month name,
                    // 5 the day of the month without a leading zero.
                    if (frameLayer.dateFormat == 1)
                    {
                        data = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
                    }
                    else if (frameLayer.dateFormat == 2)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                        data = sdf.format(Calendar.getInstance().getTime());
                    }
                    else if (frameLayer.dateFormat == 3)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                        data = sdf.format(Calendar.getInstance().getTime());
                    }
                    else if (frameLayer.dateFormat == 4)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                        data = sdf.format(Calendar.getInstance().getTime());
                    }
                    else if (frameLayer.dateFormat == 5)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("d");
                        data = sdf.format(Calendar.getInstance().getTime());
                    }
                    else if (frameLayer.dateFormat == FrameBuilder.DATA_LAYER_1 || frameLayer.dateFormat == FrameBuilder.DATA_LAYER_2 || frameLayer.dateFormat == FrameBuilder.DATA_LAYER_3 || frameLayer.dateFormat == FrameBuilder.DATA_LAYER_4)
                    {
                        // DATA_LAYER_1..4 share values 101/102 with DATA_LAYER_5/6. This chain
                        // compares dateFormat, while the location switch compares locationFormat.
                        String sdfType = "dd-mm-yyyy";

                        if (frameLayer.dateFormat == FrameBuilder.DATA_LAYER_1)
                        {
                            sdfType = "MMM dd yyyy";
                        }
                        else if (frameLayer.dateFormat == FrameBuilder.DATA_LAYER_2)
                        {
                            sdfType = "MMMM yyyy";
                        }
                        else if (frameLayer.dateFormat == FrameBuilder.DATA_LAYER_3)
                        {
                            // HH is a 24-hour clock and hh a 12-hour clock without an AM or PM
                            // marker, which format 301 supplies on its own.
                            sdfType = "HH:mm";
                        }
                        else if (frameLayer.dateFormat == FrameBuilder.DATA_LAYER_4)
                        {
                            sdfType = "hh:mm";
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat(sdfType);
                        data = sdf.format(Calendar.getInstance().getTime());
                    }
                    else if (frameLayer.dateFormat == 301)
                    {
                        // Calendar.AM is 0, so any other value shows "PM".
                        data = Calendar.getInstance().get(Calendar.AM_PM) == 0 ? "AM" : "PM";
                    }
                    else if (frameLayer.dateFormat == 401)
                    {
                        // The hour is found by formatting "HH" and parsing it back, giving 0 to
                        // 23. For example, 21 falls outside every range and gives "Night", as does
                        // 3.
                        Calendar now = Calendar.getInstance();
                        SimpleDateFormat formatter = new SimpleDateFormat("HH");
                        String time = formatter.format(now.getTime());
                        int hour = Integer.parseInt(time);

                        if (hour >= 5 && hour < 12)
                        {
                            data = "Morning";
                        }
                        else if (hour >= 12 && hour < 17)
                        {
                            data = "Afternoon";
                        }
                        else if (hour >= 17 && hour < 21)
                        {
                            data = "Evening";
                        }
                        else
                        {
                            data = "Night";
                        }
                    }
                    else
                    {
                        // Any unrecognised dateFormat shows the literal "Time".
                        data = "Time";
                    }

                    // The generated text overwrites the stored text of the layer object in
                    // frameData, so it stays on that object after this call.
                    frameLayer.text = data;

                    // textPrefix goes first. Example: "Happy" plus "Monday" gives "Happy
                    // Monday".
                    if (frameLayer.textPrefix != null)
                    {
                        frameLayer.text = frameLayer.textPrefix + " " + frameLayer.text;
                    }
                }

                // Location layers build their text from the saved place fields. An unknown
                // locationFormat yields no keys and keeps the existing text.
                if (frameLayer.isLocationText)
                {
                    // preference keys that make up the location text
                    int type = frameLayer.locationFormat;
                    // Keys are read in list order and joined, so their order here sets the order
                    // of parts in the text.
                    List<String> keys = new ArrayList<>();
                    switch (type)
                    {
                        case DATA_LAYER_5:
                        {
                            keys.add("place_locality");
                            break;
                        }
                        case DATA_LAYER_6:
                        {
                            keys.add("place_address_line");
                            keys.add("place_admin_area");
                            break;
                        }
                        case DATA_LAYER_7:
                        {
                            keys.add("place_locality");
                            keys.add("place_country");
                            break;
                        }
                        case DATA_LAYER_8:
                        {
                            keys.add("place_address_line");
                            keys.add("place_country");
                            break;
                        }
                        case DATA_LAYER_9:
                        {
                            keys.add("place_thoroughfare");
                            keys.add("place_locality");
                            break;
                        }
                        case DATA_LAYER_10:
                        {
                            keys.add("place_address_line");
                            keys.add("place_locality");
                            break;
                        }
                        case DATA_LAYER_11:
                        {
                            keys.add("place_address_line");
                            keys.add("place_admin_area");
                            keys.add("place_country_code");
                            break;
                        }
                        case DATA_LAYER_12:
                        {
                            keys.add("place_thoroughfare");
                            break;
                        }
                        case DATA_LAYER_13:
                        {
                            keys.add("place_admin_area");
                            keys.add("place_country_code");
                            break;
                        }
                    }

                    String locationText = "";
                    for (int j = 0; j < keys.size(); j++)
                    {
                        // A key with no saved value returns the sentinel and is skipped, and saved
                        // values are joined with ", ". Example: locality "Paris" and country
                        // "France" give "Paris, France"; with the country missing, just "Paris".
                        String val = prefs.getString(keys.get(j), "no_saved_value_found");
                        if (!val.equals("no_saved_value_found"))
                        {
                            if (locationText.length() == 0)
                            {
                                locationText = locationText + val;
                            }
                            else
                            {
                                locationText = locationText + ", " + val;
                            }
                        }
                    }

                    // The text is replaced only if it is non-empty and fits within maxLength
                    // characters. Example: maxLength 12 rejects "Paris, France" (13).
                    if (locationText.length() > 0 && locationText.length() <= frameLayer.maxLength)
                    {
                        frameLayer.text = locationText;
                    }
                }

                // Edited text saved by the dialog overrides both stored and generated text. The
                // numbers are concatenated as decimal strings, so frameId 3, frameColor 2 and
                // layer 5 give "frame_text325", the same key DialogSaveListener builds.
                String textKey = "frame_text" + frameId + frameColor + i;
                if (TransitionManager.sharedCache.containsKey(textKey))
                {
                    frameLayer.text = TransitionManager.sharedCache.get(textKey);
                }

                // Applied after the cache lookup, so edited text is upper-cased too, while the
                // cached value itself stays as typed.
                if (frameLayer.allCaps)
                {
                    frameLayer.text = frameLayer.text.toUpperCase();
                }

                switcher.textView.setText(frameLayer.text);

                Typeface typeface;
                Integer fontType = frameLayer.fontStyle;
                // A null fontStyle means font variant 0.
                if (fontType == null)
                {
                    typeface = FontLoader.load(context, frameLayer.fontName, 0);
                }
                else
                {
                    typeface = FontLoader.load(context, frameLayer.fontName, fontType);
                }

                switcher.textView.setTypeface(typeface);

                // Scaled and rounded to whole pixels; textSize 20 at scale 1.5 gives 30.
                int textSize = Math.round(frameLayer.textSize * scale);
                // Auto-sizing picks from these presets to fit the switcher's box; a size of 4
                // gives {4, 3, 2, 1}.
                int[] presetSizes = new int[textSize];

                int size = textSize;

                // descending preset sizes, from the text size down to 1
                for (int j = 0; j < textSize; j++)
                {
                    presetSizes[j] = size;
                    size--;
                }

                switcher.textView.setTextSize(textSize);
                // The presets are passed with unit 0, TypedValue.COMPLEX_UNIT_PX, so they are
                // pixel sizes.
                TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(switcher.textView, presetSizes, 0);

                switcher.textView.setTextColor(frameLayer.textColor);
                switcher.textView.setTextAlignment(frameLayer.textAlignment);

                // A null rotation leaves the container's current rotation in place.
                if (frameLayer.rotation != null)
                {
                    switcher.container.setRotation(frameLayer.rotation);
                }

                // Neither field set means a single line. Only maxLines set means that many lines.
                // If lineSpacing is set, maxLines is left unchanged.
                if (frameLayer.maxLines != null || frameLayer.lineSpacing != null)
                {
                    if (frameLayer.maxLines != null && frameLayer.lineSpacing == null)
                    {
                        switcher.textView.setMaxLines(frameLayer.maxLines);
                    }
                }
                else
                {
                    switcher.textView.setMaxLines(1);
                }

                if (frameLayer.lineSpacing != null)
                {
                    // Added as extra pixels between lines with multiplier 1, so the font's own
                    // line height is kept.
                    float lineSpacing = frameLayer.lineSpacing * scale;

                    switcher.textView.setLineSpacing(lineSpacing, 1F);
                }

                if (frameLayer.textBackgroundColor != null)
                {
                    switcher.textView.setTextBackgroundColor(frameLayer.textBackgroundColor);
                    // The extra length scales with the frame: 15 at scale 1.5.
                    switcher.textView.setTextBackgroundExtraOutsideLength(scale * 10F);
                }

                // A shadow needs its color, offset and radius all set; otherwise none is applied.
                if (frameLayer.shadowColor != null && frameLayer.shadowOffset != null && frameLayer.shadowRadius != null)
                {
                    float radii = frameLayer.shadowRadius * scale;
                    float dx = frameLayer.shadowOffset.x * scale;
                    float dy = frameLayer.shadowOffset.y * scale;

                    int color = frameLayer.shadowColor;

                    if (radii == 0F)
                    {
                        // no blur radius: keep the offset and color without a shadow layer
                        switcher.textView.mShadowDx = dx;
                        switcher.textView.mShadowDy = dy;
                        switcher.textView.mShadowColor = color;
                    }
                    else
                    {
                        switcher.textView.setShadowLayer(radii, dx, dy, color);
                    }
                }

                // A stroke needs both color and width, and both are written straight onto the text
                // view's fields.
                if (frameLayer.strokeColor != null && frameLayer.strokeWidth != null)
                {
                    int strokeColor = frameLayer.strokeColor;
                    // Half the scaled width, negated. Example: strokeWidth 4 at scale 1.5 gives
                    // -3.
                    float strokeWidth = -(frameLayer.strokeWidth * scale) * 0.5F;

                    switcher.textView.mStrokeColor = strokeColor;
                    switcher.textView.mStrokeWidth = strokeWidth;
                }

                // Descent minus ascent is the full font line height, since ascent is negative.
                float maxHeight = switcher.textView.getPaint().getFontMetrics().descent - switcher.textView.getPaint().getFontMetrics().ascent;
                // The amount the line height exceeds the text size, plus any amount the text size
                // exceeds the box height, is trimmed by equal negative top and bottom padding.
                // Example: line height 47, text size 40 and box 50 give 7, so padding is -4 on
                // each side.
                float textHeight = maxHeight - textSize;

                if (textSize > height)
                {
                    textHeight += (textSize - height);
                }

                if (textHeight > 0)
                {
                    int padding = -Math.round((textHeight / 2F));

                    switcher.textView.setPadding(0, padding, 0, padding);
                }

                // Only editable layers get the click listener. The tag stores the layer index that
                // the click listener reads back.
                if (frameLayer.editable)
                {
                    // Indices are added in ascending layer order, which the dialog's rows and
                    // saved keys follow by position.
                    addedIndices.add(i);
                    switcher.textView.setTag(i);

                    // The listener keeps this builder, prefs, frameData and frameColor so that
                    // saving can call buildFrame again with the same arguments.
                    switcher.textView.setOnClickListener(new TextEditClickListener(FrameBuilder.this, prefs, frameData, switcher, frameId, frameColor));

                    if (isPreviewDraw)
                    {
                        // For a preview draw, the reset is first posted to the container's queue
                        // and then delayed a further 250 ms, so it starts only after the current
                        // pass through the message queue.
                        frameContainer.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new Handler().postDelayed(new ResetRunnable(switcher), 250L);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Values matched against dateFormat.
     */
    private static final int DATA_LAYER_1 = 101;
    private static final int DATA_LAYER_2 = 102;
    private static final int DATA_LAYER_3 = 201;
    private static final int DATA_LAYER_4 = 202;

    /**
     * Cases of the locationFormat switch, running from 101 to 109.
     */
    private static final int DATA_LAYER_5 = 101;
    private static final int DATA_LAYER_6 = 102;
    private static final int DATA_LAYER_7 = 103;
    private static final int DATA_LAYER_8 = 104;
    private static final int DATA_LAYER_9 = 105;
    private static final int DATA_LAYER_10 = 106;
    private static final int DATA_LAYER_11 = 107;
    private static final int DATA_LAYER_12 = 108;
    private static final int DATA_LAYER_13 = 109;
}
