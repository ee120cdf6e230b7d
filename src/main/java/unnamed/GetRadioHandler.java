/*
 * Handles a radio response by copying its songs array into a JsonObject array and passing that to
 * RadioPlaylist.loadSongs. It then broadcasts receive type 5 with success true. A missing or empty
 * songs array counts as failure just like an error response, and success false is broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class GetRadioHandler implements ResultCallback {

    final Context context;

    GetRadioHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Request request, JsonValue rsp) {
        Intent it = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
        it.setPackage(context.getPackageName());
        it.putExtra("radio_receive_type", 5);

        if (rsp instanceof JsonObject) {
            Logger.log("<--- getRadio Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {
                JsonArray songsArray = result.getArray("songs");
                // size stays 0 when the array is absent, so the check below falls through to the
                // failure broadcast.
                int size = null != songsArray ? songsArray.size() : 0;

                if (null != songsArray && size > 0) {
                    JsonObject[] songs = new JsonObject[size];
                    songsArray.copyTo(songs);

                    RadioPlaylist.loadSongs(context, songs);
                    // 广播消息
                    it.putExtra("success", true);
                    context.sendBroadcast(it);
                    return;
                }
            }
        }

        it.putExtra("success", false);
        context.sendBroadcast(it);
    }
}
