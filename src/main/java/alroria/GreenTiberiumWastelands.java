/*
 * Declares the mod's blocks, items, spore entity type and refinery menu as public static fields,
 * registers them reflectively on initialisation, then hooks the world tick. The register step acts
 * only on blocks, items, entity types and menu types, so the String MOD_ID, which is also a public
 * field, is passed over. After registration one END_WORLD_TICK listener runs three steps for each
 * tick of each server level, in a fixed order: refinery processing, then spore release with the
 * level's game time, then falling spores. isTiberiumGrowthSoil is the shared test for the eight
 * soil and dirt blocks.
 */
package alroria;

import java.lang.reflect.Field;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The entrypoint; it registers each field below under its name in lower case, a block with its item. */
public class GreenTiberiumWastelands implements ModInitializer {
    /**
     * Namespace for every id built in onInitialize. Because it is public, the reflective loop also
     * visits it, and register ignores it as a String.
     */
    public static final String MOD_ID = "green-tiberium-wastelands-o6nab5xv";

    /**
     * Each field name, lower-cased, becomes the registry path. For example, GREEN_TIBERIUM_LEAVES
     * registers as MOD_ID:green_tiberium_leaves, so renaming a field changes its id.
     */
    public static final Block GREEN_TIBERIUM_LEAVES = block(), BLUE_TIBERIUM_LEAVES = block(), RED_TIBERIUM_LEAVES = block(), TIBERIUM_GRASS = block();
    /**
     * Pod stages come from pod(), the only blocks here marked replaceable.
     */
    public static final Block GREEN_TIBERIUM_POD_STAGE_1 = pod(), GREEN_TIBERIUM_POD_STAGE_2 = pod(), GREEN_TIBERIUM_POD_STAGE_3 = pod();
    public static final Block BLUE_TIBERIUM_POD_STAGE_1 = pod(), BLUE_TIBERIUM_POD_STAGE_2 = pod(), BLUE_TIBERIUM_POD_STAGE_3 = pod();
    public static final Block RED_TIBERIUM_POD_STAGE_1 = pod(), RED_TIBERIUM_POD_STAGE_2 = pod(), RED_TIBERIUM_POD_STAGE_3 = pod();
    public static final Block VEIN_TIBERIUM_SOIL = block(), VEIN_TIBERIUM_DIRT = block(), GREEN_IRRADIATED_SOIL = block(), GREEN_IRRADIATED_DIRT = block();
    public static final Block BLUE_IRRADIATED_SOIL = block(), BLUE_IRRADIATED_DIRT = block(), RED_IRRADIATED_SOIL = block(), RED_IRRADIATED_DIRT = block();
    public static final Block GREEN_TIBERIUM_CRYSTAL_BLOCK = block(), BLUE_TIBERIUM_CRYSTAL_BLOCK = block(), RED_TIBERIUM_CRYSTAL_BLOCK = block(),
            ENDER_TIBERIUM_CRYSTAL_BLOCK = block(), SULFURIC_TIBERIUM_CRYSTAL_BLOCK = block();
    public static final Block REFINED_GREEN_TIBERIUM_BLOCK = block(), REFINED_BLUE_TIBERIUM_BLOCK = block(), REFINED_RED_TIBERIUM_BLOCK = block(),
            REFINED_ENDER_TIBERIUM_BLOCK = block(), REFINED_SULFURIC_TIBERIUM_BLOCK = block();
    /**
     * This is still a Block, so register also gives it a BlockItem, registered as
     * portable_tiberium_refinery.
     */
    public static final TiberiumRefineryBlock PORTABLE_TIBERIUM_REFINERY = new TiberiumRefineryBlock(Block.Properties.of());

