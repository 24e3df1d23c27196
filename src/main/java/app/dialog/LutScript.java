package app.dialog;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Per-channel curve lookup over an RGBA_8888 allocation, done in Java on the allocation's bytes.
 * The curve holds 1024 entries: alpha at 0-255, red at 256-511, green at 512-767, blue at 768-1023.
 */
public class LutScript {
    public final RenderScript renderScript;
    public int[] curve;

    public LutScript(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void setCurve(int[] curve) {
        this.curve = curve;
    }

    // Reads in, maps every channel through the curve and writes out. The allocations hold the
    // pixels as R, G, B, A bytes.
    public void invoke(Allocation in, Allocation out) {
        byte[] pixels = new byte[in.getBytesSize()];
        in.copyTo(pixels);
        // A trailing group of fewer than four bytes is left unchanged.
        for (int i = 0; i + 3 < pixels.length; i += 4) {
            // Entries are cast to byte, so only their low 8 bits count: 300 is written as 44.
            // curve must be set first, and after destroy this throws NullPointerException.
            pixels[i] = (byte) curve[256 + (pixels[i] & 255)];
            pixels[i + 1] = (byte) curve[512 + (pixels[i + 1] & 255)];
            pixels[i + 2] = (byte) curve[768 + (pixels[i + 2] & 255)];
            pixels[i + 3] = (byte) curve[pixels[i + 3] & 255];
        }
        out.copyFrom(pixels);
    }

    public void destroy() {
        curve = null;
    }
}
