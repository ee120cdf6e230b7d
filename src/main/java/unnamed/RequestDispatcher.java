/*
 * Singleton that queues requests for worker threads started on first dispatch: two workers share a
 * general queue, and two more each own one dedicated queue. Requests are routed by the value of
 * getTimeout: 1 or 3 go to the first dedicated queue, 2 or 5 to the second, and any other value is
 * inserted at index 0 of the general queue. stop signals every worker and drops the arrays, so the
 * next dispatch starts fresh threads.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Helper class to dispatch async requests.</br>
 */
public class RequestDispatcher implements Callback {
	private static Callback instance = new RequestDispatcher();
	private Vector generalQueue;
	private Vector firstQueue;
	private Vector secondQueue;

	private QueueWorker[] workers = null;
	private QueueWorker[] secondaryWorkers = null;

	private RequestDispatcher() {
		generalQueue = new Vector();
		firstQueue = new Vector();
		secondQueue = new Vector();

		// Turns off HTTP keep-alive for the whole process through the standard system property,
		// set once when the singleton is built.
		System.setProperty("http.keepAlive", "false");
	}

	static JsonValue parseResponse(byte[] response) {
		JsonValue result = null;
		try {
			// The "\\r" literal is a backslash followed by r, so escaped sequences are stripped,
			// not carriage returns. The result stays null if UTF-8 is unsupported.
			String body = new String(response, "UTF-8").replace("\\r", "");
			result = MessageParser.parse(body);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static Callback getInstance() {
		return instance;
	}

	/**
	 * The null checks let every dispatch call this; threads are created only on the first call or
	 * after stop has cleared the arrays.
	 */
	private void startWorkers() {
		if (workers == null) {
			workers = new QueueWorker[2];
			for (int i = 0; i < workers.length; i++) {
				workers[i] = new QueueWorker(generalQueue);
				workers[i].start();
			}
		}
		
		if (secondaryWorkers == null) {
			secondaryWorkers = new QueueWorker[2];
			for (int i = 0; i < secondaryWorkers.length; i++) {
				secondaryWorkers[i] = new QueueWorker(i == 0 ? firstQueue : secondQueue);
				secondaryWorkers[i].start();
			}
		}
	}

	@Override
	public void stop() {
		// The flag change, queue clear and notify happen under the queue's monitor, the same lock
		// notify requires, so a thread waiting there wakes and sees running false.
		if (workers != null) {
			for (int i = 0; i < workers.length; i++) {
				if (workers[i] != null) {
					synchronized (workers[i].queue) {
						workers[i].running = false;
						workers[i].queue.clear();
						workers[i].queue.notify();
					}
				}
			}
			
			workers = null;
		}
		
		// Dedicated workers are also marked stopped, but their queues are not cleared, so pending
		// requests stay in them.
		if (secondaryWorkers != null) {
			for (int i = 0; i < secondaryWorkers.length; i++) {
				if (secondaryWorkers[i] != null) {
					synchronized (secondaryWorkers[i].queue) {
						secondaryWorkers[i].running = false;
						secondaryWorkers[i].stopped = true;
						secondaryWorkers[i].queue.notify();
					}
				}
			}
			
			secondaryWorkers = null;
		}
	}

	@Override
	public void dispatch(Request req) {
		startWorkers();

		if (1 == req.getTimeout() || 3 == req.getTimeout()) {
			synchronized (firstQueue) {
				firstQueue.addElement(req);
				firstQueue.notify();
			}
		} else if (2 == req.getTimeout() || 5 == req.getTimeout()) {
			synchronized (secondQueue) {
				secondQueue.addElement(req);
				secondQueue.notify();
			}
		} else {
			synchronized (generalQueue) {
				// notify wakes at most one thread waiting on this queue's monitor.
				generalQueue.insertElementAt(req, 0);
				generalQueue.notify();
			}
		}
	}
}
