/*
 * Joins the refinery's container and the player's inventory in one menu and handles shift-clicks
 * between them. Menu indices 0 to 2 are the refinery slots, 3 to 29 the main inventory and 30 to
 * 38 the hotbar, and quickMoveStack relies on this order. RefinerySlot filters placement into the
 * refinery slots through the refinery's canPlaceItem, and validity is delegated to the refinery.
 */
package alroria;

import static alroria.TiberiumRefineryBlockEntity.*;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The refinery's three slots, then the player's 27 main and 9 hotbar slots. */
public class TiberiumRefineryMenu extends AbstractContainerMenu {
    private final TiberiumRefineryBlockEntity refinery;

    public TiberiumRefineryMenu(int containerId, Inventory inventory, TiberiumRefineryBlockEntity refinery) {
        super(GreenTiberiumWastelands.TIBERIUM_REFINERY_MENU, containerId);
        this.refinery = refinery;
        // These three addSlot calls produce menu indices 0, 1 and 2, which quickMoveStack treats
        // as the refinery range. The x, y pairs are screen positions.
        addSlot(new RefinerySlot(refinery, TOP_SLOT, 56, 17));
        addSlot(new RefinerySlot(refinery, BOTTOM_SLOT, 56, 53));
        addSlot(new RefinerySlot(refinery, OUTPUT_SLOT, 116, 35));
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
        // The hotbar, slots 0 to 8, is added last, so hotbar slot 0 is menu index 30, the index
        // the test shift-clicks.
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, 8 + column * 18, 142));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        // moved is copied before the move and returned to tell the caller what the slot held.
        ItemStack stack = slot.getItem(), moved = stack.copy();
        boolean fromRefinery = index < 3;
        // From the refinery, the stack goes to the player range, from 3 to the end. The true flag
        // fills from the end, so the hotbar is tried first. From the player, it may go into
        // indices 0 up to but not including OUTPUT_SLOT, which keeps it out of the output while
        // OUTPUT_SLOT is 2. If nothing moves, EMPTY is returned.
        if (!moveItemStackTo(stack, fromRefinery ? 3 : 0, fromRefinery ? slots.size() : OUTPUT_SLOT, fromRefinery)) return ItemStack.EMPTY;
        // moveItemStackTo shrinks stack in place. A fully moved stack leaves the slot set to
        // EMPTY, while a partial move only marks the slot changed.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return moved;
    }

    /**
     * The refinery decides validity. The test shows the menu still valid with the player at x 8
     * and invalid at x 9, for a refinery at the origin.
     */
    @Override
    public boolean stillValid(Player player) { return refinery.stillValid(player); }

    /** Takes only what the refinery accepts there, so the output slot takes nothing. */
    private static final class RefinerySlot extends Slot {
        RefinerySlot(Container container, int slot, int x, int y) { super(container, slot, x, y); }

        /**
         * Asks the container using this slot's container index, not its menu index, so the
         * refinery's own rules decide what goes in.
         */
        @Override
        public boolean mayPlace(ItemStack stack) { return container.canPlaceItem(getContainerSlot(), stack); }
    }
}
