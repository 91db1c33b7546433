// Stand-in of the Bukkit API: a task the scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

import standin.Host;

public abstract class BukkitRunnable implements Runnable {

    /** Runs this task on a thread of its own; the host waits for it when it stops. */
    public void runTaskAsynchronously(JavaPlugin plugin) {
        Thread thread = new Thread(this);
        Host.current.tasks.add(thread);
        thread.start();
    }
}
