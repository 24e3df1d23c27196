/*
 * A text view that draws a dashed, rounded-rectangle border in two colours behind its text. First
 * it draws a wide stroke in the outer colour, then a stroke half as wide in the inner colour on
 * the same path.
 */
package app.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.ScreenUtils;

public class DashedBorderTextView extends AppCompatTextView {

    public Integer mOuterColor = Color.BLACK;
    public Integer mInnerColor = Color.WHITE;


    public DashedBorderTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Setting either colour to null turns the border off.
        boolean hasBorder = mOuterColor != null && mInnerColor != null;

        if (hasBorder) {
            float borderWidth = ScreenUtils.dpToPx(2, getContext());
            float dashLength = ScreenUtils.dpToPx(5, getContext());
            float dashGap = ScreenUtils.dpToPx(5, getContext());

            // The corner radius follows the view width. A 400 px wide view gets 10 px corners.
            float cornerRounding = getWidth() * 0.025f;

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);

            paint.setPathEffect(new DashPathEffect(new float[] { dashLength, dashGap }, 0));
            RectF rect = new RectF(0, 0, getWidth() - 0f, getHeight() - 0f);

            paint.setColor(mOuterColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(rect, cornerRounding, cornerRounding, paint);

            // Both strokes use the same dash pattern and path, so the thinner inner stroke sits
            // centred on the outer one.
            paint.setColor(mInnerColor);
            paint.setStrokeWidth(borderWidth / 2f);
            canvas.drawRoundRect(rect, cornerRounding, cornerRounding, paint);

        }

        // The text is drawn last so it appears on top of the border.
        super.onDraw(canvas);
    }


}
