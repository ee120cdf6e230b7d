/*
 * Fetches data by HTTP GET with HttpURLConnection: images through a disk cache, raw bytes into
 * memory, and music into a file. loadBitmap looks in the MusicFileUtil store chosen by type, falls
 * back to downloadBytes on a miss, writes the bytes to that store, then decodes them.
 * downloadBytes and downloadToCache follow the same steps: up to two attempts where the first
 * exception is dropped and the second is rethrown, gzip bodies unwrapped, and the stream and
 * connection released in finally.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public final class HttpHelper {


    /**
     * <p>
     * 读取图片：先从本地缓存读取，没有再从网络下载并缓存
     * </p>
     *
     * @param url 图片路径
     * @return 图片，失败时为null
     * @throws IOException
     */
    public static Bitmap loadBitmap(Context context, String url, int type)
            throws IOException {
        // A null or empty URL returns null before any cache lookup or network use.
        if (url == null || url.length() <= 0)
            return null;

        byte[] file = null;
        // Type 1 uses the background store and type 2 the cache store, both keyed by the URL's
        // hashCode as a decimal string, so two URLs with equal hashes share one entry. Any other
        // type skips the disk and always downloads.
        switch (type) {
            case 1:
                file = MusicFileUtil.loadBackground(context, String.valueOf(url.hashCode()));
                break;
            case 2:
                file = MusicFileUtil.loadCache(context, String.valueOf(url.hashCode()));
                break;
        }

        if (file == null)
            file = downloadBytes(url);

        if (file != null) {
            switch (type) {
                case 1:
                    MusicFileUtil.saveBackground(context, String.valueOf(url.hashCode()), file);
                    break;
                case 2:
                    MusicFileUtil.saveCache(context, String.valueOf(url.hashCode()), file);
                    break;
            }

            Bitmap bitmap = null;

            // If decoding throws an Exception or OutOfMemoryError, bitmap stays null. Bytes that
            // are not an image make decodeByteArray return null. Either way the caller gets null,
            // not an error.
            try {
                bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
            } catch (Exception e) {
                recycleBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                recycleBitmap(bitmap);
            }

            return bitmap;
        }

        return null;
    }

    /**
     * 释放图片资源
     */
    private static void recycleBitmap(Bitmap bitmap) {
        // The null and isRecycled checks make repeat calls harmless. System.gc only asks the VM to
        // collect.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }


    /**
     * 缓存下载文件
     */
    public static boolean downloadToCache(String httpurl, long musicId)
            throws IOException {
        if (httpurl == null || httpurl.length() == 0) {
            System.out.println("---httpget url empty!");
            return false;
        }

        // 出错时重试一次
        for (int i = 0; i < 2; i++) {
            HttpURLConnection conn = null;
            InputStream in = null;

            try {
                System.out.println("---httpget: " + httpurl);

                URL url = new URL(httpurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                // 60000 ms limits only the connect phase; no read timeout is set, so a stalled
                // body read can block.
                conn.setConnectTimeout(1 * 60 * 1000); // 1 minutes
                conn.setRequestMethod("GET");
                conn.connect();

                // 判断是否正确和是否要再次连接
                if (conn.getResponseCode() == 200) {
                    Logger.log("--- getHttpMusicBytes: ok");
                    in = conn.getInputStream();

                    String contentEncoding = conn
                            .getHeaderField("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.equals("gzip")) {
                        in = new GZIPInputStream(in);
                    }

                    // Copies the body into the music output named by the URL's hashCode. The
                    // boolean from IoUtils.copy, which also receives musicId, becomes the result.
                    return IoUtils.copy(in, MusicFileUtil.openMusicOutput(String.valueOf(httpurl.hashCode())), musicId);
                } else {
                    Logger.log("--- getHttpMusicBytes: "
                            + conn.getResponseCode());
                    return false;
                }
            } catch (Exception e) {
                if (i == 0) {
                } else {
                    throw e;
                }
            } finally {
                // finally runs on the return paths as well, so the stream is closed and the
                // connection dropped after each attempt.
                IoUtils.closeQuietly(in);

                if (conn != null)
                    conn.disconnect();
            }
        }

        return false;
    }


    /**
     * <p>
     * 执行GET方法，并获取网络数据
     * </p>
     */
    public static byte[] downloadBytes(String httpurl)
            throws IOException {
        if (httpurl == null || httpurl.length() == 0) {
            System.out.println("---httpget url empty!");
            return null;
        }

        byte[] rets = null;

        // 出错时重试一次
        for (int i = 0; i < 2; i++) {
            HttpURLConnection conn = null;
            InputStream in = null;

            try {
                System.out.println("---httpget: " + httpurl);

                URL url = new URL(httpurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setConnectTimeout(1 * 60 * 1000); // 1 minutes
                // Turning off local caching and sending Cache-Control max-age=0 asks for a fresh
                // copy, not a stored one.
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Cache-Control", "max-age=0");
                conn.setRequestProperty("Accept-Encoding",
                        "gzip,deflate");
                conn.setRequestProperty("Accept-Language", "zh");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 ");
                conn.setRequestProperty("accept", "*/*");

                conn.connect();

                // 判断是否正确和是否要再次连接
                if (conn.getResponseCode() == 200) {
                    in = conn.getInputStream();

                    String contentEncoding = conn
                            .getHeaderField("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.equals("gzip")) {
                        in = new GZIPInputStream(in);
                    }

                    // Success stores the whole body and ends the loop. A non-200 status below also
                    // ends it, leaving rets null without retrying.
                    rets = IoUtils.readAllBytes(in);
                    break;
                } else {
                    break;
                }
            } catch (Exception e) {
                // The first failure is dropped and a fresh connection is tried; a failure on the
                // second pass propagates to the caller.
                if (i == 0) {
                } else {
                    throw e;
                }
            } finally {
                IoUtils.closeQuietly(in);

                if (conn != null)
                    conn.disconnect();
            }
        }

        return rets;
    }

}
