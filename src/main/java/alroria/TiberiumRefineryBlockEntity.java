/*
 * Runs a three-slot refining machine, with one instance per level and position held in a static
 * registry that tickAll walks on each call. Each tick first turns a water bucket in the bottom
 * slot into water charges, then picks a recipe from the top and bottom slots. It then syncs the
 * block's ACTIVE and COLOR properties and counts progress up to the recipe's time, at which point
 * finish fills the output and uses up the inputs. The Container methods expose the slots to
 * TiberiumRefineryMenu, and setChanged is a no-op here.
 */
package alroria;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class TiberiumRefineryBlockEntity implements Container, MenuProvider {
    public static final int TOP_SLOT = 0;
    public static final int BOTTOM_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    private static final int COOK_TIME_BOTTLE = 200;
    private static final int COOK_TIME_BLOCK = 400;
    private static final int COOK_TIME_CURE = 300;
    private static final int COOK_TIME_GAS_CAPSULE = 500;
    public static final int WATER_TANK_CAPACITY = 10;
    /**
     * Indexed by TOP_SLOT, BOTTOM_SLOT and OUTPUT_SLOT; empty slots hold ItemStack.EMPTY rather
     * than null.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private final BlockPos worldPosition;
    /**
     * Held weakly so the machine alone does not keep its level reachable.
     */
    private final WeakReference<Level> level;
    /**
     * Outer map is weak on the level; the inner map is keyed by immutable position, so each level
     * holds at most one machine per position.
     */
    private static final Map<ServerLevel, Map<BlockPos, TiberiumRefineryBlockEntity>> ACTIVE = new WeakHashMap<>();
    /**
     * Ticks counted toward totalTime; both are reset to 0 whenever no recipe can run.
     */
    private int progress;
    private int totalTime;
    /**
     * Ranges from 0 to WATER_TANK_CAPACITY, and each refined-block recipe uses one charge.
     */
    private int waterCharges;

    /**
     * The position is copied with immutable() so that a mutable position passed in cannot later
     * move this machine.
     */
    public TiberiumRefineryBlockEntity(ServerLevel level, BlockPos pos) { this.level = new WeakReference<>(level); this.worldPosition = pos.immutable(); }

    /**
     * Returns the registered machine for this level and position, creating and registering it on
     * first use, so repeated calls with equal positions share one instance.
     */
    public static TiberiumRefineryBlockEntity getOrCreate(ServerLevel level, BlockPos pos) {
        return ACTIVE.computeIfAbsent(level, ignored -> new HashMap<>()).computeIfAbsent(pos.immutable(), key -> new TiberiumRefineryBlockEntity(level, key));
    }

    /**
     * Does nothing for a level with no machines; the state argument is passed as null because tick
     * never reads it.
     */
    public static void tickAll(ServerLevel level) {
        var machines = ACTIVE.get(level);
        if (machines == null) return;
        for (var machine : machines.values()) tick(level, machine.worldPosition, null, machine);
    }

    /**
     * The bucket is filled first so that a freshly filled tank can start a block recipe on the
     * same tick. If no recipe applies or the output is full, all partial progress is discarded.
     */
    public static void tick(ServerLevel level, BlockPos pos, BlockState state, TiberiumRefineryBlockEntity refinery) {

        refinery.fillWaterTankFromBucket();
        Recipe recipe = refinery.recipe();
        boolean canProcess = recipe != null && refinery.outputCanAccept(recipe.output());
        refinery.updateVisualState(canProcess ? recipe : null);
        if (!canProcess) { refinery.progress = 0; refinery.totalTime = 0; return; }
        // Swapping inputs mid-run keeps progress but adopts the new time. For example, progress
        // 150 on a cure (300) that becomes a bottle recipe (200) finishes after 50 more ticks.
        if (refinery.totalTime != recipe.time()) refinery.totalTime = recipe.time();
        // Pre-increment means the first tick sets progress to 1, so a 200-tick recipe completes on
        // exactly its 200th tick.
        if (++refinery.progress >= refinery.totalTime) {
            refinery.finish(recipe);
            refinery.progress = 0;
            refinery.totalTime = 0;
        }
        refinery.setChanged();
    }

    /**
     * The output is either copied into an empty slot or grown; outputCanAccept has already checked
     * that it fits. Water-tank recipes spend a charge and leave the bottom slot untouched.
     */
    private void finish(Recipe recipe) {
        ItemStack output = items.get(OUTPUT_SLOT);
        if (output.isEmpty()) items.set(OUTPUT_SLOT, recipe.output().copy());
        else output.grow(recipe.output().getCount());
        if (recipe.output().is(GreenTiberiumWastelands.TIBERIUM_CURE)) {
            shrink(TOP_SLOT);
            // The bowl only replaces the top slot once the last slurry is used, so a stack of
            // three gives a bowl after the third cure.
            if (items.get(TOP_SLOT).isEmpty()) items.set(TOP_SLOT, new ItemStack(Items.BOWL));
        } else shrink(TOP_SLOT);
        if (recipe.waterTank()) waterCharges = Math.max(0, waterCharges - 1);
        else shrink(BOTTOM_SLOT);
    }

    /**
     * Takes one item and normalises an emptied stack to ItemStack.EMPTY.
     */
    private void shrink(int slot) {
        ItemStack stack = items.get(slot);
        stack.shrink(1);
        if (stack.isEmpty()) items.set(slot, ItemStack.EMPTY);
    }

    /**
     * Accepts the result into an empty slot, or into a slot holding the same item and components
     * if the sum stays within both the container and item limits. With an item limit of 64, 63+1
     * fits but 64+1 does not.
     */
    private boolean outputCanAccept(ItemStack output) {
        ItemStack current = items.get(OUTPUT_SLOT);
        return current.isEmpty() || ItemStack.isSameItemSameComponents(current, output)
                && current.getCount() + output.getCount() <= Math.min(getMaxStackSize(), output.getMaxStackSize());
    }

    /**
     * Priority order is as follows: a glass bottle below gives shard→bottle (200) or slurry→cure
     * (300); otherwise an empty capsule below with a pouch above gives a cartridge (500);
     * otherwise a crystal block with water charges left gives a refined block (400), ignoring the
     * bottom slot. Returns null if none match.
     */
    private @Nullable Recipe recipe() {
        ItemStack top = items.get(TOP_SLOT), bottom = items.get(BOTTOM_SLOT);
        if (bottom.is(Items.GLASS_BOTTLE)) {
            Item output = liquidBottle(top.getItem());
            if (output != null) return new Recipe(new ItemStack(output), COOK_TIME_BOTTLE, false);
            if (top.is(GreenTiberiumWastelands.RGB_LIQUID_TIBERIUM_SLURRY)) return new Recipe(new ItemStack(GreenTiberiumWastelands.TIBERIUM_CURE), COOK_TIME_CURE, false);
        }
        Item refilledCapsule = refilledGasCapsule(top.getItem());
        if (bottom.is(GreenTiberiumWastelands.EMPTY_TIBERIUM_GAS_CAPSULE) && refilledCapsule != null)
            return new Recipe(new ItemStack(refilledCapsule), COOK_TIME_GAS_CAPSULE, false);
        if (waterCharges > 0) {
            Item output = refinedBlock(top.getItem());
            if (output != null) return new Recipe(new ItemStack(output), COOK_TIME_BLOCK, true);
        }
        return null;
    }

    private void fillWaterTankFromBucket() {
        // Fills only when the tank is fully empty, so one bucket always yields exactly ten block
        // refinements before the next can be poured.
        if (waterCharges != 0 || !items.get(BOTTOM_SLOT).is(Items.WATER_BUCKET)) return;
        items.set(BOTTOM_SLOT, new ItemStack(Items.BUCKET));
        waterCharges = WATER_TANK_CAPACITY;
        setChanged();
    }

    /**
     * Skips positions that no longer hold a refinery block, and writes the state only when ACTIVE
     * or COLOR actually changes, avoiding a block update on every tick. Lighting is rechecked
     * after each write.
     */
    private void updateVisualState(@Nullable Recipe recipe) {
        if (!(level.get().getBlockState(worldPosition).getBlock() instanceof TiberiumRefineryBlock)) return;
        BlockState current = level.get().getBlockState(worldPosition);
        boolean active = recipe != null;
        int color = refineryColor(items.get(TOP_SLOT));

        if (current.getValue(TiberiumRefineryBlock.ACTIVE) == active && current.getValue(TiberiumRefineryBlock.COLOR) == color) return;
        level.get().setBlock(worldPosition, current.setValue(TiberiumRefineryBlock.ACTIVE, active).setValue(TiberiumRefineryBlock.COLOR, color), Block.UPDATE_ALL_IMMEDIATE);
        level.get().getLightEngine().checkBlock(worldPosition);
    }

    /**
     * Maps the top input to a COLOR index from 0 to 5; shards and blocks of one colour share an
     * index, and green or unknown items fall back to 0.
     */
    private static int refineryColor(ItemStack input) {
        if (input.is(GreenTiberiumWastelands.BLUE_TIBERIUM_CRYSTAL_SHARD) || input.is(GreenTiberiumWastelands.BLUE_TIBERIUM_CRYSTAL_BLOCK.asItem())) return 1;
        if (input.is(GreenTiberiumWastelands.RED_TIBERIUM_CRYSTAL_SHARD) || input.is(GreenTiberiumWastelands.RED_TIBERIUM_CRYSTAL_BLOCK.asItem())) return 2;
        if (input.is(GreenTiberiumWastelands.ENDER_TIBERIUM_CRYSTAL_SHARD) || input.is(GreenTiberiumWastelands.ENDER_TIBERIUM_CRYSTAL_BLOCK.asItem())) return 3;
        if (input.is(GreenTiberiumWastelands.SULFURIC_TIBERIUM_CRYSTAL_SHARD) || input.is(GreenTiberiumWastelands.SULFURIC_TIBERIUM_CRYSTAL_BLOCK.asItem())) return 4;
        if (input.is(GreenTiberiumWastelands.RED_TIBERIUM_GAS_POUCH)) return 2;
        if (input.is(GreenTiberiumWastelands.BLUE_TIBERIUM_GAS_POUCH)) return 1;
        if (input.is(GreenTiberiumWastelands.SULFURIC_TIBERIUM_GAS_POUCH)) return 4;
        if (input.is(GreenTiberiumWastelands.TIBERIUM_GAS_POUCH)) return 0;
        if (input.is(GreenTiberiumWastelands.RGB_LIQUID_TIBERIUM_SLURRY)) return 5;
        return 0;
    }

    /**
     * Returns null for anything other than the four pouches, which recipe() treats as no capsule
     * recipe.
     */
    private static @Nullable Item refilledGasCapsule(Item pouch) {
        if (pouch == GreenTiberiumWastelands.TIBERIUM_GAS_POUCH) return GreenTiberiumWastelands.GREEN_TIBERIUM_GAS_CARTRIDGE;
        if (pouch == GreenTiberiumWastelands.RED_TIBERIUM_GAS_POUCH) return GreenTiberiumWastelands.RED_TIBERIUM_GAS_CARTRIDGE;
        if (pouch == GreenTiberiumWastelands.BLUE_TIBERIUM_GAS_POUCH) return GreenTiberiumWastelands.BLUE_TIBERIUM_GAS_CARTRIDGE;
        if (pouch == GreenTiberiumWastelands.SULFURIC_TIBERIUM_GAS_POUCH) return GreenTiberiumWastelands.SULFURIC_TIBERIUM_GAS_CARTRIDGE;
        return null;
    }

    /**
     * Returns null for non-shards, which both recipe() and canPlaceItem use to reject the item.
     */
    private static @Nullable Item liquidBottle(Item item) {
        if (item == GreenTiberiumWastelands.TIBERIUM_CRYSTAL_SHARD) return GreenTiberiumWastelands.GREEN_LIQUID_TIBERIUM_BOTTLE;
        if (item == GreenTiberiumWastelands.BLUE_TIBERIUM_CRYSTAL_SHARD) return GreenTiberiumWastelands.BLUE_LIQUID_TIBERIUM_BOTTLE;
        if (item == GreenTiberiumWastelands.RED_TIBERIUM_CRYSTAL_SHARD) return GreenTiberiumWastelands.RED_LIQUID_TIBERIUM_BOTTLE;
        if (item == GreenTiberiumWastelands.ENDER_TIBERIUM_CRYSTAL_SHARD) return GreenTiberiumWastelands.ENDER_LIQUID_TIBERIUM_BOTTLE;
        if (item == GreenTiberiumWastelands.SULFURIC_TIBERIUM_CRYSTAL_SHARD) return GreenTiberiumWastelands.SULFURIC_LIQUID_TIBERIUM_BOTTLE;
        return null;
    }

    /**
     * Returns null for anything other than the five crystal blocks.
     */
    private static @Nullable Item refinedBlock(Item item) {
        if (item == GreenTiberiumWastelands.GREEN_TIBERIUM_CRYSTAL_BLOCK.asItem()) return GreenTiberiumWastelands.REFINED_GREEN_TIBERIUM_BLOCK.asItem();
        if (item == GreenTiberiumWastelands.BLUE_TIBERIUM_CRYSTAL_BLOCK.asItem()) return GreenTiberiumWastelands.REFINED_BLUE_TIBERIUM_BLOCK.asItem();
        if (item == GreenTiberiumWastelands.RED_TIBERIUM_CRYSTAL_BLOCK.asItem()) return GreenTiberiumWastelands.REFINED_RED_TIBERIUM_BLOCK.asItem();
        if (item == GreenTiberiumWastelands.ENDER_TIBERIUM_CRYSTAL_BLOCK.asItem()) return GreenTiberiumWastelands.REFINED_ENDER_TIBERIUM_BLOCK.asItem();
        if (item == GreenTiberiumWastelands.SULFURIC_TIBERIUM_CRYSTAL_BLOCK.asItem()) return GreenTiberiumWastelands.REFINED_SULFURIC_TIBERIUM_BLOCK.asItem();
        return null;
    }

    public int progress() { return progress; }
    public int totalTime() { return totalTime; }
    public int waterCharges() { return waterCharges; }
    public @Override int getContainerSize() { return items.size(); }
    public @Override boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public @Override ItemStack getItem(int slot) { return items.get(slot); }
    /**
     * Reports a change only when something was actually removed.
     */
    public @Override ItemStack removeItem(int slot, int amount) { ItemStack result = ContainerHelper.removeItem(items, slot, amount); if (!result.isEmpty()) setChanged(); return result; }
    public @Override ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    public @Override void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    /**
     * Valid only while this exact instance is still registered at its position and the player is
     * within 8 blocks of its centre (64 is 8 squared).
     */
    public @Override boolean stillValid(Player player) { return ACTIVE.getOrDefault(level.get(), Map.of()).get(worldPosition) == this && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64.0; }
    public @Override void setChanged() {}
    public @Override void clearContent() { items.clear(); setChanged(); }
    /**
     * The output slot never accepts insertions. The top slot takes any recipe input, and every
     * other slot index is treated as the bottom slot.
     */
    public @Override boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == OUTPUT_SLOT) return false;
        if (slot == TOP_SLOT) return liquidBottle(stack.getItem()) != null || refinedBlock(stack.getItem()) != null
                || stack.is(GreenTiberiumWastelands.RGB_LIQUID_TIBERIUM_SLURRY) || stack.is(GreenTiberiumWastelands.TIBERIUM_GAS_POUCH)
                || stack.is(GreenTiberiumWastelands.RED_TIBERIUM_GAS_POUCH) || stack.is(GreenTiberiumWastelands.BLUE_TIBERIUM_GAS_POUCH)
                || stack.is(GreenTiberiumWastelands.SULFURIC_TIBERIUM_GAS_POUCH);
        return stack.is(Items.GLASS_BOTTLE) || stack.is(Items.WATER_BUCKET) || stack.is(Items.BUCKET)
                || stack.is(GreenTiberiumWastelands.EMPTY_TIBERIUM_GAS_CAPSULE);
    }
    public @Override Component getDisplayName() { return Component.translatable("container.green-tiberium-wastelands-o6nab5xv.portable_tiberium_refinery"); }
    public @Override @Nullable AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return new TiberiumRefineryMenu(id, inventory, this); }

    /**
     * When waterTank is true, finish uses a water charge instead of the bottom slot's item.
     */
    private record Recipe(ItemStack output, int time, boolean waterTank) {}
}
