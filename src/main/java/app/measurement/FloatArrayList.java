/*
 * Protobuf list of floats stored in a primitive float array instead of boxed objects: elements
 * holds the storage and count says how many leading slots are in use. Every structural change
 * first calls ensureIsMutable, so a frozen list rejects writes, and methods that take or return
 * Object box or unbox at the boundary. When the array is full, add and addFloat grow it to the
 * size given by CapacityPolicy.grow. mutableCopyWithCapacity gives the runtime an independent copy
 * with more room.
 */
package app.measurement;

import com.google.protobuf.Internal.ProtobufList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends ProtoListBase implements RandomAccess, PrimitiveProtoList {
    /**
     * Slots at and beyond count are spare capacity and hold no meaningful values.
     */
    public float[] elements;
    public int count;

    @Override
    public final void add(final int index, final Object element) {
        // The unboxing cast runs before the mutability check, so a non-Float argument throws
        // ClassCastException and null throws NullPointerException.
        float value = (float) element;
        this.ensureIsMutable();
        // Valid positions run from 0 to count inclusive; index equal to count appends.
        if (index >= 0) {
            if (index <= this.count) {
                // With spare room the tail moves right in place; for count 3 and index 1, elements
                // 1..2 move to slots 2..3.
                if (this.count < this.elements.length)
                    System.arraycopy(this.elements, index, this.elements, index + 1, this.count - index);
                else {
                    // When full, head and tail are copied into the larger array around a one-slot
                    // gap at index.
                    float[] grown = new float[CapacityPolicy.grow(this.count, 3, 2, 1)];
                    System.arraycopy(this.elements, 0, grown, 0, index);
                    System.arraycopy(this.elements, index, grown, index + 1, this.count - index);
                    this.elements = grown;
                }

                this.elements[index] = value;
                ++this.count;
                this.modCount++;
                return;
            }
        }
        // Reached for a negative index or one past count.
        throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
    }

    @Override
    public final boolean addAll(final Collection collection) {
        this.ensureIsMutable();

        Objects.requireNonNull(collection);

        // Other collections fall back to the element-by-element superclass path.
        if (!(collection instanceof FloatArrayList))
            return super.addAll(collection);

        FloatArrayList other = (FloatArrayList)collection;
        int i = other.count;
        if (i == 0)
            return false;
        int j = this.count;
        // Rejects a combined size that would overflow int.
        if ((Integer.MAX_VALUE - j) < i)
            throw new OutOfMemoryError();
        else {
            int k = j + i;
            float[] current = this.elements;

            // Grows to exactly the needed size with no spare room; capacity 10 holding 8 plus 5
            // added becomes 13.
            if (k > current.length)
                this.elements = Arrays.copyOf(current, k);

            System.arraycopy(other.elements, 0, this.elements, this.count, i);

            this.count = k;
            this.modCount++;
            return true;
        }
    }

    @Override
    public final boolean add(Object object) {
        this.addFloat((float)object);
        return true;
    }

    @Override
    public final boolean contains(final java.lang.Object o) {
        boolean found = true;
        if(this.indexOf(o) == -1)
            found = false;

        return found;
    }

    @Override
    public final java.lang.Object remove(final int index) {
        this.ensureIsMutable();
        this.checkIndex(index);

        float removed = this.elements[index];
        // Removing the last element needs no shift.
        if(index < this.count - 1)
            System.arraycopy(this.elements, index + 1, this.elements, index, this.count - index - 1);

        --this.count;
        this.modCount++;
        return removed;
    }

    @Override
    public final boolean equals(final java.lang.Object o) {
        if(this == o)
            return true;

        boolean equal = false;
        // Lists of other types are compared by the superclass.
        if(!(o instanceof FloatArrayList))
            equal = super.equals(o);

        else {
            FloatArrayList other = (FloatArrayList)o;
            if (this.count != other.count)
                equal = false;

            else {
                float[] otherElements = other.elements;
                int i = 0;

                while(true) {
                    if(i < this.count) {
                        // Compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f,
                        // matching hashCode.
                        if (Float.floatToIntBits(this.elements[i]) != Float.floatToIntBits(otherElements[i]))
                            break;

                    }
                    else
                        return true;

                    ++i;
                }
            }
        }
        return equal;

    }

    /**
     * Appends one value, growing the array first when count has reached its length.
     */
    public final void addFloat(final float value) {
        this.ensureIsMutable();
        int count = this.count;
        if (count == this.elements.length) {
            float[] grown = new float[CapacityPolicy.grow(count, 3, 2, 1)];
            System.arraycopy(this.elements, 0, grown, 0, count);
            this.elements = grown;
        }

        this.elements[this.count++] = value;
    }

    @Override
    public final java.lang.Object set(final int index, final java.lang.Object element) {
        float floatValue = (float)element;
        this.ensureIsMutable();
        this.checkIndex(index);
        // Returns the previous value; set changes no size, so modCount stays the same.
        float result = this.elements[index];
        this.elements[index] = floatValue;
        return result;
    }

    @Override
    public final java.lang.Object get(final int index) {
        this.checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final void removeRange(final int start, final int end) {
        this.ensureIsMutable();
        // Shifts the tail left over the removed span; for count 5, start 1 and end 3, elements
        // 3..4 move to slots 1..2 and count becomes 3.
        if(end >= start) {
            float[] current = this.elements;
            System.arraycopy(current, end, current, start, this.count - end);
            this.count -= end - start;
            ++this.modCount;
        }
        else
            throw new IndexOutOfBoundsException("toIndex < fromIndex");

    }

    public final String makeOutOfBoundsMessage(final int index) {
        int count = this.count;
        // Produces text such as "Index:5, Size:3".
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(count).toString();
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for(int i = 0; i < this.count; ++i) {
            // Same 31-based scheme as List.hashCode, applied to each float's bit pattern.
            result = result * 31 + Float.floatToIntBits(this.elements[i]);
        }
        return result;
    }

    /**
     * Only indexes below count are valid for get, set and remove.
     */
    public final void checkIndex(final int index) {
        if(index < 0 || index >= this.count)
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));

    }

    @Override
    public final int indexOf(final java.lang.Object object) {
        // Non-Float arguments, including null, are never found; contains relies on this.
        if(!(object instanceof Float))
            return -1;

        float floatValue = (float)object;
        int count = this.count;
        for(int i = 0; i < count; ++i) {
            // Uses primitive ==, so a NaN is never found and 0.0f matches -0.0f.
            if (this.elements[i] == floatValue)
                return i;

        }
        return -1;
    }

    /**
     * Uses the given array as storage without copying; count must not exceed its length.
     */
    public FloatArrayList(final float[] array, final int count) {
        this.elements = array;
        this.count = count;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int capacity) {
        // A capacity below count would drop elements, so it is rejected.
        if(capacity < this.count)
            throw new IllegalArgumentException();

        return new FloatArrayList(Arrays.copyOf(this.elements, capacity), this.count);
    }

    static {
        // Creates a frozen empty list; the instance is not kept.
        new FloatArrayList(new float[0], 0).isMutable = false;
    }

    public FloatArrayList() {
        super();
        // New lists start with room for 10 values.
        this.elements = new float[10];
        this.count = 0;
    }

}
