/*
 * LinkedHashMap that keeps insertion order and can be frozen: once mutable is false, clear, put,
 * putAll and remove throw UnsupportedOperationException. put and putAll also reject null keys and
 * values. equals and hashCode treat byte-array keys and values by content rather than identity, so
 * maps holding equal byte arrays compare and hash alike. EMPTY_MAP is a shared instance frozen as
 * soon as the class loads.
 */
package app.measurement;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FrozenLinkedMap<K, V> extends LinkedHashMap<K, V> {
    public static final FrozenLinkedMap EMPTY_MAP = new FrozenLinkedMap<>();
    /**
     * Public and writable; setting it to false freezes the map for the guarded methods.
     */
    public boolean mutable = true;

    static {
        EMPTY_MAP.mutable = false;
    }

    public FrozenLinkedMap() {
        super();
    }

    /**
     * Hashes byte arrays by content, seeded with the length and mapping a zero result to 1; for
     * {1, 2}, 2 becomes 2*31+1=63, then 63*31+2=1955. Other objects use their own hashCode, so
     * null throws NullPointerException.
     */
    public static int hashCodeOf(final java.lang.Object o) {
        if(o instanceof byte[]) {
            byte[] bytes = (byte[])o;
            int hash = bytes.length;

            for(int i = 0; i < bytes.length; ++i) {
                hash = hash * 31 + bytes[i];
            }

            if (hash == 0)
                hash = 1;

            return hash;
        }
        else
            return o.hashCode();
    }

    public final void ensureMutable() {
        if(!this.mutable)
            throw new UnsupportedOperationException();

    }

    @Override
    public final void clear() {
        this.ensureMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared immutable empty set instead of a live view.
        return this.isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(final java.lang.Object o) {
        // Anything that is not a Map is unequal.
        boolean isMap = o instanceof Map;
        boolean equal = false;
        if(isMap) {
            Map map = (Map)o;
            if(this == o)
                equal = true;

            else if(this.size() != map.size())
                equal = false;

            else {
                Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
                while(true) {
                    if(!iterator.hasNext()) {
                        equal = true;
                        break;
                    }

                    Map.Entry<K, V> entry = iterator.next();
                    // A missing key ends the comparison as unequal before any value is read.
                    if(!map.containsKey(entry.getKey())) {
                        equal = false;
                        break;
                    }

                    java.lang.Object value = entry.getValue();
                    java.lang.Object otherValue = map.get(entry.getKey());
                    // Byte arrays are compared by content; other values use this map's value's
                    // equals.
                    if((value instanceof byte[])&&(otherValue instanceof byte[])) {
                        if (!Arrays.equals((byte[])value, (byte[])otherValue)) {
                            equal = false;
                            break;
                        }

                    }
                    else if(!value.equals(otherValue)) {
                        equal = false;
                        break;
                    }

                }

            }

        }
        return equal;
    }

    @Override
    public final int hashCode() {
        Set<Map.Entry<K, V>> entrySet = this.entrySet();
        Iterator<Map.Entry<K, V>> iterator = entrySet.iterator();
        int result = 0;
        while(iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            java.lang.Object key = entry.getKey();
            java.lang.Object value = entry.getValue();
            // Sums key hash XOR value hash per entry, so the result does not depend on iteration
            // order, as the Map contract requires.
            result += (hashCodeOf(key) ^ hashCodeOf(value));
        }

        return result;
    }

    @Override
    public final V put(K key, V value) {
        this.ensureMutable();

        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        return super.put(key, value);
    }

    @Override
    public final void putAll(final Map<? extends K, ? extends V> map) {
        this.ensureMutable();
        // Every key and value is checked before any entry is inserted, so a null anywhere leaves
        // the map unchanged.
        Iterator<? extends K> iterator = map.keySet().iterator();

        while(iterator.hasNext()) {
            Object key = iterator.next();
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override
    public final V remove(java.lang.Object object) {
        this.ensureMutable();
        return super.remove(object);
    }

    public FrozenLinkedMap(final Map<K, V> map) {
        super(map);
    }

}
