/*
 * On a successful update-info response, reads type, info, url and pubdate and takes the button
 * labels and title from the optional configInfo object. It then broadcasts all of them in-package
 * with receive type 18. Unlike the favorite handlers, nothing is broadcast for error or non-object
 * responses.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class UpdateInfoHandler implements ResultCallback {

    final Context context;

    UpdateInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Request request, JsonValue rsp) {
        if (rsp instanceof JsonObject) {
            Logger.log("<--- getUpdateInfo Response: " + rsp.toString());

            final JsonObject result = (JsonObject) rsp;
            if (ResultChecker.isSuccess(request, result)) {
                // The long field is narrowed to int before it is broadcast as the type extra.
                int type = (int) result.getLong("type");
                String info = result.getString("info");
                String url = result.getString("url");
                String pubdate = result.getString("pubdate");

                String leftKey = "确定";
                String rightKey = "取消";
                String title = "";

                JsonObject configInfo = result.getObject("configInfo");
                // Without configInfo the labels stay 确定 and 取消 and the title stays empty. With
                // configInfo, a null or empty label falls back to the same default, but title is
                // taken as given and may be null.
                if (configInfo != null) {
                    leftKey = configInfo.getString("leftKey");
                    leftKey = (leftKey == null || leftKey.equals("")) ? "确定" : leftKey;
                    rightKey = configInfo.getString("rightKey");
                    rightKey = (rightKey == null || rightKey.equals("")) ? "取消" : rightKey;
                    title = configInfo.getString("title");
                }

                Intent it = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
                it.setPackage(context.getPackageName());
                it.putExtra("radio_receive_type", 18);
                it.putExtra("type", type);
                it.putExtra("info", info);
                it.putExtra("leftKey", leftKey);
                it.putExtra("rightKey", rightKey);
                it.putExtra("title", title);
                it.putExtra("pubdate", pubdate);
                it.putExtra("url", url);
                context.sendBroadcast(it);
            }
        }
    }
}
