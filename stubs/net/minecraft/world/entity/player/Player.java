// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    public Player(Level level) { super(null, level); }

    public Inventory getInventory() { return inventory; }
    /**
     * Ids never wrap here; Minecraft cycles them from 1 to 100.
     */
    public void openMenu(MenuProvider provider) { containerMenu = provider.createMenu(++containerCounter, inventory, this); }
}
