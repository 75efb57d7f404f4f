// Minecraft stand-in.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item item) { return getItem() == item; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    /**
     * Always 64 here; in Minecraft it depends on the item.
     */
    public int getMaxStackSize() { return 64; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        shrink(taken);
        return taken == 0 ? EMPTY : new ItemStack(item, taken);
    }
}
