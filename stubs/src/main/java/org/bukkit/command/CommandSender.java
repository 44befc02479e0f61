/*
 * Stand-in for the Bukkit server API, which no registry serves: whoever types a command.
 */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	boolean isOp();

	String getName();
}
