package app.measurement;

import java.util.List;

public final class ItemBatch extends ProtoMessage<ItemBatch, ItemBatchBuilder> implements MessageLike {
    private static final ItemBatch defaultInstance = new ItemBatch();
    private ProtoList<BatchItem> items;

    public ItemBatch() {
        this.items = (ProtoList<BatchItem>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }

    // Answers by method index; any other index returns null.
    @Override
    public final java.lang.Object dynamicMethod(final int method, final Object firstArg, final Object secondArg) {
        int methodIndex = method - 1;
        switch(methodIndex) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] arr =
                        {"", BatchItem.class};
                ItemBatch instance = ItemBatch.defaultInstance;

                return new MessageSchema(instance,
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
        return this.items;
    }

    static {
        ProtoMessage.registerDefaultInstance(ItemBatch.class, defaultInstance);
    }

}
