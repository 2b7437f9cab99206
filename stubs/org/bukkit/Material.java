// Stand-in for the Bukkit 1.12 API (not the real server): the materials the plug-in and its
// menu.yml name, and one plain block.
package org.bukkit;

public enum Material {
    AIR, DIRT, CROPS, CARROT, POTATO, PUMPKIN, MELON, MELON_BLOCK, WHEAT, CARROT_ITEM, POTATO_ITEM, STAINED_GLASS_PANE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
