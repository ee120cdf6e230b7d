/*
 * Logs the remove response and lets ResultChecker toast any error; a successful removal needs
 * nothing more.
 */
package unnamed;

final class RemoveResponseHandler implements ResultCallback {

    @Override
    public void onResult(Request request, JsonValue rsp) {
        if (rsp instanceof JsonObject) {
            Logger.log("<--- remove Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {
                // 移除成功
            }
        }
    }
}
