/*
 * Spreads tiberium pods. Every RELEASE_INTERVAL ticks, tickSources samples random blocks around
 * each player and, with a weather-dependent chance, release spawns a spore item entity under
 * tiberium leaves or grass. tickFallingSpores later scans all entities, and each landed spore
 * either plants the matching stage-1 pod or is discarded. Colour travels from the source block to
 * the spore item through sporeItemFor, and back to a block through podFor.
 */
package alroria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class TiberiumSporeGrowth {
    public static final int RELEASE_INTERVAL = 100;
    /**
     * This is the chance per sampled source block per release; rain raises it from 0.03 to 0.08.
     */
    private static final float CLEAR_WEATHER_CHANCE = 0.03F;
    private static final float WET_WEATHER_CHANCE = 0.08F;

    private TiberiumSporeGrowth() {}

    public static void tickSources(ServerLevel level, long gameTick) {
        // Only runs when the tick is a multiple of 100, for example 0, 100 or 200.
        if (gameTick % RELEASE_INTERVAL != 0) return;
        float chance = level.isRaining() ? WET_WEATHER_CHANCE : CLEAR_WEATHER_CHANCE;
        RandomSource random = level.getRandom();
        for (ServerPlayer player : level.players()) {
            BlockPos center = player.blockPosition();
            for (int i = 0; i < 12; i++) {
                // Offsets range from -16 to 16 horizontally and -8 to 8 vertically, with 12
                // independent samples per player, so nearby players can hit the same block twice.
                BlockPos pos = center.offset(random.nextInt(33) - 16, random.nextInt(17) - 8, random.nextInt(33) - 16);
                BlockState state = level.getBlockState(pos);
                boolean leafSource = state.is(GreenTiberiumWastelands.GREEN_TIBERIUM_LEAVES) || state.is(GreenTiberiumWastelands.BLUE_TIBERIUM_LEAVES) || state.is(GreenTiberiumWastelands.RED_TIBERIUM_LEAVES);
                if ((leafSource || state.is(GreenTiberiumWastelands.TIBERIUM_GRASS)) && random.nextFloat() < chance) release(level, pos, podForSource(state));
            }
        }
    }

    /**
     * Grass and green leaves both fall through to the green pod.
     */
    private static Block podForSource(BlockState state) {
        if (state.is(GreenTiberiumWastelands.BLUE_TIBERIUM_LEAVES)) return GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_1;
        if (state.is(GreenTiberiumWastelands.RED_TIBERIUM_LEAVES)) return GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_1;
        return GreenTiberiumWastelands.GREEN_TIBERIUM_POD_STAGE_1;
    }

    /**
     * Spawns the spore within ±0.325 of the block centre, 0.12 below its base, drifting slowly
     * downward. The maximum pickup delay and unlimited lifetime keep it from being collected or
     * despawning before it lands. Nothing spawns if create returns null.
     */
    public static void release(ServerLevel level, BlockPos source, Block pod) {
        RandomSource random = level.getRandom();
        ItemEntity spore = GreenTiberiumWastelands.TIBERIUM_SPORE_ENTITY.create(level, EntitySpawnReason.EVENT);
        if (spore == null) return;
        spore.setPos(source.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.65, source.getY() - 0.12, source.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.65);
        spore.setItem(new ItemStack(sporeItemFor(pod)));
        spore.setDeltaMovement((random.nextDouble() - 0.5) * 0.035, -0.025, (random.nextDouble() - 0.5) * 0.035);
        spore.setPickUpDelay(Integer.MAX_VALUE);
        spore.setUnlimitedLifetime();
        level.addFreshEntity(spore);
    }

    private static Item sporeItemFor(Block pod) {
        if (pod == GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_1) return GreenTiberiumWastelands.BLUE_TIBERIUM_SPORE_VISUAL;
        if (pod == GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_1) return GreenTiberiumWastelands.RED_TIBERIUM_SPORE_VISUAL;
        return GreenTiberiumWastelands.GREEN_TIBERIUM_SPORE_VISUAL;
    }

    public static void tickFallingSpores(ServerLevel level) {
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof ItemEntity spore)) continue;
            // Skips other items, spores of 8 ticks or fewer, and spores still in the air.
            if (spore.getType() != GreenTiberiumWastelands.TIBERIUM_SPORE_ENTITY || spore.tickCount <= 8 || !spore.onGround()) continue;
            // First tries the block under the spore as soil. If that is not growth soil, it
            // retries with the spore's own block as the planting spot and the block beneath it as
            // soil.
            BlockPos support = spore.getOnPos();
            BlockPos planting = support.above();
            if (!GreenTiberiumWastelands.isTiberiumGrowthSoil(level.getBlockState(support))) {
                planting = spore.blockPosition();
                support = planting.below();
            }
            // A landed spore is always consumed, whether it plants a pod or fails on wrong soil,
            // an unreplaceable spot or an existing pod.
            if (!canPlantOn(level.getBlockState(support), spore.getItem().getItem()) || !level.getBlockState(planting).canBeReplaced() || isPod(level.getBlockState(planting))) {
                spore.discard();
                continue;
            }
            Block pod = podFor(spore.getItem().getItem());
            level.setBlock(planting, pod.defaultBlockState(), Block.UPDATE_ALL);
            // Eight composter particles spread around the new pod's base.
            level.sendParticles(ParticleTypes.COMPOSTER, planting.getX() + 0.5, planting.getY() + 0.1, planting.getZ() + 0.5, 8, 0.18, 0.06, 0.18, 0.01);
            spore.discard();
        }
    }

    /**
     * Vein soil and dirt accept spores of any colour; otherwise blue and red need soil of their
     * own colour, and every other item is treated as green.
     */
    private static boolean canPlantOn(BlockState support, Item item) {
        if (!GreenTiberiumWastelands.isTiberiumGrowthSoil(support)) return false;
        if (support.is(GreenTiberiumWastelands.VEIN_TIBERIUM_SOIL) || support.is(GreenTiberiumWastelands.VEIN_TIBERIUM_DIRT)) return true;
        if (item == GreenTiberiumWastelands.BLUE_TIBERIUM_SPORE_VISUAL) return support.is(GreenTiberiumWastelands.BLUE_IRRADIATED_SOIL) || support.is(GreenTiberiumWastelands.BLUE_IRRADIATED_DIRT);
        if (item == GreenTiberiumWastelands.RED_TIBERIUM_SPORE_VISUAL) return support.is(GreenTiberiumWastelands.RED_IRRADIATED_SOIL) || support.is(GreenTiberiumWastelands.RED_IRRADIATED_DIRT);
        return support.is(GreenTiberiumWastelands.GREEN_IRRADIATED_SOIL) || support.is(GreenTiberiumWastelands.GREEN_IRRADIATED_DIRT);
    }

    private static Block podFor(Item item) {
        if (item == GreenTiberiumWastelands.BLUE_TIBERIUM_SPORE_VISUAL) return GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_1;
        if (item == GreenTiberiumWastelands.RED_TIBERIUM_SPORE_VISUAL) return GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_1;
        return GreenTiberiumWastelands.GREEN_TIBERIUM_POD_STAGE_1;
    }

    /**
     * Covers stages 1 to 3 of all three colours, so a spore never overwrites an existing pod even
     * when the pod counts as replaceable.
     */
    private static boolean isPod(BlockState state) {
        return state.is(GreenTiberiumWastelands.GREEN_TIBERIUM_POD_STAGE_1) || state.is(GreenTiberiumWastelands.GREEN_TIBERIUM_POD_STAGE_2) || state.is(GreenTiberiumWastelands.GREEN_TIBERIUM_POD_STAGE_3)
                || state.is(GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_1) || state.is(GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_2) || state.is(GreenTiberiumWastelands.BLUE_TIBERIUM_POD_STAGE_3)
                || state.is(GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_1) || state.is(GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_2) || state.is(GreenTiberiumWastelands.RED_TIBERIUM_POD_STAGE_3);
    }
}
