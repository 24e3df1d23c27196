/*
 * Text view that measures and draws its text to the tight pixel bounds of the glyphs, ignoring
 * padding and font line spacing. measureTextBounds fills textBounds from the current text and text
 * size; onMeasure uses it for the view size and onDraw uses it to place the baseline.
 */
package com.taltadex.phototovideomaker.statusmaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWithoutPaddings extends AppCompatTextView
{
    public final Rect textBounds = new Rect();
    /**
     * A separate Paint that receives only the view's text size and current color.
     */
    public final Paint paint = new Paint();
    
    public TextViewWithoutPaddings(final Context context) {
        super(context);
    }

    public TextViewWithoutPaddings(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithoutPaddings(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public final String measureTextBounds() {
        final String text = this.getText().toString();
        final int length = text.length();
        this.paint.setTextSize(this.getTextSize());
        this.paint.getTextBounds(text, 0, length, this.textBounds);
        // Empty text gets zero width, so onMeasure yields a width of 1.
        if (length == 0) {
            this.textBounds.right = this.textBounds.left;
        }
        return text;
    }
    
    public void onDraw(final Canvas canvas) {
        final String text = this.measureTextBounds();
        final int left = this.textBounds.left;
        final int bottom = this.textBounds.bottom;
        // Shifting the bounds to the origin turns bottom into bottom - top; with top -30 and
        // bottom 8 the text is drawn at y 30, putting the glyph tops at the view's top edge, while
        // x -left removes the left bearing.
        this.textBounds.offset(-this.textBounds.left, -this.textBounds.top);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.getCurrentTextColor());
        canvas.drawText(text, -left, this.textBounds.bottom - bottom, this.paint);
    }
    
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureTextBounds();
        // Height 1 - top spans from the glyph tops to the baseline; top -30 gives 31 px.
        this.setMeasuredDimension(this.textBounds.width() + 1, 1 - this.textBounds.top);
    }
}
