package org.andengine.util.adt.pool;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.util.math.MathUtils;

/**
 * Stand-in for AndEngine's GenericPool: hands out a free item, or a new one when none is free, and
 * takes items back.
 */
public abstract class GenericPool<T> {
    private final ArrayList<T> mAvailableItems = new ArrayList<T>();

    protected abstract T onAllocatePoolItem();

    protected void onHandleRecycleItem(final T pItem) {
    }

    protected void onHandleObtainItem(final T pItem) {
    }

    public synchronized int getAvailableItemCount() {
        return mAvailableItems.size();
    }

    public synchronized void batchAllocatePoolItems(final int pCount) {
        for (int i = 0; i < pCount; i++) {
            mAvailableItems.add(onAllocatePoolItem());
        }
    }

    public synchronized T obtainPoolItem() {
        // Grows by one item when empty, while AndEngine can grow by a configured batch.
        final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem()
                : mAvailableItems.remove(mAvailableItems.size() - 1);
        onHandleObtainItem(item);
        return item;
    }

    public synchronized void recyclePoolItem(final T pItem) {
        // Stores a null item too, while AndEngine's GenericPool throws IllegalArgumentException
        // for null.
        onHandleRecycleItem(pItem);
        mAvailableItems.add(pItem);
    }

    public synchronized void shufflePoolItems() {
        Collections.shuffle(mAvailableItems, MathUtils.RANDOM);
    }
}
