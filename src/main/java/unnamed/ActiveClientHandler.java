/*
 * Logs the client activation response and lets ResultChecker toast any error code; a success needs
 * no further action.
 */
package unnamed;

final class ActiveClientHandler implements ResultCallback {

    @Override
    public void onResult(Request request, JsonValue rsp) {
        if (rsp instanceof JsonObject) {
            Logger.log("<--- activeClient Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {
                // 激活成功，不做任何操作
            }
        }
    }
}
