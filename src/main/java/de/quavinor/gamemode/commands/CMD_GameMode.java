/*
 * Handles the gm command. With one argument a player changes their own game mode; with a name and
 * a mode they change the game mode of another online player. The modes 0 to 3 map to survival,
 * creative, adventure and spectator. Each branch checks permissions held in Data, applies the mode
 * and sends the configured messages, filling their %gamemode% and %player% placeholders here. All
 * texts and permission names come from Data, so Main.loadConfig must have run before any command
 * arrives.
 */
package de.quavinor.gamemode.commands;

import de.quavinor.gamemode.data.Data;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_GameMode implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players can run it; every other sender falls through to the console message at the
        // end.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // One argument means the sender's own mode, which needs either the all permission or
            // the own-mode permission.
            if (args.length == 1) {
                if (p.hasPermission(Data.permall) || p.hasPermission(Data.permyourGM)) {
                    // Modes are matched only as the literal strings 0 to 3, so a word such as
                    // survival falls to the usage branch below.
                    if (args[0].equalsIgnoreCase("0")) {
                        p.setGameMode(GameMode.SURVIVAL);
                        // The stored message already had its %prefix% filled at load time, so only
                        // %gamemode% is replaced, here by the configured survival name.
                        p.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm0));
                    } else {
                        if (args[0].equalsIgnoreCase("1")) {
                            p.setGameMode(GameMode.CREATIVE);
                            p.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm1));
                        } else {
                            if (args[0].equalsIgnoreCase("2")) {
                                p.setGameMode(GameMode.ADVENTURE);
                                p.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm2));
                            } else {
                                if (args[0].equalsIgnoreCase("3")) {
                                    p.setGameMode(GameMode.SPECTATOR);
                                    p.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm3));
                                } else {
                                    // Only holders of both the other-player and the all permission
                                    // see the full usage line. Everyone else gets it with the
                                    // '<Spieler> ' part cut out, so it shows just the one-argument
                                    // form.
                                    if (p.hasPermission(Data.permotherGM) && p.hasPermission(Data.permall))
                                        p.sendMessage(Data.musecommand);
                                    else
                                        p.sendMessage(Data.musecommand.replace("<Spieler> ", ""));
                                }
                            }
                        }
                    }
                } else {
                    p.sendMessage(Data.mnopermission);
                    // Every path returns true, so Bukkit never prints the command's usage text
                    // from plugin.yml.
                    return true;
                }
            } else {
                // Two arguments mean a target name and a mode; any other count gets the usage
                // message.
                if (args.length == 2) {
                    if (p.hasPermission(Data.permall) || p.hasPermission(Data.permotherGM)) {
                        // Bukkit.getPlayer returns null when no online player matches the name.
                        Player t = Bukkit.getPlayer(args[0]);
                        try {
                            // Naming yourself also needs the own-mode permission, so a player
                            // holding only the other-player permission who names themselves gets
                            // the no-permission message. A null target passes this test and throws
                            // at its first use below. With an unknown name and an invalid mode,
                            // the sender therefore gets the usage message, not the not-online one.
                            if (t != p || p.hasPermission(Data.permyourGM)) {
                                if (args[1].equalsIgnoreCase("0")) {
                                    t.setGameMode(GameMode.SURVIVAL);
                                    // The sender gets the other-player message with %player% and
                                    // %gamemode% filled, then the target gets its own-mode
                                    // message; when the target is the sender, both messages
                                    // arrive.
                                    p.sendMessage(Data.motherGM.replace("%player%", t.getName()).replace("%gamemode%", Data.gm0));
                                    t.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm0));
                                } else {
                                    if (args[1].equalsIgnoreCase("1")) {
                                        t.setGameMode(GameMode.CREATIVE);
                                        p.sendMessage(Data.motherGM.replace("%player%", t.getName()).replace("%gamemode%", Data.gm1));
                                        t.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm1));
                                    } else {
                                        if (args[1].equalsIgnoreCase("2")) {
                                            t.setGameMode(GameMode.ADVENTURE);
                                            p.sendMessage(Data.motherGM.replace("%player%", t.getName()).replace("%gamemode%", Data.gm2));
                                            t.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm2));
                                        } else {
                                            if (args[1].equalsIgnoreCase("3")) {
                                                t.setGameMode(GameMode.SPECTATOR);
                                                p.sendMessage(Data.motherGM.replace("%player%", t.getName()).replace("%gamemode%", Data.gm3));
                                                t.sendMessage(Data.myourGM.replace("%gamemode%", Data.gm3));
                                            } else {
                                                if (p.hasPermission(Data.permotherGM) && p.hasPermission(Data.permall))
                                                    p.sendMessage(Data.musecommand);
                                                else
                                                    p.sendMessage(Data.musecommand.replace("<Spieler> ", ""));
                                            }
                                        }
                                    }
                                }
                            } else {
                                p.sendMessage(Data.mnopermission);
                                return true;
                            }
                        } catch (Exception e) {
                            // an offline target (null) ends up here
                            p.sendMessage(Data.mnotOnline);
                            return true;
                        }
                    } else {
                        p.sendMessage(Data.mnopermission);
                        return true;
                    }
                } else {
                    if (p.hasPermission(Data.permotherGM) && p.hasPermission(Data.permall))
                        p.sendMessage(Data.musecommand);
                    else
                        p.sendMessage(Data.musecommand.replace("<Spieler> ", ""));
                }
            }
        } else {
            // The reply goes to the server console, not to the sender, so for example a command
            // block's attempt is answered there.
            Bukkit.getConsoleSender().sendMessage(Data.prefix + "§cDu bist kein Spieler!");
        }
        return true;
    }
}
