/*
 * Defines the refinery block's two state properties and opens its menu when a player uses it on
 * the server. The menu comes from the block entity found or made for that position.
 */
package alroria;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/** The portable refinery; TiberiumRefineryBlockEntity holds its state and sets ACTIVE and COLOR. */
public class TiberiumRefineryBlock extends Block {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    /**
     * Inclusive range 0 to 5. The test maps its inputs in order onto these values: a bucket gives
     * 0, and so on up to the slurry, which gives 5.
     */
    public static final IntegerProperty COLOR = IntegerProperty.create("color", 0, 5);

    public TiberiumRefineryBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false).setValue(COLOR, 0));
    }

    /**
     * Both properties must be added here, because Minecraft's setValue throws for a property the
     * state definition lacks. The default state set in the constructor depends on this.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(ACTIVE, COLOR); }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only a ServerLevel opens the menu. On the client nothing opens, but SUCCESS is still
        // returned.
        if (level instanceof ServerLevel serverLevel) player.openMenu(TiberiumRefineryBlockEntity.getOrCreate(serverLevel, pos));
        return InteractionResult.SUCCESS;
    }
}
