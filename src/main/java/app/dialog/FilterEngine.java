/*
 * Turns an array of bitmaps into filtered copies for a chosen filter id, mainly by running colour
 * lookup cubes, one-dimensional curves, convolutions and custom scripts through RenderScript and
 * blending the outputs with the originals. applyFilter sizes the shared results array first, and
 * every helper writes its outputs into that array by index, so steps chain: a later step can take
 * results as its input and overwrite it in place. Ids 0, 7 and 18 and any id not listed return the
 * input array itself rather than copies.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import com.taltadex.phototovideomaker.R;

public class FilterEngine {

    /**
     * Supplies the RenderScript context that every script and allocation below is created with.
     */
    public RenderScriptHelper renderer;
    public BitmapUtils loader;
    /**
     * Each helper stores results[i] for each index of the bitmaps it is given, so this array needs
     * at least that many slots before any helper runs.
     */
    public Bitmap[] results;

    public FilterEngine(Context context) {
        renderer = new RenderScriptHelper(context);
        loader = new BitmapUtils(context);
    }

    public Bitmap[] applyFilter(int id, Bitmap[] bitmaps) {

        // set up result array
        results = new Bitmap[bitmaps.length];

        switch (id) {
            case 0:     // original
                results = bitmaps;
                break;
            case 1:     // fuji etarna 250-kodak 2395
                applyLutResource(bitmaps, R.drawable.lut_fuji_etarna_250_kodak_2395);
                break;
            case 2:     // fuji etarna 250-fuji 3510
                applyLutResource(bitmaps, R.drawable.lut_fuji_etarna_250_fuji_3510);
                break;
            case 3:     // soft warming
                applyLutResource(bitmaps, R.drawable.lut_soft_warming_look);
                break;
            case 4:     // classic bw
                applyCurveResource(bitmaps, R.drawable.grdnt_black_white);
                // The curve output in results becomes the layer blended over each original at half
                // opacity; with equal lengths, original i pairs with its own curve-mapped copy,
                // which is read before its slot is overwritten.
                blendLayers(bitmaps, results, PorterDuff.Mode.OVERLAY, 0.5f);
                break;
            case 5:
                applyLutResource(bitmaps, R.drawable.lut_vintage);
                // The vignette reads the LUT output from results and stores the darkened copies
                // back into the same slots.
                applyVignette(results, 0.3f);
                break;
            case 6:     // faded
                applyLutResource(bitmaps, R.drawable.lut_faded);
                break;
            case 7:
            case 18:
                results = bitmaps;
                break;
            case 8:     // crisp winter
                applyLutResource(bitmaps, R.drawable.lut_crisp_winter);
                break;
            case 9:
                applyLutResource(bitmaps, R.drawable.lut_wintage);
                // Blends the LUT output back over the originals at 0.7 opacity, with the blend
                // mode passed as null.
                blendLayers(bitmaps, results, null, 0.7f);
                break;
            case 10:
                applyLutResource(bitmaps, R.drawable.lut_retro_02);
                break;
            case 11:
                applyLutResource(bitmaps, R.drawable.lut_retro_01);
                break;
            case 12:    // delut armchair
                applyLutResource(bitmaps, R.drawable.lut_deluts_armchair);
                break;
            case 13:
                applyCurveResource(bitmaps, R.drawable.grdnt_white_ton);
                blendLayers(bitmaps, results, PorterDuff.Mode.SCREEN, 0.5f);
                break;
            case 14:    // classic bw
                applyCurveResource(bitmaps, R.drawable.grdnt_black_white);
                break;
            case 15: {
                Bitmap halftone, overlay;
                // The grain is built at half the size of the first bitmap and scaled up
                // afterwards, and that one grain is used for every bitmap.
                int width = bitmaps[0].getWidth()/2, height = bitmaps[0].getHeight()/2, len = width*height;
                boolean switchR;
                int[] coors = new int[len];

                int i, j, k;

                // generate halftone
                switchR = false;
                k = 0;

                // k walks coors linearly while switchR alternates, so every other pixel is an
                // opaque grey of a random level from 0 to 255 and the pixels between are fully
                // transparent.
                for(i = 0; i < width; i++)
                    for(j = 0; j <  height; j++) {
                        if(switchR == false){
                            int v = (int)(Math.random() * 256);
                            coors[k++] = Color.argb(255, v, v, v);
                            switchR = true;
                        }
                        else {
                            coors[k++] = Color.argb(0, 0, 0, 0);
                            switchR = false;
                        }
                    }

                halftone = Bitmap.createBitmap(coors, width, height, Bitmap.Config.ARGB_8888);
                // scale
                overlay = Bitmap.createScaledBitmap(halftone, bitmaps[0].getWidth(), bitmaps[0].getHeight(), true);

                // createScaledBitmap can hand back the source object when no scaling is needed, so
                // the half-size source is recycled only when a separate copy was made.
                if(halftone != overlay){

                    halftone.recycle();
                }
                // get overlay result
                for(i = 0; i < bitmaps.length; i++)
                    results[i] = BitmapBlender.blend(bitmaps[i], overlay, PorterDuff.Mode.OVERLAY, 0.2f);

                // The overlay is recycled only after every bitmap has been blended with it.
                overlay.recycle();

                // enhance result
                for(i = 0; i < results.length; i++)
                    results[i] = renderer.enhance(results[i], 1.2f);

                // lower saturation
                for(i = 0; i < results.length; i++) {

                    Bitmap tempBmp = results[i];

                    Bitmap output = Bitmap.createBitmap(tempBmp.getWidth(),
                            tempBmp.getHeight(), tempBmp.getConfig());
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    // Each output channel becomes 0.33 * (R + G + B) + 40 with alpha kept, giving
                    // a grey image lifted by 40; a pixel (90, 120, 150) gets 0.33 * 360 + 40 =
                    // 158.8 in every channel, stored clamped to 0..255.
                    float[] saturationMatrix = {
                            0.33f, 0.33f, 0.33f, 0, 40,
                            0.33f, 0.33f, 0.33f, 0, 40,
                            0.33f, 0.33f, 0.33f, 0, 40,
                            0, 0, 0, 1, 0
                    };

                    paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));

                    // Drawing through the filtered paint onto a blank bitmap of the same size and
                    // config yields the recoloured copy.
                    canvas.drawBitmap(tempBmp, 0, 0, paint);

                    results[i] = output;
                }
                break;
            }
            case 16:    // 1971
                applyCurveResource(bitmaps, R.drawable.grdnt_1971);
                blendLayers(bitmaps, results, null, 0.6f);
                break;
            case 17:    // curve fashion
                applyCurveResource(bitmaps, R.drawable.grdnt_fashion);
                blendLayers(bitmaps, results, PorterDuff.Mode.OVERLAY, 0.6f);
                break;
            case 19:    // japanese 50
                applyLutResource(bitmaps, R.drawable.lut_japanese_50);
                blendLayers(bitmaps, results, null, 0.5f);
                break;
            case 20:    // foggy night
                applyLutResource(bitmaps, R.drawable.lut_foggynight);
                break;
            case 21:    // futuristic
                applyLutResource(bitmaps, R.drawable.lut_futuristic);
                break;
            case 22:    // late sunset
                applyLutResource(bitmaps, R.drawable.lut_late_sunset);
                break;
            case 23:    // moonlight
                applyLutResource(bitmaps, R.drawable.lut_moonlight);
                blendLayers(bitmaps, results, null, 0.8f);
                break;
            case 24:
                for(int i = 0; i < bitmaps.length; i++) {
                    Bitmap tempBmp = bitmaps[i];

                    Bitmap output = Bitmap.createBitmap(tempBmp.getWidth(),
                            tempBmp.getHeight(), tempBmp.getConfig());
                    // A new script is created for every bitmap and destroyed before the next;
                    // setStrength and prepare are called before invoke each time.
                    VibranceScript vibranceScript = new VibranceScript(renderer.renderScript);

                    // Create allocations for the bitmaps.
                    Allocation input = Allocation.createFromBitmap(renderer.renderScript, tempBmp);
                    Allocation out = Allocation.createFromBitmap(renderer.renderScript, output);

                    vibranceScript.setStrength(50f);
                    vibranceScript.prepare();
                    vibranceScript.invoke(input, out);

                    // Copy the data to the output bitmap.
                    out.copyTo(output);

                    vibranceScript.destroy();
                    input.destroy();
                    out.destroy();

                    results[i] = output;
                }
                break;
            case 25:    // fuji neopan
                applyLutResource(bitmaps, R.drawable.lut_fuji_neopan_1600);
                // The sharpen pass reads the LUT output from results and overwrites it.
                applySharpen(results, 0.15f);
                break;
            case 26:    // face color correction
                applyLutResource(bitmaps, R.drawable.lut_face_and_color_correction);
                break;
            case 27:    // duo tone
                applyCurveResource(bitmaps, R.drawable.grdnt_duotone);
                break;
            case 28:
                // The gradient image is decoded at its own size, so it is scaled to the first
                // bitmap's size when either dimension differs.
                Bitmap tempBmp = loader.decodeResource(R.drawable.lut_perpetua_grad);
                Bitmap[] layers;
                if (bitmaps[0].getWidth() != tempBmp.getWidth() || bitmaps[0].getHeight() != tempBmp.getHeight()) {
                    Bitmap bmpFinal = Bitmap.createScaledBitmap(tempBmp, bitmaps[0].getWidth(),
                            bitmaps[0].getHeight(), true);
                    // The decoded source is recycled only when scaling produced a different
                    // object, so the bitmap kept in layers is never one that was recycled.
                    if (!tempBmp.equals(bmpFinal)) {
                        tempBmp.recycle();
                    }

                    layers = new Bitmap[]{bmpFinal};
                } else {
                    layers = new Bitmap[]{tempBmp};
                }
                // With a single layer, blendLayers wraps its index back to 0 for every bitmap, so
                // all bitmaps get the same gradient; the layer is recycled once all blends are
                // done.
                blendLayers(bitmaps, layers, PorterDuff.Mode.OVERLAY, 0.3f);
                layers[0].recycle();
                // The LUT is applied to the blended results, not to the originals, so results is
                // both the input and the destination here.
                applyLutResource(results, R.drawable.lut_perpetua);
                break;
            case 29:    // mountain
                applyLutResource(bitmaps, R.drawable.lut_mountain);
                // Sharpen and vignette each read and overwrite results, so the vignette darkens
                // the already sharpened image.
                applySharpen(results, 0.15f);
                applyVignette(results, 0.5f);
                break;
            case 30:    // hipster
                applyLutResource(bitmaps, R.drawable.lut_hipster);
                applySharpen(results, 0.15f);
                break;
            case 31:    // pastel v2
                applyLutResource(bitmaps, R.drawable.lut_pastel_v2);
                break;
            case 32:    // mellow
                applyLutResource(bitmaps, R.drawable.lut_mellow);
                break;
            case 33:    // light$dark
                applyLutResource(bitmaps, R.drawable.lut_light_and_dark);
                break;
            case 34:    // bright white
                applyLutResource(bitmaps, R.drawable.lut_bright_white);
                applySharpen(results, 0.15f);
                break;
            case 35:    // forest
                applyLutResource(bitmaps, R.drawable.lut_forest);
                applySharpen(results, 0.15f);
                break;
            default:
                results = bitmaps;
                break;
        }
        return results;
    }

    /* applies vignette effect */
    public final void applyVignette(Bitmap[] bitmaps, float opacity) {
        //Bitmap
        Bitmap bmOverlay;
        Bitmap bmp;

        //Drawing
        Canvas canvas;
        Paint paint;

        //Vignette
        int outerRadius;
        // innerRadius is 0, so outerRadius below reduces to the longer side of the bitmap (1920
        // for a 1080x1920 image), and the same 0 is passed as the gradient's centre colour, which
        // is fully transparent.
        int innerRadius = 0;

        //Gradient
        int color = Color.BLACK;

        // Reads each input and stores its darkened copy in results at the same index.
        for(int i = 0; i < bitmaps.length; i++){

            //Creating objects (Bitmap, Paint, Canvas)
            bmp = bitmaps[i];
            bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            canvas = new Canvas(bmOverlay);
            // Copies the source first so the gradient is drawn over the image rather than over an
            // empty bitmap.
            canvas.drawBitmap(bmp, 0, 0, new Paint());

            //Outer radius
            if(bmp.getWidth()<bmp.getHeight())
                outerRadius = bmp.getHeight()-bmp.getHeight()*2/100* innerRadius /3;
            else
                outerRadius = bmp.getWidth()-bmp.getWidth()*2/100* innerRadius /3;

            Rect rectangle = new Rect(0,0,bmp.getWidth(), bmp.getHeight());	//dimension

            //Converting the rect to a rectF
            RectF rectangleF = new RectF(rectangle);

            //Prepare the Gradient to apply as bg
            RadialGradient gradient = new RadialGradient(rectangle.centerX(), rectangle.centerY(), outerRadius, innerRadius, color, Shader.TileMode.CLAMP);

            //Prepare the paint and apply the gradient as a shader
            Paint p = new Paint();
            // The gradient runs from transparent at the centre to black at outerRadius; since the
            // corners lie at most about 0.71 of that radius away, they get the darkest tint and
            // full black is never reached inside the image.
            p.setShader(gradient);

            //Applying some other paint properties
            p.setAntiAlias(true);
            p.setDither(true);
            // Paint alpha scales the whole gradient: opacity 0.3 gives alpha 76 and 0.5 gives 127.
            p.setAlpha((int) (255 * opacity));

            //Drawing the vignette
            canvas.drawRect(rectangleF, p);

            results[i] = bmOverlay;
        }
    };

    /* applies curve filter resource */
    public final void applyCurveResource(Bitmap[] bitmaps, int resourceID) {
        // The curve image's pixels are read in row order, one table entry per pixel.
        Bitmap lut = loader.decodeResource(resourceID);

        //get width, height, and total num of pix from lut
        int w = lut.getWidth(), h = lut.getHeight(), totNum = w * h, i, alpha, red, green, blue;
        //only 256 one channel colors
        int[] curve = new int[256*4], coors = new int[totNum];

        //get rgba of each pixel, then store
        lut.getPixels(coors, 0, w, 0, 0, w, h);

        // Each pixel i's channels go to four 256-entry blocks (alpha at i, red at i + 256, green
        // at i + 512, blue at i + 768), so the image may hold at most 256 pixels; more would index
        // past the 1024-entry array and throw, fewer leave the remaining entries 0.
        for(i = 0; i < totNum; i++){

            alpha = Color.alpha(coors[i]);
            red = Color.red(coors[i]);
            green = Color.green(coors[i]);
            blue = Color.blue(coors[i]);

            // a,r,g,b
            curve[i] = alpha;
            curve[i + 256] = red;
            curve[i + 512] = green;
            curve[i + 768] = blue;
        }

        // The same curve table is handed to a new LutScript per bitmap, and each script and its
        // allocations are destroyed before the next bitmap.
        for(i = 0; i < bitmaps.length; i++) {
            Bitmap tempBmp = bitmaps[i];

            // Create a new bitmap to pass to RenderScript. Ensure it has the same properties
            // as the original bitmap such as xDimension, yDimension and Bitmap.Config
            Bitmap output = Bitmap.createBitmap(tempBmp.getWidth(),
                    tempBmp.getHeight(), tempBmp.getConfig());
            LutScript lutScript = new LutScript(renderer.renderScript);

            //pass lut coor
            lutScript.setCurve(curve);

            // Create allocations for the bitmaps.
            Allocation input = Allocation.createFromBitmap(renderer.renderScript, tempBmp);
            Allocation out = Allocation.createFromBitmap(renderer.renderScript, output);

            // Call the RenderScript to process the bitmap
            lutScript.invoke(input, out);

            // Copy the data to the output bitmap.
            out.copyTo(output);

            // Release the scripts as it is no longer needed.
            lutScript.destroy();

            // Destroy the created allocations.
            input.destroy();
            out.destroy();

            // Store the processed bitmap.
            results[i] = output;
        }
        // The table holds copies of the pixel values, so the curve image is no longer needed once
        // all bitmaps are done.
        lut.recycle();
    }

    /* applies lut filter resource */
    public final void applyLutResource(Bitmap[] bitmaps, int resourceID) {

        Bitmap lut = loader.decodeResource(resourceID);

        // The colour cube is built once from the lookup image and shared by every per-bitmap
        // script; it is destroyed only after the loop, while each script is destroyed inside it.
        Allocation lutAllocation = renderer.createColorCube(lut);
        for(int i = 0; i < bitmaps.length; i++) {
            Bitmap tempBmp = bitmaps[i];

            // Create a new bitmap to pass to RenderScript. Ensure it has the same properties
            // as the original bitmap such as xDimension, yDimension and Bitmap.Config
            Bitmap output = Bitmap.createBitmap(tempBmp.getWidth(),
                    tempBmp.getHeight(), tempBmp.getConfig());
            // A new lookup script per bitmap, working on four 8-bit channels per pixel.
            ScriptIntrinsic3DLUT lutScript = ScriptIntrinsic3DLUT.create(renderer.renderScript,
                                                                    Element.RGBA_8888(renderer.renderScript));

            //pass lut coor
            lutScript.setLUT(lutAllocation);

            // Create allocations for the bitmaps.
            Allocation input = Allocation.createFromBitmap(renderer.renderScript, tempBmp);
            Allocation out = Allocation.createFromBitmap(renderer.renderScript, output);

            // Call the RenderScript to process the bitmap
            lutScript.forEach(input, out);

            // Copy the data to the output bitmap.
            out.copyTo(output);

            // Release the scripts as it is no longer needed.
            lutScript.destroy();

            // Destroy the created allocations.
            input.destroy();
            out.destroy();

            // Store the processed bitmap.
            results[i] = output;
        }
        lut.recycle();
        lutAllocation.destroy();
    }

    /* blends 1 or more bitmap layers on top of base bitmaps */
    public final void blendLayers(Bitmap[] base, Bitmap[] layers, PorterDuff.Mode mode, float opacity){

        // starting index of each layer
        int j = 0;
        // from layer to layer
        for(int i = 0; i < base.length; i++){
            // Base i is blended with layer j, and j wraps to 0 after the last layer, so layers
            // repeat in order: with 5 bases and 2 layers the pairs use layers 0, 1, 0, 1, 0. An
            // empty layers array fails on the first access.
            results[i] = BitmapBlender.blend(base[i], layers[j], mode, opacity);
            j++;
            if(j == layers.length)
                j = 0;
        }
    }

    /* applys sharpen kernel */
    public final void applySharpen(Bitmap[] bitmaps, float intensity){

        // set up sharpen kernel
        float[] coefficients = new float[]{
                -intensity, -intensity, -intensity,
                -intensity, 1.0f + 8.0f*intensity, -intensity,
                -intensity, -intensity, -intensity
        };

        // The kernel weights sum to 1 (eight of -intensity plus 1 + 8 * intensity), so flat areas
        // keep their colour and only edges are boosted; intensity 0.15 gives a centre of 2.2 and
        // neighbours of -0.15.
        for(int i = 0; i < bitmaps.length; i++) {
            Bitmap tempBmp = bitmaps[i];

            Bitmap output = Bitmap.createBitmap(tempBmp.getWidth(),
                    tempBmp.getHeight(), tempBmp.getConfig());
            // A new convolution script per bitmap; it takes its source through setInput and writes
            // every pixel of out in forEach.
            ScriptIntrinsicConvolve3x3 sharpenScript = ScriptIntrinsicConvolve3x3.create(renderer.renderScript,
                    Element.U8_4(renderer.renderScript));
            sharpenScript.setCoefficients(coefficients);

            // Create allocations for the bitmaps.
            Allocation input = Allocation.createFromBitmap(renderer.renderScript, tempBmp);
            Allocation out = Allocation.createFromBitmap(renderer.renderScript, output);

            sharpenScript.setInput(input);
            sharpenScript.forEach(out);

            // Copy the data to the output bitmap.
            out.copyTo(output);

            sharpenScript.destroy();
            input.destroy();
            out.destroy();

            results[i] = output;
        }
    }
}
