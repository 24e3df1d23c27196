/*
 * Draws text in up to four layers, bottom to top: per-line background boxes, a shadow copy, the
 * normal text, and an outline stroke. The shadow and the stroke are drawn from their own
 * StaticLayouts. These are built with the view's width, spacing and alignment, then centred
 * vertically. Offsets and stroke width grow with the text size through baseTextSize.
 */
package app.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokedTextView extends AppCompatTextView {

    public Integer mShadowColor = null;
    public Float mShadowDx = null;
    public Float mShadowDy = null;

    public Integer mBackgroundColor = null;
    public Float mBackgroundPadding = null;

    public Integer mStrokeColor = null;
    public Float mStrokeWidth = null;
    /**
     * Holds the last size passed to setTextSize. onDraw divides the current text size by it to
     * scale the shadow offset and stroke width.
     */
    public float baseTextSize;

    public StrokedTextView(Context context) {
        super(context);
    }

    /**
     * Lays out the current text with the given paint to the view's width. The caller's copy of the
     * paint, such as one set to stroke style or another colour, then lines up with the text
     * TextView draws itself.
     */
    public final StaticLayout createLayout(TextPaint paint) {
        CharSequence text = getText();
        int width = getWidth();
        float spacingMultiplier = getLineSpacingMultiplier();
        float spacingExtra = getLineSpacingExtra();
        boolean includepad = getIncludeFontPadding();
        // Alignment is centred unless the view uses start or end text alignment.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

        if (getTextAlignment() == android.view.View.TEXT_ALIGNMENT_VIEW_START) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (getTextAlignment() == android.view.View.TEXT_ALIGNMENT_VIEW_END) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        // Below API 23 the older constructor is used. From API 23 the builder is used, which also
        // takes the view's break strategy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new StaticLayout(text, paint, width, alignment, spacingMultiplier, spacingExtra, includepad);
        } else {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(spacingExtra, spacingMultiplier)
                    .setIncludePad(includepad);
            builder.setBreakStrategy(getBreakStrategy());
            return builder.build();
        }
    }

    public void setTextBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public int getTextBackgroundColor() {
        // 0 (transparent) until a background colour is set.
        return mBackgroundColor != null ? mBackgroundColor : 0;
    }

    public void setTextBackgroundExtraOutsideLength(float padding) {
        mBackgroundPadding = padding;
    }

    public float getTextBackgroundExtraOutsideLength() {
        return mBackgroundPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For example, a base size of 40 px with a current size of 80 px gives a scale of 2, which
        // doubles the shadow offset and the stroke width.
        float scale = getTextSize() / baseTextSize;
        if (mBackgroundColor != null) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(mBackgroundColor);
            backgroundPaint.setAntiAlias(true);

            StaticLayout staticLayout = createLayout(getPaint());
            // Each line gets its own box, from that line's left to right edge, so lines of
            // different lengths get boxes of different widths.
            for (int i = 0; i < getLineCount(); i++) {
                float left = staticLayout.getLineLeft(i);
                float right = staticLayout.getLineRight(i);

                Rect bounds = new Rect();
                getLineBounds(i, bounds);

                // The bottom leaves out the extra line spacing, except on the last line. The top
                // is one font line height above the bottom.
                float bottom = bounds.bottom - getLineSpacingExtra();
                if (i == getLineCount() - 1) bottom = bounds.bottom;
                float top = bottom - getPaint().getFontMetricsInt(null);

                // The padding grows the box by the same amount on all four sides.
                if (mBackgroundPadding != null) {
                    left -= mBackgroundPadding;
                    top -= mBackgroundPadding;
                    right += mBackgroundPadding;
                    bottom += mBackgroundPadding;
                }

                // Empty text draws no boxes.
                if (getText().length() > 0) canvas.drawRect(new RectF(left, top, right, bottom), backgroundPaint);
            }
        }
        if (mShadowDx != null && mShadowDy != null && mShadowColor != null) {
            TextPaint shadowPaint = new TextPaint();
            shadowPaint.set(getPaint());
            shadowPaint.setColor(mShadowColor);
            shadowPaint.setAntiAlias(true);
            StaticLayout staticLayout = createLayout(shadowPaint);

            float left = mShadowDx * scale;
            // Centres the layout in the view, then adds the scaled offset. With a 200 px view, a
            // 100 px layout and dy of 3 at scale 2, top is 56.
            float top = getHeight() / 2f - staticLayout.getHeight() / 2f + mShadowDy * scale;

            // The translate is undone right after drawing, so later layers start from the original
            // origin.
            canvas.translate(left, top);
            staticLayout.draw(canvas);
            canvas.translate(-left, -top);
        }

        // The normal text is drawn here, between the shadow and the stroke, so the outline sits on
        // top of the fill.
        super.onDraw(canvas);


        if (mStrokeColor != null && mStrokeWidth != null) {
            TextPaint strokePaint = new TextPaint();
            strokePaint.set(getPaint());
            strokePaint.setColor(mStrokeColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(mStrokeWidth * scale);
            StaticLayout staticLayout = createLayout(strokePaint);
            // The stroke has no horizontal shift, so it traces the centred text exactly.
            float top = getHeight() / 2f - staticLayout.getHeight() / 2f;
            canvas.translate(0f, top);
            staticLayout.draw(canvas);
            canvas.translate(0f, -top);
        }
    }

    /**
     * A size with no unit is treated as pixels here, not as scaled pixels.
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Whatever unit is passed, the number is stored as the base size and applied as pixels.
        // setTextSize(COMPLEX_UNIT_SP, 20) gives 20 px.
        baseTextSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
