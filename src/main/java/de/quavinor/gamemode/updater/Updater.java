/*
 * Checks once, off the server thread, whether the published version differs from the running
 * plugin's version. If it does, it prints a notice with the download page to the console and sets
 * a shared flag that JoinEvent reads. The check runs only when the config's updater value is true,
 * so Main must load the config before calling getUpdate.
 */
package de.quavinor.gamemode.updater;

import de.quavinor.gamemode.data.Data;
import de.quavinor.gamemode.main.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class Updater {

    /**
     * Kept as the string true or false; JoinEvent compares it case-insensitively.
     */
    public static String update = "false";
    public static String downloadurl = "https://www.spigotmc.org/resources/easygamemode-config.66715/";

    public static void getUpdate() {
        if (Data.setupupdater.equalsIgnoreCase("true")) {
            BukkitRunnable runnable = new BukkitRunnable() {

                @Override
                public void run() {
                    try {
                        URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=66715/");
                        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                        if (con != null) {
                            try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {

                                String input;

                                // any published version other than the running one counts as an update
                                while ((input = br.readLine()) != null) {
                                    // Both sides are trimmed, so a response of '1.2 ' equals
                                    // version 1.2. Any difference counts as an update, so a
                                    // response of 1.1 against a running 1.2 also triggers the
                                    // notice.
                                    if (!input.trim().equalsIgnoreCase(Main.instance.getDescription().getVersion().trim())) {
                                        Bukkit.getConsoleSender().sendMessage(Data.prefix + "§7Es gibt eine neue Version von §aEasyGameMode");
                                        Bukkit.getConsoleSender().sendMessage("§7Download-Link:");
                                        Bukkit.getConsoleSender().sendMessage("§e" + downloadurl);
                                        // Only this line assigns the flag after startup, so once
                                        // it is true it stays true while the plugin runs.
                                        update = "true";
                                    }
                                }
                            } catch (IOException e) {
                                // Read failures are only printed, and the flag keeps its value.
                                e.printStackTrace();
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Runs on a Bukkit worker thread so the HTTP request does not hold up the server tick;
            // the console messages and the flag write happen from that thread.
            runnable.runTaskAsynchronously(Main.instance);
        }
    }

}
