/*
 * Plugin entry point. On enable it stores the static instance, writes default config values to
 * disk, loads every configured text and permission into Data, registers the join listener and the
 * gm command, and then starts the update check. The order matters: loadConfig reads through the
 * static instance, and the update check reads the updater value that loadConfig sets.
 */
package de.quavinor.gamemode.main;

import de.quavinor.gamemode.commands.CMD_GameMode;
import de.quavinor.gamemode.data.Data;
import de.quavinor.gamemode.events.JoinEvent;
import de.quavinor.gamemode.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {

    public static Main instance;
    public static BukkitTask tabtask;

    @Override
    public void onEnable() {
        instance = this;

        Bukkit.getConsoleSender().sendMessage("§8[§aEasyGameMode§8] §7Plugin wurde §agestartet");

        // Copies the defaults from the embedded config into the loaded one and saves, so keys that
        // the file lacks are added to it.
        getConfig().options().copyDefaults(true);
        saveConfig();
        loadConfig();

        Bukkit.getPluginManager().registerEvents(new JoinEvent(), instance);

        // getCommand returns null if gm is not declared in plugin.yml.
        getCommand("gm").setExecutor(new CMD_GameMode());

        Updater.getUpdate();
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§8[§aEasyGameMode§8] §7Plugin wurde §cgestoppt");
    }

    /**
     * Can be called again to reload, since it rereads config.yml from disk and replaces every Data
     * field.
     */
    public static void loadConfig() {
        instance.reloadConfig();
        // A stored task is cancelled only when it runs on the server thread.
        if (tabtask != null && tabtask.isSync()) {
            tabtask.cancel();
        }
        // The prefix is loaded first because the messages below substitute it for %prefix%.
        // Ampersand colour codes become section codes, e.g. &a turns into §a.
        Data.prefix = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.prefix"));
        Data.setupupdater = instance.getConfig().getString("updater");
        Data.myourGM = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.yourGM").replace("%prefix%", Data.prefix));
        Data.motherGM = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.otherGM").replace("%prefix%", Data.prefix));
        Data.mnotOnline = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.notOnline").replace("%prefix%", Data.prefix));
        Data.musecommand = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.usecommand").replace("%prefix%", Data.prefix));
        Data.mnopermission = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("message.nopermission").replace("%prefix%", Data.prefix));
        // Mode names get no prefix; the command puts them into %gamemode%.
        Data.gm0 = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gamemode.survival"));
        Data.gm1 = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gamemode.creative"));
        Data.gm2 = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gamemode.adventure"));
        Data.gm3 = ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("gamemode.spectator"));
        // Permission names are taken as written, without colour translation.
        Data.permall = instance.getConfig().getString("permission.all");
        Data.permupdater = instance.getConfig().getString("permission.updater");
        Data.permyourGM = instance.getConfig().getString("permission.yourGM");
        Data.permotherGM = instance.getConfig().getString("permission.otherGM");
    }

}
