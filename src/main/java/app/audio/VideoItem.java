/*
 * Plain holder for one listed file: its name, size text such as "3.00 MB", absolute path and
 * formatted modification date.
 */
package app.audio;

public class VideoItem {
    public String name;
    public String size;
    public String path;
    public String modifiedDate;

    public VideoItem(String name, String size, String path, String modifiedDate) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.modifiedDate = modifiedDate;
    }
}
