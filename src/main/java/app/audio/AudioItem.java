/*
 * Holds one music entry: the text shown for a track and its file path.
 */
package app.audio;

public class AudioItem {

    public String title;
    public String path;
}
