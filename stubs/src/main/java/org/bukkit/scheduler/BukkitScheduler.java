/*
 * Stand-in for the Bukkit server API, which no registry serves: runs tasks when the server's
 * clock has advanced far enough.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long now;
	private int scheduled;

	/** The task runs once, when the clock has advanced delay ticks. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(now + delay, tick -> new ArrayList<Runnable>()).add(task);
		return ++scheduled;
	}

	/** Advances the clock and runs the tasks that fall due, the earliest first. */
	public void advance(long ticks) {
		now += ticks;
		while (!tasks.isEmpty() && tasks.firstKey() <= now) {
			for (Runnable task : tasks.pollFirstEntry().getValue()) {
				task.run();
			}
		}
	}
}
