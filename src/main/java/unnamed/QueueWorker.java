package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * Sends the requests of one RequestDispatcher queue over HTTP and hands each result to the
 * request's listener: the parsed body, or null when the network failed.
 */
class QueueWorker extends Thread {
	final Vector queue;
	boolean running = true;
	boolean stopped = false;

	QueueWorker(Vector queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		for (;;) {
			Request request;
			synchronized (queue) {
				// A stopped worker may have been woken by a request meant for a new worker of the
				// same queue: it hands the wakeup on.
				if (!running || stopped) {
					queue.notify();
					return;
				}
				if (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				request = (Request) queue.remove(0);
			}

			JsonValue result = null;
			try {
				result = RequestDispatcher.parseResponse(post(request));
			} catch (Exception e) {
				Logger.log("--- request failed: " + e);
			}
			// A stopped dispatcher delivers nothing more.
			if (running) {
				request.getListener().onResult(request, result);
			}
		}
	}

	private static byte[] post(Request request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(request.getBody());
			out.close();
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			return IoUtils.readAllBytes(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
