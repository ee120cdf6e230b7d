/*
 * Turns the add-favorite response into an in-package broadcast with receive type 2 and an integer
 * success extra. On success the server's result field is forwarded. An error or non-object
 * response sends 0, so a broadcast goes out on every path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class AddFavoriteHandler implements ResultCallback {

    final Context context;

    AddFavoriteHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Request request, JsonValue rsp) {
        Intent it = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
        it.setPackage(context.getPackageName());
        it.putExtra("radio_receive_type", 2);

        if (rsp instanceof JsonObject) {
            Logger.log("<--- addfavorite Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {

                int success = (int) result.getLong("result");
                it.putExtra("success", success);
                context.sendBroadcast(it);
                return;
            }
        }

        it.putExtra("success", 0);
        context.sendBroadcast(it);
    }
}
