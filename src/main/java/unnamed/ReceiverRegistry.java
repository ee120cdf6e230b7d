/*
 * Registers a MediaReceiver for media eject and mount broadcasts with the given context, and
 * unregisters it later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers the storage card receiver for the radio service.
 */
public class ReceiverRegistry {

	final Context context;
	private MediaReceiver receiver;

	public ReceiverRegistry(Context context) {
		this.context = context;
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// These broadcasts carry a file: data URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("file");
		receiver = new MediaReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	public void unregister() {
		// Needs the receiver made by register.
		context.unregisterReceiver(receiver);
	}
}
