// Stand-in for the Bukkit server (see README): primed TNT counts its fuse down each tick and at 0
// explodes; the blocks still listed after the event's handlers become air.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityExplodeEvent;

public class TNTPrimed extends Entity {

	private int fuse = 80;

	public void setFuseTicks(int fuse) {
		this.fuse = fuse;
	}

	@Override
	public void tick() {
		if (--fuse > 0) {
			return;
		}
		List<Block> blocks = new ArrayList<Block>();
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -1; z <= 1; z++) {
					Block block = world.getBlockAt(new Location(world, location.getX() + x, location.getY() + y, location.getZ() + z));
					if (block.getType() != Material.AIR) {
						blocks.add(block);
					}
				}
			}
		}
		for (Block block : world.callEvent(new EntityExplodeEvent(blocks)).blockList()) {
			block.setType(Material.AIR);
		}
		world.createExplosion(location, 4f);
		remove();
	}
}
