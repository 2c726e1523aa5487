/*
 * A Bukkit task that, each time the scheduler runs it, walks the server's online players and
 * checks each for the drugsxl.drugs permission.
 */
package me.lanvirex.drugsxl;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class NameDrug
extends BukkitRunnable {
    private final JavaPlugin plugin;

    public NameDrug(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            player.hasPermission("drugsxl.drugs");
        }
    }
}
