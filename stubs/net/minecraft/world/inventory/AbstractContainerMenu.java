// Minecraft stand-in.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    /** Into slots start to end (exclusive): onto equal stacks or into empty slots that take it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        // Single pass here, so an earlier empty slot fills before a later matching stack;
        // Minecraft merges onto matching stacks first.
        for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
            Slot slot = slots.get(reverse ? end - 1 - i : start + i);
            ItemStack current = slot.getItem();
            int room = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize()) - current.getCount();
            if (current.isEmpty() && slot.mayPlace(stack)) slot.set(stack.split(room));
            else if (ItemStack.isSameItemSameComponents(current, stack) && room > 0) { current.grow(stack.split(room).getCount()); slot.setChanged(); }
        }
        return stack.getCount() != before;
    }
}
