/*
 * Implements a Bukkit plugin that handles five commands in one onCommand, matched by command name:
 * filing a report, toggling report alerts, viewing a player's report count, clearing it, and
 * showing a server-wide summary. Report counts live in the plugin config under each player's name
 * plus ".Reports", and a server total under ".Report", which onEnable resets to zero so that total
 * counts reports since the last start. giveReport and giveReports each read, increment and save
 * one of these keys. Which staff get live alerts is kept in the static toggle list, held only in
 * memory.
 */
package me.Alex.LegacyReport;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Report extends JavaPlugin {

	@Override
	public void onEnable() {
		// The first saveConfig writes the current config out before the total is reset to 0 and
		// saved again, so the summary command counts only reports made after this start.
		Bukkit.getServer().getLogger().info("Report enabled and working properly.");
		saveConfig();
		getConfig().set(".Report", 0);
		saveConfig();
		}
	
	/**
	 * Names of players who ran /togglereportplus on; report alerts are sent only to online players
	 * who are in this list and also hold report.see.
	 */
	public static ArrayList<String> toggle = new ArrayList<String>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("report")) {
			if (!sender.hasPermission("report.plus")) {
				sender.sendMessage("§8[§9ReportPlus§8] §2Nemas pristup k odeslani reportu.");
				return true;
	    	}
			// At least a target name and one word of reason are needed, so "/report Steve" alone
			// is refused.
			if (args.length < 2) {
				sender.sendMessage("§8[§9ReportPlus§8] §c/Report <Hrac> <Hack>");
		        return true;
		      }
			Player t = Bukkit.getServer().getPlayer(args[0]);
		    StringBuilder msg = new StringBuilder();
		      // Joins every word after the target with a trailing space, e.g. "/report Steve kill
		      // aura" gives "kill aura ".
		      for (int i = 1; i < args.length; i++) {
		        msg.append(args[i] + " ");
		      }
		      if (t == null) {
		        sender.sendMessage("§8[§9ReportPlus§8] §cChyba: Hrac neni online.");
		        return true;
		      }
		      if (t != null) {				
		        if (sender instanceof Player) {
		        	Player p = (Player)sender;
		        	p.playSound(p.getLocation(), Sound.FIREWORK_BLAST, 3.0F, 3.0F);
		        }
		        sender.sendMessage("§8[§9ReportPlus§8]  §7Tvuj report byl uspesne odeslan §aAdminTeamu");
		        // The server total and the target's own count each go up by one and are saved
		        // before any staff member is alerted.
		        giveReport(1);
		        giveReports(t, 1);
		        for (Player pall : Bukkit.getOnlinePlayers()) {
		        	if (pall.hasPermission("report.see")) {
		        		if (toggle.contains(pall.getName())) {
		        			pall.sendMessage("§8[§9ReportPlus§8] §a " + sender.getName() + " §7reportnul hrace §4" + t.getName() + " §7za §c" + msg);
		        			pall.playSound(pall.getLocation(), Sound.NOTE_PLING, 3.0F, 3.0F);
		        			this.saveConfig();
		        		}
		        	}
		        }
		      }
		      }
		if (cmd.getName().equalsIgnoreCase("togglereportplus")) {
			if (!sender.hasPermission("report.toggle")) {
				sender.sendMessage("§8[§9ReportPlus§8] §cNemas pristup k tomuto prikazu.");
				return true;
			}
			if (args.length == 0) {
				sender.sendMessage("§8[§9ReportPlus§8] §cPouzi: /togglereportplus on/off");
				return true;
			}
			// An argument other than on or off gets the usage message here; neither of the
			// branches below then matches it, and the method ends at the final return.
			if (!args[0].equalsIgnoreCase("on") && !args[0].equalsIgnoreCase("off")) {
				sender.sendMessage(ChatColor.RED + "Pouzi: /togglereportplus [on/off]");
			}
			// Removing a name that is absent does nothing, so the case where the sender was never
			// in the list is answered separately below.
			if (args[0].equalsIgnoreCase("off")) {
				if (toggle.contains(sender.getName())) {
					toggle.remove(sender.getName());
					sender.sendMessage("§8[§9ReportPlus§8]  §7Tve reporty byly §cvypnuty§6.");
					return true;
				}
			}
			
			if (args[0].equalsIgnoreCase("off")) {
				if (!toggle.contains(sender.getName())) {
					sender.sendMessage("§8[§9ReportPlus§8]  §7Tve reporty byly §cvypnuty§6.");
				}
			}
			if (args[0].equalsIgnoreCase("on")) {
				if (!toggle.contains(sender.getName())) {
					toggle.add(sender.getName());
					sender.sendMessage("§8[§9ReportPlus§8] §7Tve reporty byly  §azapnuty§6.");
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("on")) {
				if (toggle.contains(sender.getName())) {
					sender.sendMessage("§8[§9ReportPlus§8]  §7Tve reporty jsou jiz §azaple§6.");
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("reports")) {
			if (!sender.hasPermission("report.view")) {
		          sender.sendMessage("§8[§9ReportPlus§8]  §cNemas pravo videt reporty.");
		          return true;
		        }
		        if (args.length == 0) {
		          sender.sendMessage("§8[§9ReportPlus§8] §c/Reports <Hrac>");
		          return true;
		        }
		        Player target = Bukkit.getServer().getPlayer(args[0]);
		        if (target == null) {
		          sender.sendMessage("§8[§9ReportPlus§8] §cChyba: Hrac neni online.");
		          return true;
		        }
		        String name = target.getName();
		        // The raw string is kept only to be displayed; the tier checks below read the same
		        // key again as an int, which is 0 when the key is absent.
		        String amount = getConfig().getString(name + ".Reports");
		        // The checks below are independent ifs, not else-ifs, so one count can print two
		        // lines: 0 prints the zero line and the low-tier line, and 3 prints the count and
		        // the low-tier line.
		        if (getConfig().getInt(name + ".Reports") == 0) {
		          sender.sendMessage("§8[§9ReportPlus§8]  §4" + Bukkit.getPlayer(args[0]).getName() + "'s §6Reports§7: §a0");
		        }
		        if (getConfig().getInt(name + ".Reports") >= 1) {
			          sender.sendMessage("§8[§9ReportPlus§8] §4" + Bukkit.getPlayer(args[0]).getName() + "'s §7Reports§7: §a" + amount);
			        }
		        if (getConfig().getInt(name + ".Reports") <= 4) {
			          sender.sendMessage("§8[§9ReportPlus§8] §9Tento hrac ma malo reportu");
			        }
		        // Tiers by count: 4 or fewer is low, 5 to 9 is medium, and 10 or more is high.
		        if (getConfig().getInt(name + ".Reports") >= 5 && getConfig().getInt(name + ".Reports") < 10) {
			          sender.sendMessage("§8[§9ReportPlus§8] §9Tento hrac ma stredni pocet reportu");
			        }
		        if (getConfig().getInt(name + ".Reports") >= 10) {
			          sender.sendMessage("§8[§9ReportPlus§8]  §9Tento hrac ma velky pocet reportu muze byt zabanovan");
			        }
		        this.saveConfig();
		        return true;
		}
		if (cmd.getName().equalsIgnoreCase("clearreport")) {
		      if (!sender.hasPermission("report.clear")) {
		        sender.sendMessage("§8[§9ReportPlus§8]  §cNemas pristup smazat hraci reporty.");
		        return true;
		      }
		      if (args.length == 0) {
		        sender.sendMessage("§8[§9ReportPlus§8]  §c/ClearReport <Hrac>");
		        return true;
		      }
		      Player target = Bukkit.getServer().getPlayer(args[0]);
		      if (target == null) {
		        sender.sendMessage("§8[§9ReportPlus§8] §cChyba: Hrac neni online.");
		        return true;
		      }
		      String name = target.getName();
		      // overwriting the player's section drops its stored report count
		      getConfig().set(name, 0);
		      sender.sendMessage("§8[§9ReportPlus§8] §7Byly smazani §a" + name + "'s §7reporty.");
		      this.saveConfig();
		      return true;
		    }
		if (cmd.getName().equalsIgnoreCase("reportplus")) {
			if (!sender.hasPermission("report.look")) {
				sender.sendMessage("§8[§9ReportPlus§8]  §cNemas opravneni k teto slozce.");
				return true;
			}
			sender.sendMessage("§8[§9§lReportPlus§8]");
			sender.sendMessage("§c");
			sender.sendMessage("§8[§9ReportPlus§8] §7Data byly jiz ulozeny");
			sender.sendMessage("§c");
			// Shows the server total, which onEnable set back to 0 at startup.
			sender.sendMessage("§8[§9ReportPlus§8] §ePocet reportu od posledniho restartu§8: §c" + getConfig().getInt(".Report"));
			sender.sendMessage("§c");
			  // Server tiers: 49 or fewer, 50 to 99, and 100 or more reports since startup.
			  if (getConfig().getInt(".Report") <= 49) {
			      sender.sendMessage("§8[§9ReportPlus§8] §aNa serveru je jiz malo hackeru");
			    }
			    if (getConfig().getInt(".Report") >= 50 && getConfig().getInt(".Report") < 100) {
			        sender.sendMessage("§8[§9ReportPlus§8] §2Na serveru se jiz vyskytujou hackerove");
			      }
			    if (getConfig().getInt(".Report") >= 100) {
			        sender.sendMessage("§8[§9ReportPlus§8] §6Na serveru je jiz mnoho hackeru zlepsi svou aktivitu");
			      }
			sender.sendMessage("§c");
			sender.sendMessage("§7Plugin by : SampleDev");
			return true;
		}
		// Also reached after a report is sent, since the report branch does not return on success.
		return true;
	}
	
	public void giveReports(Player player, int amount) {
	    // A missing key counts as 0, so a player's first report stores 0 + 1 = 1.
	    getConfig().set(player.getName() + ".Reports", getConfig().getInt(player.getName() + ".Reports", 0) + amount);
	    saveConfig();
	  }
	public void giveReport(int amount) {
	    // Same read-add-save pattern as giveReports, applied to the single server-wide key.
	    getConfig().set(".Report", getConfig().getInt(".Report", 0) + amount);
	    saveConfig();
	  }

}
