/*
 * Read-only view over a range of a ListSource. Indexes are shifted by offset, and the size is
 * fixed when the slice is built, so later growth or shrinking of the source is not reflected. A
 * sub-slice points at the same source with combined offsets instead of wrapping this slice.
 */
package app.collections.view;

import base.AbstractReadOnlyList;

import vector.ListSource;

import java.util.List;

public final class ListSlice extends AbstractReadOnlyList {
    public final ListSource source;
    public final int offset;
    public final int size;

    public ListSlice(ListSource source, int offset, int toOffset) {
        super();
        this.source = source;
        this.offset = offset;
        com.bumptech.glide.c_2.g(offset, toOffset, source.getSize());
        // Example: offset 3 and toOffset 8 give a size of 5, covering source indexes 3 to 7.
        size = toOffset - offset;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int index) {
        com.bumptech.glide.c_2.d(index, size);
        return source.get(offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        com.bumptech.glide.c_2.g(fromIndex, toIndex, size);
        int start = offset;
        // Example: a slice at offset 10 with subList(2,5) covers source indexes 12 to 14.
        return new ListSlice(this.source, fromIndex + start, start + toIndex);
    }
}
