/*
 * Applies one toast request to the shared AppMessages toast. Null or empty text cancels it; other
 * text replaces the message and duration and shows it. Nothing happens before init.
 */
package unnamed;

final class ToastRunnable implements Runnable {
	final String message;
	final int duration;
	
	ToastRunnable(String message, int duration) {
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		if (AppMessages.toast != null) {
			if (message == null || message.equals("")) {
				AppMessages.toast.cancel();
			} else {
				AppMessages.toast.setText(message);
				AppMessages.toast.setDuration(duration);
				AppMessages.toast.show();
			}
		}
	}
}
