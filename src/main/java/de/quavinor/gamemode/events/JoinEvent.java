/*
 * Tells joining players who hold the all or updater permission about a newer release. It does so
 * only after the asynchronous check in Updater has set its flag to the string true; before that,
 * or when there is no update, nothing is sent.
 */
package de.quavinor.gamemode.events;

import de.quavinor.gamemode.data.Data;
import de.quavinor.gamemode.updater.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission(Data.permall) || p.hasPermission(Data.permupdater))
            if (Updater.update.equalsIgnoreCase("true")) {
                p.sendMessage(Data.prefix + "Neues Update:");
                p.sendMessage("§e" + Updater.downloadurl);
            }
    }

}
