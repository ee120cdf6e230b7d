/*
 * Downloads the picture at the item's url into its bitmap field, logs it, and then broadcasts a
 * radio receiver intent with type 17 and the item's id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Loads a radio's background picture asynchronously.
 */
class CoverLoadTask implements Runnable {
	final CoverItem radio;
	final Context context;

	CoverLoadTask(CoverItem radio, Context context) {
		this.radio = radio;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			radio.bitmap = HttpHelper.loadBitmap(context, radio.url, 1);

			Logger.log("--- received background: " + radio.url);

			Intent i = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
			i.putExtra("radio_receive_type", 17);
			i.putExtra("id", radio.id);
			context.sendBroadcast(i);
		} catch (Exception e) {
			// Any failure leaves bitmap unassigned and sends no broadcast.
			e.printStackTrace();
		}
	}
}
