package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Keeps a selectable list as parallel arrays of labels, icons, check marks and counts. add and
 * insert replace each array with a new copy that is one element longer, so every insertion costs
 * time in proportion to the list size. Selection and checking ignore indexes outside the current
 * label range. clear drops all the arrays and asks for a garbage collection.
 */
public final class ItemListModel {
    private String[] labels;
    private Image[] icons;
    private int[] counts;
    private boolean[] checked;
    private int selectedIndex = 0;
    private int capacity = 0;

    public ItemListModel() {
        this.labels = new String[0];
        this.icons = new Image[0];
        this.checked = new boolean[0];
        this.counts = new int[0];
    }

    public final void clear() {
        this.labels = new String[0];
        this.icons = new Image[0];
        this.checked = new boolean[0];
        this.counts = new int[0];
        System.gc();
    }

    public final void add(String str, Image image) {
        // Appending is an insert at index size(), so the new item's check mark starts false and
        // its count starts at 0.
        insert(str, image, this.labels.length);
    }

    public final void check(int i) {
        // An out-of-range index is ignored rather than throwing.
        if (i >= 0 && i < this.labels.length) {
            this.checked[i] = true;
        }
    }

    public final void remove(int i) {
        String[] strArr = new String[(this.labels.length - 1)];
        Image[] imageArr = new Image[(this.labels.length - 1)];
        boolean[] zArr = new boolean[(this.labels.length - 1)];
        int[] iArr = new int[(this.labels.length - 1)];
        for (int i2 = 0; i2 < i; i2++) {
            strArr[i2] = this.labels[i2];
            imageArr[i2] = this.icons[i2];
            zArr[i2] = this.checked[i2];
            iArr[i2] = this.counts[i2];
        }
        for (int i3 = i + 1; i3 < this.labels.length; i3++) {
            strArr[i3 - 1] = this.labels[i3];
            imageArr[i3 - 1] = this.icons[i3];
            zArr[i3 - 1] = this.checked[i3];
            iArr[i3 - 1] = this.counts[i3];
        }
        this.labels = strArr;
        this.icons = imageArr;
        this.checked = zArr;
        this.counts = iArr;
    }

    public final void insert(String str, Image image, int i) {
        // The index must be between 0 and size() inclusive. A larger index fails on the copy into
        // the new arrays.
        String[] strArr = new String[(this.labels.length + 1)];
        Image[] imageArr = new Image[(this.labels.length + 1)];
        boolean[] zArr = new boolean[(this.labels.length + 1)];
        int[] iArr = new int[(this.labels.length + 1)];
        for (int i2 = 0; i2 < i; i2++) {
            strArr[i2] = this.labels[i2];
            imageArr[i2] = this.icons[i2];
            zArr[i2] = this.checked[i2];
            iArr[i2] = this.counts[i2];
        }
        // For example, inserting at 1 into ["a","b"] copies "a", places the new item at 1, and
        // then moves "b" to 2.
        strArr[i] = str;
        imageArr[i] = image;
        zArr[i] = false;
        iArr[i] = 0;
        for (int i3 = i; i3 < this.labels.length; i3++) {
            strArr[i3 + 1] = this.labels[i3];
            imageArr[i3 + 1] = this.icons[i3];
            zArr[i3 + 1] = this.checked[i3];
            iArr[i3 + 1] = this.counts[i3];
        }
        this.labels = strArr;
        this.icons = imageArr;
        this.checked = zArr;
        this.counts = iArr;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        // An index outside 0 to size()-1 leaves the previous selection unchanged, so an empty list
        // keeps selectedIndex at its old value.
        if (i < 0 || i > this.labels.length - 1) {
            return;
        }
        this.selectedIndex = i;
    }

    public final String[] getLabels() {
        return this.labels;
    }

    public final void setLabels(String[] strArr) {
        this.labels = strArr;
        // counts is rebuilt to the new length with every entry 0. The icons and check marks are
        // not touched.
        this.counts = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            this.counts[i] = 0;
        }
    }

    public final int size() {
        return this.labels.length;
    }

    public final Image[] getIcons() {
        return this.icons;
    }

    public final void setIcons(Image[] imageArr) {
        this.icons = imageArr;
    }
}
