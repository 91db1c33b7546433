// Stand-in of the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    void setGameMode(GameMode mode);
}
