/*
 * Runnable for a background thread that downloads a song's cover bitmap into the song object, then
 * broadcasts an intent carrying the song id so a receiver can pick up the new image; any exception
 * is only printed, and no broadcast is sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class to load covers asynchronly.
 */
class CoverLoader implements Runnable {
	final Song radio;
	final Context context;

	CoverLoader(Song radio, Context context) {
		this.radio = radio;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			radio.bitmap = HttpHelper.loadBitmap(context, radio.coverUrl, 2);

			Logger.log("--- received cover: " + radio.coverUrl);

			Intent i = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
			i.putExtra("radio_receive_type", 16);
			i.putExtra("id", radio.id);
			context.sendBroadcast(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
