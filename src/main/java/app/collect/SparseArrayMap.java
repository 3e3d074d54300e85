package app.collect;

import androidx.collection.internal.ContainerHelpersKt;

/**
 * SparseArray mapping integers to Objects.  Unlike a normal array of Objects,
 * there can be gaps in the indices.  Note that this container keeps its
 * mappings in an array data structure, using a binary search to find keys.
 *
 * <p>It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, or the values corresponding to the keys in ascending
 * order in the case of <code>valueAt(int)</code>.</p>
 */
public class SparseArrayMap<E> implements Cloneable {

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public SparseArrayMap() {
        // Keys and values always share one length, so an index means the same slot in both arrays.
        int initialCapacity = ContainerHelpersKt.idealIntArraySize(10);

        mKeys = new int[initialCapacity];
        mValues = new Object[initialCapacity];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * <b>appending</b> it to the end of the collection.
     * 
     * <p>If the key is not higher than all previous keys, a new
     * {@link #put(int, Object)} will be invoked to perform the insert.</p>
     * 
     * @param key The key to add.
     * @param value The value to add.
     */
    public void append(int key, E value) {
        // A key not above the current largest would break ascending order, so put searches for its
        // slot instead; an equal key there replaces the value.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }
        // Compaction is tried only when the arrays are full, since reclaiming DELETED slots may
        // make growth unnecessary.
        if (mGarbage && mSize >= mKeys.length) {
            gc();
        }

        int pos = mSize;
        if (pos >= mKeys.length) {
            // Growth happens only when pos equals the array length; idealIntArraySize picks the
            // new length for pos + 1 entries.
            final int n = ContainerHelpersKt.idealIntArraySize(pos + 1);

            final int[] nkeys = new int[n];
            final Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[pos] = key;
        mValues[pos] = value;
        mSize = pos + 1;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        // Only the first mSize slots are searched. A key whose value is the DELETED marker counts
        // as absent.
        int i = ContainerHelpersKt.binarySearch(mKeys, mSize, key);
        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) mValues[i];
        }
    }

    /**
     * Returns the key from an index in the SparseArray.
     * @param index The index of the key to return, between 0 and (size of the collection) - 1.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     *
     * @see #valueAt(int)
     */
    public int keyAt(int index) {
        // Pending deletions are compacted first so indices count only live entries; otherwise an
        // index could land on a DELETED marker.
        if (mGarbage) {
            gc();
        }

        return mKeys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the value if the key already exists.
     */
    public void put(int key, E value) {
        int i = ContainerHelpersKt.binarySearch(mKeys, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            // A miss returns the complement of the insertion point, so ~ recovers it, e.g. -3
            // becomes 2.
            i = ~i;

            // The key at the insertion point is larger than the new key and the one before is
            // smaller, so a deleted slot there is reused in place without breaking order or
            // shifting.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            // gc moves entries left, so the insertion point found before it is stale.
            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ContainerHelpersKt.binarySearch(mKeys, mSize, key);
            }

            if (mSize >= mKeys.length) {
                int n = ContainerHelpersKt.idealIntArraySize(mSize + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail right by one to open slot i; skipped when inserting at the end.
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // mSize counts deleted entries until gc removes them.
        if (mGarbage) {
            gc();
        }

        return mSize;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     *
     * @see #keyAt(int)
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (mGarbage) {
            gc();
        }

        return (E) mValues[index];
    }

    /**
     * Returns a concise string output of all the keys and values.
     * @return a concise string output of all the keys and values
     */
    @Override
    public String toString() {
        // size() runs gc first, so the loop below sees only live entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map that holds itself prints a placeholder instead of recursing into its own
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public SparseArrayMap<E> clone() {
        try {
            // The arrays are copied so the clone and the original grow and delete independently;
            // the value objects themselves are shared.
            SparseArrayMap<E> clone = (SparseArrayMap<E>) super.clone();
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * Marks a removed value; it is compared by identity, so no stored value can be mistaken for
     * it.
     */
    public static final Object DELETED = new Object();
    /**
     * Set when DELETED markers may be present; size, keyAt and valueAt run gc before using
     * indices.
     */
    public boolean mGarbage = false;

    /**
     * Garbage collects the data array, striking out any deleted values while
     * preserving keys.
     */
    public final void gc() {
        // Moves live entries to the front in their existing order, so keys stay ascending; a slot
        // a value moved out of is nulled. Example: keys [1,2,3] with 2 deleted become [1,3] and
        // mSize 2.
        int n = mSize;
        int o = 0;
        int[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    public int[] mKeys;
    public Object[] mValues;
    public int mSize;
}
