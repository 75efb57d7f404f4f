// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /**
     * Minecraft's player inventory has 41 slots, adding armour and offhand.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);

    public @Override int getContainerSize() { return items.size(); }
    public @Override boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public @Override ItemStack getItem(int slot) { return items.get(slot); }
    public @Override ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
    public @Override ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    public @Override void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public @Override void setChanged() {}
    public @Override boolean stillValid(Player player) { return true; }
    public @Override void clearContent() { items.clear(); }
}
