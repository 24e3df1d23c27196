/*
 * Holds a single fixed share caption in a public static array.
 */
package app.dialog;

public class ShareMessages {
    public static final String[] messages = new String[]{"Enjoy awesome status and share on social media"};
}
