/*
 * Keeps objects in insertion order in an array that is created with 5 slots on the first add and
 * grows by 5 slots whenever it is full; for example, the sixth add copies into a 10-slot array.
 */
package unnamed;

public final class ObjectList {

    private Object[] items;
    private int count = 0;

    public final void add(Object item) {
        if (this.items == null) {
            this.items = new Object[5];
        }
        if (this.count >= this.items.length) {
            Object[] newItems = new Object[this.items.length + 5];
            System.arraycopy(this.items, 0, newItems, 0, this.items.length);
            this.items = newItems;
        }
        this.items[this.count] = item;
        this.count++;
    }

    /**
     * Shifts each later item down one slot to close the gap, then decrements count.
     */
    public final void removeAt(int index) {
        if (this.items == null) {
            return;
        }
        if (index < 0 || index > this.count) {
            throw new ArrayIndexOutOfBoundsException();
        }
        this.items[index] = null;
        for (int i = index; i < this.items.length - 1 && this.items[i + 1] != null; i++) {
            this.items[i] = this.items[i + 1];
            this.items[i + 1] = null;
        }
        this.count--;
    }

    /**
     * Returns null, without throwing, for an index outside 0 to count - 1 or before any add.
     */
    public final Object get(int index) {
        if (this.items == null) {
            return null;
        }
        if (index >= this.count || index < 0) {
            return null;
        }
        return this.items[index];
    }

    public final int size() {
        return this.count;
    }
}
