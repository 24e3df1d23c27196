/*
 * Keeps an asset's id in a and its file name in b.
 */
package g.b.a;

public class f_2 {
    public final String a;
    public final String b;

    public f_2(int width, int height, String id, String fileName, String dirName) {
        this.a = id;
        this.b = fileName;
    }
}
