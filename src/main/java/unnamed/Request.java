/*
 * Contract for a network request. Callers set a url, JSON params and a ResultCallback; the
 * processing side reads back the url, body bytes, callback, timeout, type and completion state.
 */
package unnamed;

/**
 * 
 * 网络请求的抽象接口（已实现）：<li>
 * {@link HttpRequest}
 * 
 */
public interface Request {

    public void setUrl(String url);

    public void setParams(JsonObject params);

    public void setListener(ResultCallback listener);

    public String getUrl();

    public byte[] getBody();

    public ResultCallback getListener();

    public int getTimeout();

    public int getType();

    public boolean isCompleted();
}
