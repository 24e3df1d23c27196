/*
 * Draws a blurred, tinted copy of another view. The source view is drawn into a bitmap shrunk by
 * downSampleFactor, blurred with RenderScript, then scaled back up and moved to line up with where
 * the source appears on screen. An overlay colour is painted on top. The bitmaps and allocations
 * are rebuilt only when the factor or the source's layout size changes.
 */
package app.audio;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.taltadex.phototovideomaker.R;

public class DullBlurView extends View{

    public  View blurredView;
    public  Bitmap blurredBitmap, downsampledBitmap;
    public  Canvas blurCanvas;
    public  RenderScript renderScript;
    public  ScriptIntrinsicBlur blurScript;
    public  Allocation inputAllocation, outputAllocation;
    public  boolean sizeChanged;
    public  float lastWidth, lastHeight;
   public int overlayColor; // このViewの下にある、ぼかされた画像に上書きして着色する色
    /**
     * Sets how much the source is shrunk before blurring. Larger values give smaller bitmaps and a
     * wider apparent blur once scaled back up.
     */
    public float downSampleFactor;
    public  float blurRadius;
   public boolean useOverScaling = false;

    public DullBlurView(Context context)
    {
        super(context, null);

        initialize(context, null);

        initialize(context, null);
    }

   
    public final void initialize(Context context, AttributeSet attrs)
    {
         // defaultの値を決める
        Resources res = getResources();
        blurRadius = res.getInteger(R.integer.dull_radius);
        downSampleFactor = res.getInteger(R.integer.defsam);
        overlayColor = res.getColor(R.color.gray2);

        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

         // res/layout/xml でAttributeが指定されていたら、上書きする
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DullView);
        // These setters must run after blurScript is created, because setBlurRadius forwards the
        // radius to it.
        setBlurRadius(a.getFloat(0, blurRadius));
        setDownSampleFactor(a.getFloat(1, downSampleFactor));
        setOverlayColor(a.getColor(2, overlayColor));
        a.recycle();
    }

    public void setBlurredView(View blurredView)
    {
        this.blurredView = blurredView;
    }

    public void setBlurRadius(float radius)
    {
        blurRadius = radius;
        // ScriptIntrinsicBlur accepts radii greater than 0 and at most 25. Any other value throws
        // here.
        blurScript.setRadius(radius);
    }

    public float getBlurRadius()
    {
        return blurRadius;
    }

    public float getDownSampleFactor()
    {
        return downSampleFactor;
    }

    public void setOverlayColor(int color)
    {
        overlayColor = color;
    }

    public int getOverLayColor()
    {
        return overlayColor;
    }

    public void setUseOverScaling(boolean enabled)
    {
        useOverScaling = enabled;
    }

    /**
     * DownSampleに使用する縮小率を設定する
     */
    public void setDownSampleFactor(float factor)
    {
        // The factor is used as a divisor for bitmap sizes and as a scale, so zero and negative
        // values are rejected.
        if(factor <= 0)
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");

        // Setting the same factor again does not force a rebuild.
        if(downSampleFactor != factor)
        {
            downSampleFactor = factor;
            sizeChanged = true;
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // When no source view is set, nothing is drawn, not even the overlay colour.
        if(blurredView != null) {
             //（Canvasに収まるような）サイズが変更されているか、ならBitmapを用意しなおす
            final float width = blurredView.getLayoutParams().width;
            final float height = blurredView.getLayoutParams().height;
            boolean widthChanged = lastWidth != width;
            boolean heightChanged = lastHeight != height;
            lastWidth = width;
            lastHeight = height;
            // sizeChanged is cleared right away, so a factor change forces only one rebuild.
            boolean bitmapsInvalid = blurCanvas == null || sizeChanged || widthChanged || heightChanged;
            sizeChanged = false;
            boolean bitmapsReady = true;

            if (bitmapsInvalid) {
                // A 1080 by 1920 source with factor 8 gives a 135 by 240 bitmap.
                final int bitmapWidth = (int) (width / downSampleFactor);
                final int bitmapHeight = (int) (height / downSampleFactor);

                 // 注意: 0, 0のBitmapは生成できないし、生成すると例外になる
                if((blurredBitmap == null ||
                        blurredBitmap.getWidth() != bitmapWidth || blurredBitmap.getHeight() != bitmapHeight))
                {
                    downsampledBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    if (downsampledBitmap == null)
                        bitmapsReady = false;
                    else
                    {
                        blurredBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        if (blurredBitmap == null)
                            bitmapsReady = false;
                    }
                }

                if (bitmapsReady) {
                    // Scaling the canvas by 1/factor lets the full-size source draw itself
                    // straight into the small bitmap.
                    blurCanvas = new Canvas(downsampledBitmap);
                    final float scale = 1f / downSampleFactor;
                    blurCanvas.scale(scale, scale);

                    // Both allocations match the current bitmap size and are recreated together
                    // with it.
                    inputAllocation = Allocation.createFromBitmap(renderScript, downsampledBitmap,
                            Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                    outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
                }
            }

            if (bitmapsReady) {
                // The bitmap is cleared to the source's solid background colour, or to
                // transparent, before each redraw. Without this, the previous frame would show
                // through.
                if(blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable)
                    downsampledBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                else
                    downsampledBitmap.eraseColor(Color.TRANSPARENT);

                blurredView.draw(blurCanvas);

                final int[] bgWorldPos = new int[2];
                blurredView.getLocationOnScreen(bgWorldPos);

                final int[] myPos = new int[2];
                getLocationOnScreen(myPos);

                // Copies the downsampled image in, blurs it into outputAllocation, and copies the
                // result into blurredBitmap.
                inputAllocation.copyFrom(downsampledBitmap);
                blurScript.setInput(inputAllocation);
                blurScript.forEach(outputAllocation);
                outputAllocation.copyTo(blurredBitmap);

                // ぼかした画像描画
                canvas.save();
                // Shifts by the difference between the two screen positions, so the blurred image
                // sits exactly over the source behind this view.
                canvas.translate(bgWorldPos[0] - myPos[0], bgWorldPos[1] - myPos[1]);

                if (useOverScaling)
                {
                    // Over-scaling enlarges past the source size. With factor 8 the image is drawn
                    // at 10 times its bitmap size instead of 8.
                    float scale = downSampleFactor + 2f;
                    canvas.scale(scale, scale);
                }
                else
                {
                    // Scaling by the factor brings the small bitmap back to the source's full
                    // size.
                    canvas.scale(downSampleFactor, downSampleFactor);
                }
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
                canvas.restore();
            }

             // blur済の画像に上書きする色を描く
            canvas.drawColor(overlayColor);

        }
    }

}
