// Stand-in for Minecraft (not served here).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {}
