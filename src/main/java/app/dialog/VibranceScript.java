package app.dialog;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * The "Vivid" filter (id 24): a vibrance boost done in Java on an RGBA_8888 allocation's bytes.
 * Each channel moves away from the pixel's brightest channel by (max - mean) * strength / 100 * 3,
 * so muted colours gain saturation and greys stay as they are.
 */
public class VibranceScript {
    public final RenderScript renderScript;
    public float strength;
    public float amount;

    public VibranceScript(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void prepare() {
        // This must run after setStrength and before invoke. Strength 50 gives amount 1.5.
        amount = strength / 100.0f * 3.0f;
    }

    public void invoke(Allocation in, Allocation out) {
        byte[] pixels = new byte[in.getBytesSize()];
        in.copyTo(pixels);
        for (int i = 0; i + 3 < pixels.length; i += 4) {
            int r = pixels[i] & 255, g = pixels[i + 1] & 255, b = pixels[i + 2] & 255;
            int max = Math.max(r, Math.max(g, b));
            float mean = (r + g + b) / 3.0f;
            // With amount 1.5, (200, 100, 50) has max 200, mean 116.67 and amt 0.49, giving (200,
            // 51, 0) after clamping. Alpha bytes are never touched.
            float amt = (max - mean) / 255.0f * amount;
            pixels[i] = (byte) clamp(r + (r - max) * amt);
            pixels[i + 1] = (byte) clamp(g + (g - max) * amt);
            pixels[i + 2] = (byte) clamp(b + (b - max) * amt);
        }
        out.copyFrom(pixels);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }

    public void destroy() {
    }
}
