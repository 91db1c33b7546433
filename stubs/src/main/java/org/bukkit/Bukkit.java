// Stand-in of the Bukkit API: the static entry point, answered by the stand-in host standin.Host.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Host;

public final class Bukkit {

    public static CommandSender getConsoleSender() {
        return Host.current.console;
    }

    public static Player getPlayer(String name) {
        return Host.current.players.get(name);
    }

    public static PluginManager getPluginManager() {
        return Host.current.pluginManager;
    }
}
