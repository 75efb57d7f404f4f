/*
 * Tests registration, the refinery menu and its processing, and spore release and planting, all
 * driven by level ticks. The mod is loaded once for the class, so the registries are shared. Each
 * test gets its own level seeded with 1, its own player and the origin as refinery position. Most
 * tests go through open, which places and uses the refinery and shift-clicks inputs in, and
 * through tick, which advances the level.
 */
package alroria;

import static alroria.GreenTiberiumWastelands.*;
import static alroria.TiberiumRefineryBlock.*;
import static alroria.TiberiumRefineryBlockEntity.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;

import example.Example;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GreenTiberiumWastelandsTest {
    /**
     * Seed 1 fixes the level's random source, so anything drawn from it repeats from run to run.
     */
    final ServerLevel level = new ServerLevel(1);
    final ServerPlayer player = new ServerPlayer(level);
    final BlockPos pos = new BlockPos(0, 0, 0);
    /**
     * Set by open to the block entity the menu uses.
     */
    TiberiumRefineryBlockEntity refinery;

    @BeforeAll
    static void loadMod() throws Exception { Example.loadMod(); }

    void set(BlockPos at, Block block) { level.setBlock(at, block.defaultBlockState(), Block.UPDATE_ALL); }
    /**
     * Each level tick advances game time by one and runs the END_WORLD_TICK work once.
     */
    void tick(int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }
    ItemStack slot(int slot) { return refinery.getItem(slot); }

    /** Uses a placed refinery and shift-clicks two of each input into it from the hotbar. */
    TiberiumRefineryMenu open(Item... inputs) {
        set(pos, PORTABLE_TIBERIUM_REFINERY);
        // Using the block replaces the player's containerMenu with a new refinery menu.
        PORTABLE_TIBERIUM_REFINERY.useWithoutItem(level.getBlockState(pos), level, pos, player, new BlockHitResult(pos));
        refinery = getOrCreate(level, pos);
        for (Item input : inputs) {
            // Two of each input go into hotbar slot 0, which is menu index 30, and are
            // shift-clicked. The slot filter decides whether and where they land, and anything
            // left behind is overwritten by the next input.
            player.getInventory().setItem(0, new ItemStack(input, 2));
            player.containerMenu.quickMoveStack(player, 30);
        }
        return (TiberiumRefineryMenu) player.containerMenu;
    }

    /**
     * Asserts the output appears exactly on the given tick. For 200, there is nothing after 199
     * ticks and the item after the 200th.
     */
    void outputAfter(int ticks, Item output) {
        tick(ticks - 1);
        assertFalse(slot(OUTPUT_SLOT).is(output));
        tick(1);
        assertTrue(slot(OUTPUT_SLOT).is(output));
    }

    @Test
    void loadingRegistersContentUnderModId() {
        // The refinery's item id comes from its field name, which shows that blocks get items
        // under the same path.
        assertEquals(MOD_ID + ":portable_tiberium_refinery", BuiltInRegistries.ITEM.getKey(PORTABLE_TIBERIUM_REFINERY.asItem()).toString());
        assertEquals(MOD_ID + ":tiberium_refinery_menu", BuiltInRegistries.MENU.getKey(TIBERIUM_REFINERY_MENU).toString());
    }

    @Test
    void menuMovesOnlyAcceptedStacksWhileNear() {
        // Neither refinery slot takes the cure, while the empty capsule goes to the bottom slot.
        var menu = open(TIBERIUM_CURE, EMPTY_TIBERIUM_GAS_CAPSULE);
        assertTrue(slot(BOTTOM_SLOT).is(EMPTY_TIBERIUM_GAS_CAPSULE) && slot(TOP_SLOT).isEmpty());
        // Reopening at the same position gives a menu bound to the same block entity.
        assertSame(refinery, open().slots.get(0).container);
        // Shift-clicking the capsule back out leaves the refinery empty.
        menu.quickMoveStack(player, BOTTOM_SLOT);
        player.setPos(8, 0, 0);
        assertTrue(refinery.isEmpty() && menu.stillValid(player));
        player.setPos(9, 0, 0);
        assertFalse(menu.stillValid(player));
        // A block entity made for a level that is then dropped must not keep that level reachable.
        // The test asks for garbage collection up to nine times before asserting the level was
        // collected.
        var unloaded = new WeakReference<>(new ServerLevel(1));
        getOrCreate(unloaded.get(), pos);
        for (int i = 0; i < 9 && unloaded.get() != null; i++) System.gc();
        assertNull(unloaded.get());
    }

    @Test
    void bottlesLiquidTiberium() {
        open(TIBERIUM_CRYSTAL_SHARD, GLASS_BOTTLE);
        outputAfter(200, GREEN_LIQUID_TIBERIUM_BOTTLE);
        // Both slots started with 2, and one shard and one bottle were used, so the product is 1 ×
        // 1.
        assertEquals(1, slot(TOP_SLOT).getCount() * slot(BOTTOM_SLOT).getCount());
    }

    @Test
    void brewsCureLeavingBowlAfterLastSlurry() {
        open(RGB_LIQUID_TIBERIUM_SLURRY, GLASS_BOTTLE);
        // With two slurries, the first cure leaves one slurry. After another 300 ticks, the last
        // slurry leaves a bowl in the top slot.
        outputAfter(300, TIBERIUM_CURE);
        assertTrue(slot(TOP_SLOT).is(RGB_LIQUID_TIBERIUM_SLURRY));
        tick(300);
        assertTrue(slot(TOP_SLOT).is(BOWL));
    }

    @Test
    void refillsGasCartridges() {
        open(RED_TIBERIUM_GAS_POUCH, EMPTY_TIBERIUM_GAS_CAPSULE);
        outputAfter(500, RED_TIBERIUM_GAS_CARTRIDGE);
    }

    @Test
    void fillsEmptyTankAndRefinesBlocks() {
        open(WATER_BUCKET, BLUE_TIBERIUM_CRYSTAL_BLOCK.asItem());
        // Refining a crystal block takes 400 ticks.
        outputAfter(400, REFINED_BLUE_TIBERIUM_BLOCK.asItem());
        // A water bucket placed in the bottom slot fills the tank to 9 charges within one tick.
        refinery.setItem(BOTTOM_SLOT, new ItemStack(WATER_BUCKET));
        tick(1);
        assertEquals(9, refinery.waterCharges());
    }

    @Test
    void bottleWinsSwitchedInputKeepsProgressAndBlockedOutputResetsIt() {
        open(WATER_BUCKET, TIBERIUM_CRYSTAL_SHARD);
        tick(1);
        refinery.setItem(BOTTOM_SLOT, new ItemStack(GLASS_BOTTLE));
        tick(150);
        // Swapping the shard for a crystal block mid-run must keep the progress made so far rather
        // than restart it.
        refinery.setItem(TOP_SLOT, new ItemStack(GREEN_TIBERIUM_CRYSTAL_BLOCK.asItem()));
        tick(1);
        assertEquals(151 * 400, refinery.progress() * refinery.totalTime());
        // A full stack of 64 refined blocks leaves no room, so progress drops to 0.
        refinery.setItem(OUTPUT_SLOT, new ItemStack(REFINED_GREEN_TIBERIUM_BLOCK.asItem(), 64));
        tick(1);
        assertEquals(0, refinery.progress());
        // A different item in the output also blocks processing, so progress stays 0 over two
        // ticks.
        refinery.setItem(OUTPUT_SLOT, new ItemStack(RED_LIQUID_TIBERIUM_BOTTLE));
        tick(2);
        assertEquals(0, refinery.progress());
    }

    @Test
    void blockStateShowsActivityAndInputColour() {
        open(BLUE_TIBERIUM_CRYSTAL_SHARD, GLASS_BOTTLE);
        tick(1);
        var active = level.getBlockState(pos);
        tick(1);
        // The second tick must leave the very same state object, meaning an unchanged state is not
        // replaced.
        assertTrue(active.getValue(ACTIVE) && level.getBlockState(pos) == active);
        // With the bottom slot cleared, each array index is the COLOR expected for that top input,
        // from BUCKET at 0 to the slurry at 5.
        refinery.setItem(BOTTOM_SLOT, ItemStack.EMPTY);
        Item[] inputs = {BUCKET, BLUE_TIBERIUM_GAS_POUCH, RED_TIBERIUM_CRYSTAL_BLOCK.asItem(), ENDER_TIBERIUM_CRYSTAL_SHARD, SULFURIC_TIBERIUM_GAS_POUCH, RGB_LIQUID_TIBERIUM_SLURRY};
        for (int colour = 0; colour < inputs.length; colour++) {
            refinery.setItem(TOP_SLOT, new ItemStack(inputs[colour]));
            tick(1);
            assertEquals(colour, level.getBlockState(pos).getValue(COLOR));
        }
        set(pos, VEIN_TIBERIUM_SOIL);
        tick(1);
    }

    @Test
    void leavesNearPlayersReleaseSporesEveryHundredTicks() {
        // A hundred players, all at the origin by default, so the leaves surround them.
        for (int i = 0; i < 100; i++) level.addNewPlayer(new ServerPlayer(level));
        // Fills a 33 × 17 × 33 block of leaves around the origin.
        for (int x = -16; x <= 16; x++)
            for (int y = -8; y <= 8; y++)
                for (int z = -16; z <= 16; z++) set(new BlockPos(x, y, z), BLUE_TIBERIUM_LEAVES);
        // No spore appears before game time 100; the release happens on tick 100.
        tick(99);
        assertTrue(level.getAllEntities().isEmpty());
        tick(1);
        int clear = level.getAllEntities().size();
        assertTrue(((ItemEntity) level.getAllEntities().get(0)).getItem().is(BLUE_TIBERIUM_SPORE_VISUAL));
        // A rain level of 1 is above the 0.2 threshold for isRaining, so the next release at game
        // time 200 happens in rain.
        level.setRainLevel(1);
        tick(100);
        // 1200 samples: about 36 spores in clear weather, 96 in rain.
        assertTrue(clear > 15 && clear < 60 && level.getAllEntities().size() > 70);
    }

    /** Soil at x under a spore released two blocks up; gives where the pod grows. */
    BlockPos sow(int x, Block soil, Block pod) {
        set(new BlockPos(x, 0, 0), soil);
        // The spore starts two blocks above the soil, so it lands on it, and the pod is expected
        // one block above the soil.
        TiberiumSporeGrowth.release(level, new BlockPos(x, 2, 0), pod);
        return new BlockPos(x, 1, 0);
    }

    @Test
    void landedSporesPlantPodsOnlyOnFreeSoilOfTheirColour() {
        // Vein dirt takes a red pod, so it accepts any colour. Blue soil takes its own blue pod.
        BlockPos vein = sow(0, VEIN_TIBERIUM_DIRT, RED_TIBERIUM_POD_STAGE_1), own = sow(2, BLUE_IRRADIATED_SOIL, BLUE_TIBERIUM_POD_STAGE_1);
        // A blue spore on green soil plants nothing. Red soil already holding a green pod keeps
        // that pod.
        BlockPos other = sow(4, GREEN_IRRADIATED_SOIL, BLUE_TIBERIUM_POD_STAGE_1), onPod = sow(6, RED_IRRADIATED_SOIL, RED_TIBERIUM_POD_STAGE_1);
        set(onPod, GREEN_TIBERIUM_POD_STAGE_2);
        BlockPos blocked = sow(8, VEIN_TIBERIUM_SOIL, RED_TIBERIUM_POD_STAGE_1);
        // The crystal block is placed after 7 ticks, and two ticks later the spore must not have
        // replaced it.
        tick(7);
        set(blocked, GREEN_TIBERIUM_CRYSTAL_BLOCK);
        tick(2);
        // After 9 ticks every spore entity is gone, whether or not it planted.
        assertTrue(level.getAllEntities().isEmpty() && level.getBlockState(vein).is(RED_TIBERIUM_POD_STAGE_1) && level.getBlockState(own).is(BLUE_TIBERIUM_POD_STAGE_1));
        assertTrue(level.getBlockState(other).isAir() && level.getBlockState(onPod).is(GREEN_TIBERIUM_POD_STAGE_2) && level.getBlockState(blocked).is(GREEN_TIBERIUM_CRYSTAL_BLOCK));
    }
}
