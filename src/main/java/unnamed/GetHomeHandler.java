/*
 * Handles the home response. On success it loads the playlist from the JSON through RadioPlaylist
 * and then broadcasts receive type 1 with a boolean success extra of true. Error and non-object
 * responses broadcast false instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class GetHomeHandler implements ResultCallback {

	final Context context;

	GetHomeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(Request request, JsonValue rsp) {
		Intent it = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
		it.setPackage(context.getPackageName());
		it.putExtra("radio_receive_type", 1);

		if (rsp instanceof JsonObject) {
			Logger.log("<--- getHome Response: " + rsp.toString());

			final JsonObject result = (JsonObject) rsp;
			if (ResultChecker.isSuccess(request, result)) {
				// Runs before the broadcast is sent, so receivers are notified only after loading
				// returns.
				RadioPlaylist.loadFromJson(context, result);
				// 广播消息
				it.putExtra("success", true);
				context.sendBroadcast(it);
				return;
			}
		}

		it.putExtra("success", false);
		context.sendBroadcast(it);
	}
}
