/*
 * A data holder for one song, with two derived behaviours. loadCover queues a background cover
 * fetch through TaskQueue, but only when a cover URL is set and no bitmap exists yet. getPlayUrl
 * gives the local file when one is set, and the stream source otherwise. The first three fields
 * are package visible, so code in this package can read and set them directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 歌曲对象
 */
public class Song {
    long id;

    /**
     * Null until a cover is loaded. Once it is set, loadCover queues nothing further.
     */
    Bitmap bitmap = null;

    /**
     * Starts empty, and loadCover treats empty like null: no fetch is queued.
     */
    String coverUrl = "";

    private String name;
    private long artistId;
    private String artistName;
    private String albumName;
    private String albumInfo;
    private String src;
    private String localPath;
    private long duration;
    private String lyric;
    private boolean favorite;

    /**
     * Only the id is set here. Everything else starts as null, 0 or false, except coverUrl, which
     * starts empty.
     */
    public Song(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Queues the cover download, like CoverItem.loadCover, while the song has a picture URL and
     * no bitmap yet.
     */
    public void loadCover(Context context) {
        if ((null != coverUrl) && (coverUrl.length() > 0) && (null == this.bitmap)) {
            TaskQueue.getInstance().enqueue(new CoverLoader(this, context));
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * The album image URL is stored in coverUrl, the field loadCover checks and getAlbumUrl
     * returns.
     */
    public void setAlbumImg(String url) {
        this.coverUrl = url;
    }

    public String getAlbumUrl() {
        return coverUrl;
    }

    public Bitmap getCover() {
        return bitmap;
    }

    public void setAlbumInfo(String albumInfo) {
        this.albumInfo = albumInfo;
    }

    public String getAlbumInfo() {
        return albumInfo;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    /**
     * 离线歌曲解码后的本地文件
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPlayUrl() {
        // For example, after setLocalPath(null) playback goes back to the src stream.
        return localPath != null ? localPath : src;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getLyric() {
        return lyric;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
