/*
 * Runs Runnables on one background worker thread, which the first enqueue starts lazily; the
 * shared list is both the queue and its lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {

	private static TaskQueue instance = new TaskQueue();
	final List queue;
	boolean started;
	private Thread worker;

	public TaskQueue() {
		queue = new ArrayList();
		started = false;
		worker = new TaskQueueThread(this);
	}

	public static TaskQueue getInstance() {
		return instance;
	}

	/**
	 * The started check sits under the lock because Thread.start may be called only once; later
	 * tasks instead notify a thread waiting on the queue.
	 */
	public void enqueue(Runnable task) {
		synchronized (queue) {
			queue.add(task);
			if (!started) {
				started = true;
				worker.start();
			} else {
				queue.notify();
			}
		}

	}
}
