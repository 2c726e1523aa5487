// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Time moves only when the console ticks. A task with delay d runs after max(d, 1) ticks; a timer
 * then repeats every period ticks until it is cancelled. Tasks due on the same tick run in the
 * order they were scheduled.
 */
public class StandInScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int nextId = 1;

	private class Task implements BukkitTask {
		final int id = nextId++;
		final Plugin owner;
		final Runnable runnable;
		final long period;
		long due;
		boolean cancelled;

		Task(Plugin owner, Runnable runnable, long delay, long period) {
			this.owner = owner;
			this.runnable = runnable;
			this.period = period;
			due = currentTick + Math.max(delay, 1);
		}

		public int getTaskId() {
			return id;
		}

		public void cancel() {
			cancelled = true;
		}
	}

	private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, delay, period);
		tasks.add(task);
		return task;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, 0).id;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here, whereas CraftScheduler runs such a timer
		// once.
		return add(plugin, task, delay, Math.max(period, 1));
	}

	public void cancelTask(int taskId) {
		for (Task task : tasks) {
			if (task.id == taskId) {
				task.cancel();
			}
		}
	}

	/** Runs the tasks due on the next tick. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<Task>();
		for (Task task : tasks) {
			if (task.due <= currentTick) {
				due.add(task);
			}
		}
		for (Task task : due) {
			if (task.cancelled) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (Throwable ex) {
				System.out.println("[WARNING] Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception");
				ex.printStackTrace(System.out);
			}
			if (task.period > 0) {
				task.due = currentTick + task.period;
			} else {
				task.cancelled = true;
			}
		}
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().cancelled) {
				it.remove();
			}
		}
	}
}
