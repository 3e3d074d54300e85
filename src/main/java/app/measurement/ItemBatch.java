/*
 * Protobuf-lite message with a single repeated field, items of BatchItem. The protobuf runtime
 * drives creation, builder creation, default-instance lookup and schema building through
 * dynamicMethod. The static block registers the shared default instance, and getDefaultInstance
 * and getRootInstance both return that same object.
 */
package app.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class ItemBatch extends GeneratedMessageLite<ItemBatch, ItemBatchBuilder> implements MessageLiteOrBuilder {
    private static final ItemBatch defaultInstance = new ItemBatch();
    private ProtobufList<BatchItem> items;

    public ItemBatch() {
        // Starts as the library's shared empty list, which cannot be modified in place.
        this.items = (ProtobufList<BatchItem>) (ProtobufList) emptyProtobufList();
    }

    // Answers by method index; any other index returns null.
    @Override
    public final java.lang.Object dynamicMethod(final MethodToInvoke method, final Object firstArg, final Object secondArg) {
        int methodIndex = method.ordinal();
        switch(methodIndex) {
            case 0:
                // Always reports the message as initialized.
                return (byte) 1;

            case 2:
                // Field-info objects for newMessageInfo; the class entry gives the element type of
                // the repeated items field.
                Object[] arr =
                        {"", BatchItem.class};
                ItemBatch instance = ItemBatch.defaultInstance;

                return newMessageInfo(instance,
                        "",
                        arr);

            case 3:
                return new ItemBatch();

            case 4:
                return new ItemBatchBuilder();

            case 5:
                return ItemBatch.defaultInstance;
        }
        return null;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static ItemBatch getDefaultInstance() {
        return ItemBatch.defaultInstance;
    }

    public static ItemBatch getRootInstance() {
        return ItemBatch.defaultInstance;
    }

    public final List<BatchItem> getItemList() {
        // Returns the backing list itself, which may be the frozen shared empty list.
        return this.items;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ItemBatch.class, defaultInstance);
    }

}
