/*
 * One image in the vault: name is its id, path the sender's nick, key the formatted date, url its
 * wap link and size its size in Kb.
 */
package unnamed;

public final class ImageFileInfo {
    public String name;
    public String path;
    public String key;
    public String url;
    public int size;

    public ImageFileInfo(String name, String path, String key, String url, int size) {
        this.name = name;
        this.path = path;
        this.key = key;
        this.url = url;
        this.size = size;
    }
}
