// Stand-in for the Bukkit API: runs tasks on the ticks that the server lets pass (20 a second), all on one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		// Delay 0 never runs here; Bukkit runs it next tick.
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return tasks.size();
	}

	public void runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
		scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	// one tick passes
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next == tick) {
				task.runnable.run();
				task.next += task.period;
				if (task.period == 0) {
					tasks.remove(task);
				}
			}
		}
	}
}
