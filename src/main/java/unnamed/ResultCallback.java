package unnamed;

/**
 *  Request向网络发送请求后的结果回调
 *
 */
public interface ResultCallback {

    /**
     * 通知请求结果
     */
    public void onResult(Request request, JsonValue response);

}
