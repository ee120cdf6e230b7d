/*
 * Builds JSON parameter objects for each remote API method and passes them to sendRequest.
 * sendRequest wraps them in an HttpRequest for apiUrl and dispatches it through the
 * RequestDispatcher singleton with the caller's ResultCallback. Each request starts from
 * commonParams and adds v, method and a call_id taken from the current time. It then adds its own
 * fields and a client_info string serialized from deviceParams. signParams computes an MD5
 * signature over the sorted params plus AppConfig.secretKey. The request methods return nothing,
 * and the callback travels with the request.
 */
package unnamed;

import android.content.Context;

public class RadioApi {

    /**
     * Public and mutable. Every request method reads it at call time, so reassigning it redirects
     * later requests.
     */
    public static String apiUrl = "http://api.example/api";

    /**
     *
     * 参数签名 :
     * 将参数从小到大排序后拼接起来，
     * 结束后拼接上secretKey，进行Md5加密处理
     *
     */
    public static String signParams(String[] params) {
        // Bubble sort in place, ascending by String.compareTo, so the caller's array is reordered.
        // For example, {"b=2", "a=1"} becomes {"a=1", "b=2"} and is joined with no separator to
        // "a=1b=2". AppConfig.secretKey is then appended before hashing. An empty array hashes the
        // secret key alone.
        for (int i = 0; i < params.length; i++) {
            for (int j = params.length - 1; j > i; j--) {
                if ((params[j].compareTo(params[j - 1])) < 0) {
                    String temp = params[j];
                    params[j] = params[j - 1];
                    params[j - 1] = temp;
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
        }
        return Md5Util.md5(sb.append(AppConfig.secretKey).toString());
    }

    /**
     * 通用参数
     */
    private static JsonObject commonParams() {
        // Returns a new object on every call, so fields one caller adds never appear in another
        // request.
        JsonObject common = new JsonObject();
        common.put("api_key", AppConfig.apiKey);
        common.put("format", "json");
        common.put("session_key", AppConfig.sessionKey);
        return common;
    }

    /**
     * Device参数
     */
    private static JsonObject deviceParams(String screen) {
        // font and ua are always empty and cellId is always 0L. version is set here and also as a
        // top-level param in the update-info, login and home requests.
        JsonObject device = new JsonObject();
        device.put("model", AppConfig.deviceModel);
        device.put("os", AppConfig.sdkVersion);
        device.put("screen", screen);
        device.put("font", "");
        device.put("ua", "");
        device.put("from", AppConfig.fromChannel);
        device.put("cellId", 0L);
        // Device 所在端插入version参数
        device.put("version", AppConfig.version);
        return device;
    }

    /**
     * 更新信息
     */
    public static void requestUpdateInfo(int up, String screen, ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "phoneclient.getUpdateInfo");
        params.put("v", "1.0");
        // call_id is the current time in milliseconds, so two requests built in the same
        // millisecond carry the same id.
        params.put("call_id", System.currentTimeMillis());

        params.put("version", AppConfig.version);
        params.put("up", up);
        params.put("name", 1L);
        params.put("property", 5L);
        params.put("subproperty", 0L);
        params.put("channelId", AppConfig.fromChannel);
        params.put("ua", "");
        params.put("os", AppConfig.sdkVersion);
        params.put("pubdate", AppConfig.pubDate);

        // client_info carries deviceParams as JSON text inside a string field, not as a nested
        // object.
        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 登陆
     */
    public static void requestLogin(Context context, String email, String password, String screen,
                                    ResultCallback listener) {
        JsonObject params = commonParams();
        params.put("v", "1.0");

        params.put("method", "client.login");
        params.put("call_id", System.currentTimeMillis());

        params.put("user", email);
        params.put("password", password);
        params.put("version", AppConfig.version);

        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 获得下一首歌曲
     */
    public static void requestNextSong(String uuid, long radioId, long lastMusic,
                                       long previousListenTime, String screen, String quality, ResultCallback listener) {
        JsonObject params = commonParams();
        params.put("v", "1.0");
        params.put("method", "radio.getNextSong");

        params.put("radioId", radioId);
        params.put("uuid", uuid);
        // The arguments are renamed on the wire: lastMusic is sent as songId and
        // previousListenTime as duration.
        params.put("songId", lastMusic);
        params.put("duration", previousListenTime);

        params.put("call_id", System.currentTimeMillis());

        params.put("quality", quality);
        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 删除（不再播放）歌曲
     */
    public static void requestRemoveSong(String uuid, long radioId, long songId, String screen,
                                         ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "radio.remove");

        params.put("radioId", radioId);
        params.put("songId", songId);

        params.put("call_id", System.currentTimeMillis());

        params.put("uuid", uuid);

        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 添加到我喜欢
     */
    public static void requestAddFavorite(String uuid, long songId, String screen,
                                          ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "radio.addFavorite");

        params.put("songId", songId);

        params.put("call_id", System.currentTimeMillis());

        params.put("uuid", uuid);

        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 客户端启动活跃统计
     */
    public static void requestActiveClient(String screen, ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "phoneclient.activeClient");

        params.put("call_id", System.currentTimeMillis());

        params.put("from", AppConfig.fromChannel);

        params.put("client_info", deviceParams(screen).toJsonString());

        // data is the JSON text of a one-element array whose object has type 1 and num 1.
        JsonArray array = new JsonArray();
        JsonObject obj = new JsonObject();
        array.add(obj);
        obj.put("type", 1L);
        obj.put("num", 1L);
        params.put("data", array.toJsonString());

        sendRequest(apiUrl, params, listener);
    }

    /**
     * 首页信息
     */
    public static void requestHome(String uuid, String quality, String resolution,
                                   String screen, ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "radio.getHome");

        params.put("version", AppConfig.version);
        params.put("call_id", System.currentTimeMillis());

        params.put("uuid", uuid);
        params.put("quality", quality);
        params.put("resolution", resolution);
        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * Logs only the URL, not the params. A null obj leaves the request without params, though
     * every caller here passes one.
     */
    private static void sendRequest(String url, JsonObject obj, ResultCallback callback) {
        Logger.log("---> Send Request: " + url);
        // HttpRequest is the only Request implementation created here, and the dispatcher receives
        // it with the callback already set.
        Request request = new HttpRequest();
        request.setUrl(url);
        if (obj != null) {
            request.setParams(obj);
        }
        request.setListener(callback);
        RequestDispatcher.getInstance().dispatch(request);
    }

    /**
     * 去掉收藏
     */
    public static void requestRemoveFavorite(String uuid, long songId, String screen,
                                             ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "radio.removeFavorite");
        params.put("uuid", uuid);
        params.put("songId", songId);

        params.put("call_id", System.currentTimeMillis());

        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

    /**
     * 电台详细信息
     */
    public static void requestRadio(String uuid, long radioId, String screen,
                                    ResultCallback listener) {
        JsonObject params = commonParams();

        params.put("v", "1.0");
        params.put("method", "radio.getRadio");

        params.put("radioId", radioId);
        params.put("call_id", System.currentTimeMillis());

        params.put("uuid", uuid);

        params.put("client_info", deviceParams(screen).toJsonString());
        sendRequest(apiUrl, params, listener);
    }

}
