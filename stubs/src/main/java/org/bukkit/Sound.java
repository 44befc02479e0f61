/*
 * Stand-in for the Bukkit server API, which no registry serves: the sounds that the plug-ins
 * play, under the names of the older (001) and newer (002) servers.
 */
package org.bukkit;

public enum Sound {
	FIREWORK_BLAST, NOTE_PLING, ENTITY_FIREWORK_BLAST, BLOCK_NOTE_PLING
}
