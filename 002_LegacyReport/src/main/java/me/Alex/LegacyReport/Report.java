/*
 * Bukkit plugin that lets players report others by name and shows staff the results. It keeps a
 * per-player count and a per-run count in config.yml and tells staff about recent reports, counts
 * and suspicion levels. onEnable writes defaults for missing keys into messages.yml and
 * recentreports.yml, then loads both files into the static messageData and recentReports maps,
 * which the commands read to build their replies. A /report call updates the reason map, fills the
 * first free of ten recent-report slots, raises both counters through giveReport and giveReports,
 * starts a 1200-tick cooldown for the reporter and notifies online staff who have reports.see and
 * are in the toggle list. /reports, /listreports and /advancedreports read these stores,
 * /clearreports, /setprefix and /togglereports change them, and the join listener adds permitted
 * staff to the toggle list.
 */
package me.Alex.LegacyReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own event listener; onEnable registers it with
 * registerEvents(this, this) so onJoin receives join events.
 */
public class Report extends JavaPlugin implements Listener {
	/**
	 * Latest reason per reported player, joined from the command words with a trailing space. A
	 * newer report of him replaces the older one. Nothing persists this map, so it starts empty
	 * after every restart.
	 */
	public HashMap<Player, String> reason = new HashMap<Player, String>();
	/**
	 * Message key to raw text with & colour codes, filled in onEnable from messages.yml; callers
	 * translate the & codes with ChatColor when sending, and it is not refreshed after enable.
	 */
	public static HashMap<String, String> messageData  = new HashMap<String, String>();
	/**
	 * Slot names report1 to report10 mapped to "name - reason" text, kept in step with
	 * recentreports.yml by setRecentReport and by the load loop in onEnable.
	 */
	public static HashMap<String, String> recentReports  = new HashMap<String, String>();
	@Override
	public void onEnable() {
		Bukkit.getServer().getLogger().info("Report enabled and working properly.");
		// Sets the server-wide counter to 0 on each enable, so the value /advancedreports shows
		// counts only reports filed since this enable; per-player counts under name.Reports are
		// left alone and carry over in config.yml.
		getConfig().set(".Report", 0);
		Bukkit.getPluginManager().registerEvents(this, this);
		// recentreports.yml sits in the plugin data folder; creating it empty first gives
		// setRecentReport a file to load and save below, and a failure to create it is only
		// printed.
		File recentReportsFile = new File(getDataFolder() + File.separator + "recentreports.yml");
	    
        if (!recentReportsFile.exists()) {
            try {
                recentReportsFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        
    		  // Seeds the ten slots before the file is loaded: setRecentReport writes "&7NONE -
    		  // &7NONE" only where a slot is unset or already free, so filled slots survive a
    		  // restart, and report1 to report10 all exist afterwards, which onCommand relies on
    		  // when it calls equals on each recentReports.get result.
    		  setRecentReport("report1", "&7NONE",  "&7NONE");
		      setRecentReport("report2",  "&7NONE",  "&7NONE");
		      setRecentReport("report3",  "&7NONE",  "&7NONE");
		      setRecentReport("report4",  "&7NONE",  "&7NONE");
		      setRecentReport("report5",  "&7NONE",  "&7NONE");
		      setRecentReport("report6",  "&7NONE",  "&7NONE");
		      setRecentReport("report7",  "&7NONE",  "&7NONE");
		        setRecentReport("report8",  "&7NONE",  "&7NONE");
		        setRecentReport("report9",  "&7NONE",  "&7NONE");
		        setRecentReport("report10",  "&7NONE",  "&7NONE");
	        			  
	    FileConfiguration recentReportsConfig = YamlConfiguration.loadConfiguration(recentReportsFile);
		// Copies every top-level key read from the file into recentReports, so slots filled in an
		// earlier run come back into memory.
		for(String message : recentReportsConfig.getConfigurationSection("").getKeys(false)) {
	
			recentReports.put(message, recentReportsConfig.getString(message));
			
			
	}
		// messages.yml is created the same way so setMessage can load and save it.
		File f = new File(getDataFolder() + File.separator + "messages.yml");
	    
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        
        // Each default is written only when its key is missing, so text an admin edited in
        // messages.yml is kept; these keys are the ones the commands look up in messageData.
        setMessage("prefix", "&8[&3&lReport&8] ");
        setMessage("filedReport", "&6Your report has been filed.");
        setMessage("reportedPlayerNotOnline", "&cError: Player is not online.");
        setMessage("noPermission", "&cYou do not have permission to use this command.");
        setMessage("reportCooldown", "&cYou're still on your 1 minute report cooldown.");
        setMessage("prefixSuccessfullyChanged", "&aPrefix successfully changed.");
        setMessage("prefixReloadEffect", "&aReload for changes to go into effect.");
        setMessage("toggleReportsOn", "&7You have toggled your reports &aon&7.");
        setMessage("reportsAlreadyOn", "&7Your reports are already &aon&7.");
        setMessage("toggleReportsOff", "&7You have toggled your reports &coff&7.");
        setMessage("reportsAlreadyOff", "&7Your reports are already &coff&7.");
        // Loaded after all defaults are saved, so messageData receives every key, whether edited
        // or default.
        FileConfiguration config = YamlConfiguration.loadConfiguration(f);
	
			for(String message : config.getConfigurationSection("").getKeys(false)) {
			
			messageData.put(message, config.getString(message));
			
			
	}
	

}

	@Override
	public void onDisable() {
       // Writes the in-memory config, counters included, to config.yml; giveReport and giveReports
       // already save after each change.
       saveConfig();
	}

    /**
     * Two-argument form used for the defaults: it never overwrites an existing entry.
     */
    private void setMessage(String name, String message) {
        setMessage(name, message, false);
    }
    /**
     * Writes a message, over a set one only when replace is true. It does not touch messageData.
     */
    private void setMessage(String name, String message, boolean replace) {
        // Reads messages.yml fresh on every call and saves it back, so each default written in
        // turn in onEnable sees the ones written before it.
        File f = new File(getDataFolder() + File.separator + "messages.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(f);
        if (replace || !config.isSet(name)) {
            config.set(name, message);
            try {
                config.save(f);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
	}
    /**
     * Stores playerName + " - " + message under name, in the file and in recentReports, but only
     * when name is unset or still holds the free slot "&7NONE - &7NONE". For example,
     * ("report1", "&7NONE", "&7NONE") gives "&7NONE - &7NONE".
     */
    private void setRecentReport(String name, String playerName, String message) {
        // Loads recentreports.yml fresh on every call, as setMessage does with its file.
        File f = new File(getDataFolder() + File.separator + "recentreports.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(f);
        if (!config.isSet(name) || config.getString(name).equals("&7NONE - &7NONE")) {
            config.set(name, playerName+" - "+message);
            // Keeps the in-memory map in step with the file, so the next /report sees this slot as
            // taken without reloading.
            recentReports.put(name, playerName+" - "+message);
            try {
                config.save(f);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
	}

	
	/**
	 * Players who filed a report within the last 1200 ticks; /report adds the sender and a delayed
	 * task removes it again.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();
	/**
	 * Holds names, not Player objects, of those who receive report broadcasts; onJoin adds
	 * permitted staff and /togglereports adds or removes the sender, and the list lives only in
	 * memory.
	 */
	public static ArrayList<String> toggle = new ArrayList<String>();
	
	/**
	 * Dispatches on the command name; each block checks its permission first and replies with the
	 * prefix in front. Blocks that do not return fall through to the later name checks, which do
	 * not match, and end at the final return true, so Bukkit never prints the plugin.yml usage
	 * text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// p is null when the console or another non-player sender runs a command; /report uses it
		// for the sound, the cooldown and the reporter name.
		Player p = sender instanceof Player ? (Player)sender : null;
		if (cmd.getName().equalsIgnoreCase("report")) {
			if (!sender.hasPermission("player.report")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
				return true;
			}
			// Needs a player name and at least one word of reason.
			if (args.length < 2) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§c/Report <Player> <Reason>");
				return true;
			}
			Player t = Bukkit.getServer().getPlayer(args[0]);
			// Joins every word after the name, each followed by a space; for /report Foo fly hack
			// the reason is "fly hack " with a trailing space. The same text goes into the reason
			// map, the recent slot and the broadcast.
			StringBuilder msg = new StringBuilder();
			for (int i = 1; i < args.length; i++){
			    msg.append(args[i]).append(" ");
			}
			String reasonText = msg.toString();
            // The lookup only finds online players, so a player who is not online cannot be
            // reported.
            if (t == null) {
            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportedPlayerNotOnline")));
            	
                return true;
            }
            // A reporter already on cooldown is turned away before anything is recorded or
            // counted.
            if(cooldown.contains(p)) {
            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportCooldown")));
            	return true;
            }
	        if (t != null) {
	            if (p != null) {
	            	// The sound plays only for a player sender, since the console has no location.
	            	p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_BLAST, 3.0F, 3.0F);
	            }
	            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("filedReport")));
	            reason.remove(t);
	            reason.put(t, msg.toString());
	            // Fills the first slot, checked from report1 to report10, that still holds the
	            // free marker. Once all ten are taken, the report is still counted and broadcast
	            // but adds no slot entry, and nothing in this class frees a filled slot.
	            if(recentReports.get("report1").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report1", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report2").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report2", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report3").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report3", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report4").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report4", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report5").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report5", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report6").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report6", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report7").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report7", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report8").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report8", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report9").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report9", t.getName(), reasonText);
	            }
	            else if(recentReports.get("report10").equals("&7NONE - &7NONE")) {
	            	setRecentReport("report10", t.getName(), reasonText);
	            } 
	            
	            // Both counters rise by one: the server-wide ".Report" total and the reported
	            // player's name.Reports, each saved to config.yml.
	            giveReport(1);
			    giveReports(t, 1);
			    
			    // 1200 ticks is 60 seconds at the standard 20 ticks per second, matching the
			    // one-minute text in reportCooldown; a sync delayed task runs the removal on the
			    // main server thread, the same thread that reads the list.
			    cooldown.add(p);
			    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			     
			        @Override
			        public void run() {
			        	cooldown.remove(p);
			        }
			             
			    }, 1200L);

	        }
			
			// Notifies each online player who both has reports.see and has reports toggled on;
			// having only one of the two gets no message. The reporter is named by display name
			// for players and by sender name otherwise.
			for (Player pall : Bukkit.getOnlinePlayers()) {
				if (pall.hasPermission("reports.see")) {
					if(toggle.contains(pall.getName())) {
						String reporterName = p != null ? p.getDisplayName() : sender.getName();
			    		pall.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix")) + reporterName + " §7has reported " + t.getDisplayName() + " §7for §c" + msg);
			    		pall.playSound(pall.getLocation(), Sound.BLOCK_NOTE_PLING, 3.0F, 3.0F);
			    		   this.saveConfig();
					}
		        }
			}
		}
		// Needs no permission and prints three fixed information lines.
		if (cmd.getName().equalsIgnoreCase("advancedreport")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport located at: §ahttps://plugins.example/resources/advancedreport/");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7Plugin is developed by: §aAuthorOne§7, better known as §aAuthorTwo");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7Please run §a/ar help §7for all the commands.");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("listreports")) {
			if (!sender.hasPermission("reports.check")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
				return true;
			}
			// With no argument, prints the ten slots as page 1, translating the & codes stored in
			// each slot.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport §7- §aPage [1/∞]");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#1. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report1")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#2. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report2")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#3. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report3")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#4. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report4")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#5. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report5")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#6. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report6")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#7. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report7")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#8. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report8")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#9. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report9")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#10. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report10")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport §7- §aPage [1/∞]");
				return true;
			}
			
			// A non-numeric argument only gets an error line and then falls through to the end of
			// the method.
			if(!args[0].matches("\\d+")) {
						if(!(args.length == 0)) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7Page §a" + args[0] + " §7is not a number.");
							
						}
			   }
			// Any number prints the same ten slots; the argument only changes the page label, so
			// /listreports 3 shows report1 to report10 under Page [3/∞].
			if(args[0].matches("\\d+")) {
						if(!(args.length == 0)) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport §7- §aPage [" + args[0] + "/∞]");
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#1. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report1")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#2. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report2")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#3. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report3")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#4. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report4")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#5. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report5")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#6. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report6")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#7. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report7")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#8. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report8")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#9. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report9")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a#10. §a" + ChatColor.translateAlternateColorCodes('&', recentReports.get("report10")));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport §7- §aPage [" + args[0] + "/∞]");
						return true;
					}	
			}
			
			}
			
	
		if (cmd.getName().equalsIgnoreCase("ar")) {
			// The whole /ar panel requires reports.staff.
			if (!sender.hasPermission("reports.staff")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§aAvailable Arguments: §7/ar help, /ar reload");
				return true;
			}
			// Every argument other than help, reload included, gets the list of arguments; reload
			// then also gets a second line.
			if(args.length >= 1 && !(args[0].equalsIgnoreCase("help"))) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§aAvailable Arguments: §7/ar help, /ar reload");
			}
			if(args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§aSpecific plugin reload is a planned feature.");
			}
			if(args.length >= 1 && args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7AdvancedReport §7- §aHelp Page");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/report - §aReport a player.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/clearreports - §aClear reports of a player.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/reports - §aSee reports of a player.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/togglereports - §aToggle your reports.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/advanced - §aSee information.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/setprefix - §aSet plugin prefix (Use /reload after)");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/listreports - §aList recent reports with reasons.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/advancedreport - §aAdditional plugin information.");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7/ar - §aPlugin's main control panel.");
				return true;
			}
			
			
		}
		// Only operators may change the prefix; no permission node is checked here.
		if (cmd.getName().equalsIgnoreCase("setprefix")) {
			if (!sender.isOp()) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
				return true;
			}
			// Zero words or more than one word only get the usage line; the new prefix must be a
			// single argument.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§c/setprefix <prefix>");
			}
			if(args.length >= 2) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§c/setprefix <prefix>");
			}
			if(args.length == 1) {
				// Overwrites prefix in messages.yml only. messageData keeps the old text until
				// onEnable loads the file again, which is why the confirmation lines below still
				// show the old prefix and tell the sender to reload.
				setMessage("prefix", args[0], true);
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("prefixSuccessfullyChanged")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("prefixReloadEffect")));
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("togglereports")) {
			if (!sender.hasPermission("reports.toggle")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§cUsage: /togglereports on/off");
				return true;
			}
			
			// An argument other than on or off gets the usage line and matches none of the
			// branches below.
			if(!(args[0].equalsIgnoreCase("on")) && !(args[0].equalsIgnoreCase("off"))) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + (ChatColor.RED + "Usage: /togglereports [on/off]"));
			}
			// The four branches cover each pairing of on or off with present or absent, so turning
			// on twice or off twice only reports the current state and leaves the list unchanged.
			if(args[0].equalsIgnoreCase("off") && toggle.contains(sender.getName())) {
				toggle.remove(sender.getName());
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("toggleReportsOff")));
			}
			else
			if(args[0].equalsIgnoreCase("off") && !toggle.contains(sender.getName())) {
				
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportsAlreadyOff")));
			}
			else
			if(args[0].equalsIgnoreCase("on") && !toggle.contains(sender.getName())) {
				toggle.add(sender.getName());
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("toggleReportsOn")));
			}
			
			else
			if(args[0].equalsIgnoreCase("on") && toggle.contains(sender.getName())) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportsAlreadyOn")));
				return true;
			}
			
		}
        
		if(cmd.getName().equalsIgnoreCase("reports")){ 
			// Viewing one player's count and grade requires reports.view.
			if (!sender.hasPermission("reports.view")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
                return true;
            }if(args.length == 0){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§c/Reports <Player>");
                return true;
            }Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportedPlayerNotOnline")));
            	return true;
            }
            String name = target.getName();
            // The count is read as text for display and as an int for grading; a missing entry
            // reads as 0 in the int checks.
            String amount = this.getConfig().getString(name+".Reports");
            
        // Grading by stored count: 0 gives a no-reports line and returns, 1 to 4 is LOW, 5 to 9
        // MEDIUM and 10 or more HIGH. For a count of 7 the count line prints, the LOW block is
        // skipped and the MEDIUM block runs.
        if(this.getConfig().getInt(name+".Reports") == 0){
        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a" + Bukkit.getPlayer(args[0]).getName() + "'s §7Reports§8: §a0");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has no recent reports.");
            return true;
        }                
        if(this.getConfig().getInt(name+".Reports") >= 1){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§a" + Bukkit.getPlayer(args[0]).getName() + "'s §7Reports§8: §a" + amount);
        }
        // The reason line needs an entry in the reason map, which only /report fills since the
        // last enable; without one, the grade is followed by a no-recent-reports line even when
        // the count is above 0.
        if(this.getConfig().getInt(name+".Reports") <= 4){
        	String lastReason = reason.get(target);
        	StringBuilder msg = new StringBuilder();
			    // The stored reason already ends in a space, so the printed text ends in two.
			    msg.append(lastReason).append(" ");
			    if(reason.containsKey(target)) {
	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §aLOW_SUSPICION");
	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player was recently reported for§8: §a" + msg);
			    }
			    if(!reason.containsKey(target)) {
		             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §aLOW_SUSPICION");
		             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has no recent reports.");
				    }
	 
        }
	            
        if(this.getConfig().getInt(name+".Reports") >= 5){ 
        	if(this.getConfig().getInt(name+".Reports") < 10){
        		String lastReason = reason.get(target);
            	StringBuilder msg = new StringBuilder();
    			    msg.append(lastReason).append(" ");
    			    if(reason.containsKey(target)) {
    	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §eMEDIUM_SUSPICION");
    	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player was recently reported for§8: §a" + msg);
				    }
				    if(!reason.containsKey(target)) {
			             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §eMEDIUM_SUSPICION");
			             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has no recent reports.");
    				    }
					    	            
	             }    	         
        	if(this.getConfig().getInt(name+".Reports") >= 10){
        		String lastReason = reason.get(target);
            	StringBuilder msg = new StringBuilder();
    			    msg.append(lastReason).append(" ");
    			    if(reason.containsKey(target)) {
    	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §cHIGH_SUSPICION");
    	             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player was recently reported for§8: §a" + msg);
    	        
				    }
				    if(!reason.containsKey(target)) {
			             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has §cHIGH_SUSPICION");
			             sender.sendMessage(ChatColor.translateAlternateColorCodes('&',  messageData.get("prefix")) + "§7Player has no recent reports.");
    				    }
            	}
			                // Counts of 5 and above return here; lower counts fall through to the
			                // final return true.
			                return true;                    
		}
	}
		if(cmd.getName().equalsIgnoreCase("clearreports")){
			if (!sender.hasPermission("reports.clear")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
                return true;
            }if(args.length == 0){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§c/ClearReports <Player>");
                return true;
            }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null) {
                	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("reportedPlayerNotOnline")));
                	return true;
                }
                String name = target.getName();
                // Replaces the whole entry under the player's name with 0, removing the nested
                // Reports value, so later reads of name.Reports fall back to 0. It leaves
                // ".Report", the reason map and the recent slots as they are, so /reports may
                // still show a last reason.
                this.getConfig().set(name, 0);
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§7You have cleared §a" + name+ "'s §7reports.");
                this.saveConfig();
                return true;
    }
		if(cmd.getName().equalsIgnoreCase("advancedreports")){
			if (!sender.hasPermission("reports.advanced")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + ChatColor.translateAlternateColorCodes('&', messageData.get("noPermission")));
                return true;
            }
            sender.sendMessage("§8§m--------------------------------");
            sender.sendMessage("§c");
            sender.sendMessage("§7- §aAdvanced Report Data Saves");
            sender.sendMessage("§c");
            // Reads the per-run counter that onEnable resets and giveReport raises.
            sender.sendMessage("§7- §6Reports Since Last Restart§8: §c" + this.getConfig().getInt(".Report"));
            sender.sendMessage("§c");
            // Levels by reports since restart: up to 49 LOW, then 50 to 99 MEDIUM, then 100 and
            // up HIGH.
            if(this.getConfig().getInt(".Report") <= 49){
                sender.sendMessage("§7- §6Server has §aLOW_VULNERABILITY §7(No Moderation Needed)");
           }
            // Only the 100-and-up case prints the explanatory note and the closing divider and
            // returns; lower totals end at the final return true.
            if(this.getConfig().getInt(".Report") >= 50){
                if(this.getConfig().getInt(".Report") < 100){
                    sender.sendMessage("§7- §6Server has §eMEDIUM_VULNERABILITY §7(Needs Moderated)");
                }
                if(this.getConfig().getInt(".Report") >= 100){
                    sender.sendMessage("§7- §6Server has §cHIGH_VULNERABILITY §7(Needs Moderated ASAP)");
                    sender.sendMessage("§c");
                    sender.sendMessage("§7- §6Vulnerability levels go by reports since last restart");
                    sender.sendMessage("§7- §6as well as using a math equation for reports per player.");
                    sender.sendMessage("§7");
                    sender.sendMessage("§8§m--------------------------------"); 
                    return true;
                }     
            }
          }
            // Every command ends with a true result, including unmatched names and the
            // fall-through paths.
            return true;
      }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // Staff with reports.toggle, and operators, are opted into broadcasts on every join; the
        // contains check adds a name only once. Since the list is kept in memory and refilled
        // here, turning reports off with /togglereports off holds only until the player's next
        // join.
        if (e.getPlayer().hasPermission("reports.toggle") || e.getPlayer().isOp()) {
            if (!toggle.contains(e.getPlayer().getName())) {
                toggle.add(e.getPlayer().getName());
            }
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§cOops, something went wrong. §4[Error Code: #AR0037]");
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§cYour reports are currently toggled on.");
            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("prefix"))  + "§aPlease run /togglereports off to turn them off.");
        }
    }
     /**
      * Adds amount to the player's stored count, treating a missing entry as 0. For example, a stored 4
      * with amount = 1 becomes 5. It saves config.yml on every call.
      */
     public void giveReports(Player player, int amount){
              this.getConfig().set(player.getName() + ".Reports", this.getConfig().getInt(player.getName() + ".Reports", 0) + amount);
              this.saveConfig();
      }
		/**
		 * Adds amount to the server-wide ".Report" count, treating a missing value as 0, and saves
		 * config.yml on every call.
		 */
		public void giveReport(int amount) {
			this.getConfig().set(".Report", this.getConfig().getInt(".Report", 0) + amount);
			this.saveConfig();
		
  }
  }
