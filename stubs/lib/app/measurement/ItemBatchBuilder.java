// Stand-in for the protobuf-lite generated Builder of ItemBatch.
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;

public final class ItemBatchBuilder extends GeneratedMessageLite.Builder<ItemBatch, ItemBatchBuilder> {
    public ItemBatchBuilder() {
        super(ItemBatch.getDefaultInstance());
    }
}
