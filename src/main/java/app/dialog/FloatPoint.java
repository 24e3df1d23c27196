/*
 * Public, mutable, serializable pair of float coordinates set by the constructor.
 */
package app.dialog;

import java.io.Serializable;

public class FloatPoint implements Serializable {
    public float pointX;
    public float pointY;

    public FloatPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
