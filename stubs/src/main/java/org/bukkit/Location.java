/*
 * Stand-in for the Bukkit server API, which no registry serves: a place in the world. The
 * stand-in has no world, so it holds nothing.
 */
package org.bukkit;

public class Location {
}
