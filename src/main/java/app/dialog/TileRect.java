package app.dialog;

/**
 * Four floats: a tile's x, y, width and height (TileAnimationView, as fractions of the view), or
 * the zoom target's center x, center y and scale x, scale y (ParticleOverlayController).
 */
public class TileRect {
    /**
     * The fields are public and not final, so any holder of a TileRect can change them.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public TileRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