    /**
     * Plain items with default properties; register puts each into the item registry once.
     */
    public static final Item TIBERIUM_CRYSTAL_SHARD = item(), BLUE_TIBERIUM_CRYSTAL_SHARD = item(), RED_TIBERIUM_CRYSTAL_SHARD = item(),
            ENDER_TIBERIUM_CRYSTAL_SHARD = item(), SULFURIC_TIBERIUM_CRYSTAL_SHARD = item();
    public static final Item GREEN_LIQUID_TIBERIUM_BOTTLE = item(), BLUE_LIQUID_TIBERIUM_BOTTLE = item(), RED_LIQUID_TIBERIUM_BOTTLE = item(),
            ENDER_LIQUID_TIBERIUM_BOTTLE = item(), SULFURIC_LIQUID_TIBERIUM_BOTTLE = item();
    public static final Item RGB_LIQUID_TIBERIUM_SLURRY = item(), TIBERIUM_CURE = item(), EMPTY_TIBERIUM_GAS_CAPSULE = item();
    public static final Item TIBERIUM_GAS_POUCH = item(), RED_TIBERIUM_GAS_POUCH = item(), BLUE_TIBERIUM_GAS_POUCH = item(), SULFURIC_TIBERIUM_GAS_POUCH = item();
    public static final Item GREEN_TIBERIUM_GAS_CARTRIDGE = item(), RED_TIBERIUM_GAS_CARTRIDGE = item(), BLUE_TIBERIUM_GAS_CARTRIDGE = item(), SULFURIC_TIBERIUM_GAS_CARTRIDGE = item();
    public static final Item GREEN_TIBERIUM_SPORE_VISUAL = item(), BLUE_TIBERIUM_SPORE_VISUAL = item(), RED_TIBERIUM_SPORE_VISUAL = item();

    /** Spores are item entities of their own type. */
    public static final EntityType<ItemEntity> TIBERIUM_SPORE_ENTITY = new EntityType<>(ItemEntity::new);
    public static final MenuType<TiberiumRefineryMenu> TIBERIUM_REFINERY_MENU = new MenuType<>();

    @Override
    public void onInitialize() {
        // Field.get declares the checked IllegalAccessException even though getFields returns only
        // public fields. The catch turns that case into an unchecked failure of initialisation.
        try {
            // field.get(null) works because every field here is static. Locale.ROOT keeps the
            // lower-casing independent of the default locale, so ids such as tiberium_cure come
            // out the same everywhere. Java does not specify the order getFields returns, so
            // registration order must not matter.
            for (Field field : GreenTiberiumWastelands.class.getFields()) register(ResourceLocation.fromNamespaceAndPath(MOD_ID, field.getName().toLowerCase(Locale.ROOT)), field.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The three calls run in this order on every tick of every server level. The spore sources
        // get the level's current game time, which is why the test expects releases at game time
        // 100 and 200.
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            TiberiumRefineryBlockEntity.tickAll(level);
            TiberiumSporeGrowth.tickSources(level, level.getGameTime());
            TiberiumSporeGrowth.tickFallingSpores(level);
        });
    }

    /**
     * True only for the two vein blocks and the six coloured irradiated soil and dirt blocks.
     * Grass, crystals, pods and the refinery give false.
     */
    public static boolean isTiberiumGrowthSoil(BlockState state) {
        return state.is(VEIN_TIBERIUM_SOIL) || state.is(VEIN_TIBERIUM_DIRT) || state.is(GREEN_IRRADIATED_SOIL) || state.is(GREEN_IRRADIATED_DIRT)
                || state.is(BLUE_IRRADIATED_SOIL) || state.is(BLUE_IRRADIATED_DIRT) || state.is(RED_IRRADIATED_SOIL) || state.is(RED_IRRADIATED_DIRT);
    }

    /**
     * The instanceof checks are separate ifs. A value matching none of them, like the MOD_ID
     * String, is left unregistered.
     */
    private static void register(ResourceLocation id, Object value) {
        if (value instanceof Block block) {
            Registry.register(BuiltInRegistries.BLOCK, id, block);
            // Every block gets an item under the same id, so the block and its item share a name
            // across the two registries.
            Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        }
        if (value instanceof Item item) Registry.register(BuiltInRegistries.ITEM, id, item);
        if (value instanceof EntityType<?> type) Registry.register(BuiltInRegistries.ENTITY_TYPE, id, type);
        if (value instanceof MenuType<?> type) Registry.register(BuiltInRegistries.MENU, id, type);
    }

    /**
     * Each call makes a new instance, which register then stores under the id of the field holding
     * it.
     */
    private static Block block() { return new Block(Block.Properties.of()); }

    /** Pods can be replaced, like plants. */
    private static Block pod() { return new Block(Block.Properties.of().replaceable()); }

    private static Item item() { return new Item(new Item.Properties()); }
}
