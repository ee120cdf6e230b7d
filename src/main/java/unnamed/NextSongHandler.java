/*
 * Passes a successful next-song response to RadioPlaylist.addSongFromJson. Errors only produce
 * ResultChecker's toast, and non-object responses are dropped with no broadcast.
 */
package unnamed;

import android.content.Context;

final class NextSongHandler implements ResultCallback {
    final Context context;

    NextSongHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Request request, JsonValue rsp) {
        if (rsp instanceof JsonObject) {
            Logger.log("<--- getNextSong Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {
                RadioPlaylist.addSongFromJson(context, result);
            }
        }
    }
}
