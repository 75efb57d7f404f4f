// The example host: it loads the mod, runs a stand-in world's ticks and prints the results.
package example;

import static alroria.GreenTiberiumWastelands.*;

import java.util.regex.Pattern;

import alroria.TiberiumRefineryBlockEntity;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public final class Example {
    /** Calls the main entrypoint that fabric.mod.json names. */
    public static void loadMod() throws Exception {
        var main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(new String(Example.class.getResourceAsStream("/fabric.mod.json").readAllBytes()));
        main.find();
        ((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        ServerLevel level = new ServerLevel(1);
        level.setRainLevel(1);
        ServerPlayer player = new ServerPlayer(level);
        level.addNewPlayer(player);
        BlockPos refinery = new BlockPos(2, 0, 0);
        level.setBlock(refinery, PORTABLE_TIBERIUM_REFINERY.defaultBlockState(), Block.UPDATE_ALL);
        PORTABLE_TIBERIUM_REFINERY.useWithoutItem(level.getBlockState(refinery), level, refinery, player, new BlockHitResult(refinery));
        player.getInventory().setItem(0, new ItemStack(TIBERIUM_CRYSTAL_SHARD));
        player.getInventory().setItem(1, new ItemStack(Items.GLASS_BOTTLE));
        // Shift-clicks hotbar slots 0 and 1 into the refinery.
        player.containerMenu.quickMoveStack(player, 30);
        player.containerMenu.quickMoveStack(player, 31);
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 4, z), GREEN_TIBERIUM_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(new BlockPos(x, -2, z), GREEN_IRRADIATED_SOIL.defaultBlockState(), Block.UPDATE_ALL);
            }
        for (int tick = 0; tick < 20000; tick++) level.tick();

        ItemStack output = TiberiumRefineryBlockEntity.getOrCreate(level, refinery).getItem(TiberiumRefineryBlockEntity.OUTPUT_SLOT);
        System.out.println("Refinery output: " + output.getCount() + " " + BuiltInRegistries.ITEM.getKey(output.getItem()));
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                if (level.getBlockState(new BlockPos(x, -1, z)).is(GREEN_TIBERIUM_POD_STAGE_1)) System.out.println("Pod planted at x " + x + ", z " + z);
    }
}
