package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Vector;

/**
 * 网络请求：参数以表单形式POST，附带签名sig
 */
public class HttpRequest implements Request {

    private String url;
    private byte[] body;
    private ResultCallback listener;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Encodes the params as a form and signs the "key=value" strings with the secret key in
     * force now.
     */
    @Override
    public void setParams(JsonObject params) {
        Vector pairs = new Vector();
        StringBuffer form = new StringBuffer();
        try {
            for (Iterator it = params.keys(); it.hasNext();) {
                String key = (String) it.next();
                String value = params.get(key).asString();
                pairs.addElement(key + "=" + value);
                form.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
            }
            String[] signed = new String[pairs.size()];
            pairs.copyInto(signed);
            form.append("sig=").append(RadioApi.signParams(signed));
            body = form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public ResultCallback getListener() {
        return listener;
    }

    /**
     * 0 routes the request to RequestDispatcher's general queue.
     */
    @Override
    public int getTimeout() {
        return 0;
    }

    /**
     * 0: a form POST.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * A request is sent once and never kept, so it is never waited on.
     */
    @Override
    public boolean isCompleted() {
        return false;
    }
}
