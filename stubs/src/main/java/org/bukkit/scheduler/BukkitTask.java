// Stand-in of the Bukkit API: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

    boolean isSync();

    void cancel();
}
