// Stand-in for protobuf-lite's AbstractProtobufList (package-private in com.google.protobuf): a list
// that can be frozen, after which every change throws.
package app.measurement;

import com.google.protobuf.Internal;

import java.util.AbstractList;

public abstract class ProtoListBase<E> extends AbstractList<E> implements Internal.ProtobufList<E> {
    public boolean isMutable = true;

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public void makeImmutable() {
        isMutable = false;
    }
}
