/*
 * Holds a cover's id, name, source url and bitmap. loadCover hands this object to a CoverLoadTask
 * on the shared TaskQueue, and url and bitmap have package access.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 封面图片对象
 */
public class CoverItem {
    long id;

    private String name = "";

    String url = "";

    Bitmap bitmap = null;

    public CoverItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void loadCover(Context context) {
        // Queues nothing when url is null or empty or a bitmap is already set. Calls made before a
        // bitmap is set can each queue another task.
        if ((null != url) && (url.length() > 0) && (null == this.bitmap)) {
            TaskQueue.getInstance().enqueue(new CoverLoadTask(this, context));
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
