package unnamed;

/**
 * Worker loop for a TaskQueue. While started is set, it takes the first Runnable from the shared
 * queue under the queue's monitor, waiting when the queue is empty. It runs the task outside the
 * lock, so enqueuers are not blocked while a task executes.
 */
class TaskQueueThread extends Thread {
    final TaskQueue taskQueue;

    TaskQueueThread(TaskQueue tq) {
        this.taskQueue = tq;
    }

    @Override
    public void run() {
        while (taskQueue.started) {
            Runnable task = null;
            synchronized (taskQueue.queue) {
                if (taskQueue.queue.size() <= 0) {
                    try {
                        // wait releases the monitor until another thread notifies on the queue.
                        // continue then re-checks started and the queue size.
                        taskQueue.queue.wait();
                        continue;
                    } catch (InterruptedException e) {
                    }
                } else {
                    task = (Runnable) taskQueue.queue.remove(0);
                }
            }
            task.run();
        }
    }
}
