/*
 * One image in the vault: name is its id, sender the sender's nick, date the formatted date, url its
 * wap link and size its size in Kb.
 */
package unnamed;

public final class ImageFileInfo {
    public String name;
    public String sender;
    public String date;
    public String url;
    public int size;

    public ImageFileInfo(String name, String sender, String date, String url, int size) {
        this.name = name;
        this.sender = sender;
        this.date = date;
        this.url = url;
        this.size = size;
    }
}
