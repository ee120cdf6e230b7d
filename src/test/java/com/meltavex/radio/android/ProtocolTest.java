/*
 * Checks the wire-level details under requests and offline songs. Requests are form-encoded with a
 * sig field, an MD5 over the parameters and the secret in force. Song addresses arrive URL-encoded
 * and DES-coded. Offline files are copied with each byte XORed with the low byte of the song id. A
 * request handed straight to the dispatcher gets answered. Loading offline songs keeps only the
 * rows and files that match each other.
 */
package com.meltavex.radio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.meltavex.radio.android.data.MusicOfflineDB;

import stubs.RadioApiServer;
import unnamed.AppConfig;
import unnamed.AppMessages;
import unnamed.DesCrypto;
import unnamed.HttpRequest;
import unnamed.IoUtils;
import unnamed.JsonObject;
import unnamed.JsonValue;
import unnamed.RadioApi;
import unnamed.RadioPlaylist;
import unnamed.RequestDispatcher;
import unnamed.Song;

/** Request signing, the DES-coded song address, the XOR-coded offline files and their upkeep. */
public class ProtocolTest extends AppTest {

    /**
     * Splits the body on & and each pair at its first =, then URL-decodes the value as UTF-8. Keys
     * are left as they are.
     */
    private static Map<String, String> form(HttpRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(request.getBody(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void requestsAreFormEncodedAndSignedWithTheSecretInForce() throws Exception {
        JsonObject params = new JsonObject();
        params.put("method", "radio.getHome");
        params.put("q", "a&b=中");
        params.put("n", 3);

        AppConfig.secretKey = "first-secret";
        HttpRequest request = new HttpRequest();
        request.setParams(params);
        Map<String, String> fields = form(request);
        assertEquals("a&b=中", fields.get("q"));
        assertEquals("3", fields.get("n"));
        // The signed text joins name=value pairs in name order (method, n, q, not the put order),
        // with raw values and no separator, and appends the secret.
        assertEquals(RadioApiServer.md5("method=radio.getHomen=3q=a&b=中first-secret"), fields.get("sig"));
    }

    @Test
    public void songAddressesDecodeFromUrlEncodedDesWithTheKeysFirstEightBytes() throws Exception {
        String secret = "client-secret-0001";
        // the stand-in codes it as the server does: DES/CBC, key and IV the secret's first 8 bytes
        String coded = RadioApiServer.des("http://host/files/a.wav?x=1", secret);

        // decryptUrlEncodedDes takes the coded text, then the key, then the IV, and here both are
        // the secret.
        assertEquals("http://host/files/a.wav?x=1", DesCrypto.decryptUrlEncodedDes(coded, secret, secret));
    }

    @Test
    public void xorCopyCodesEachByteWithTheSongId() {
        byte[] plain = new byte[3000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 7);
        }
        ByteArrayOutputStream coded = new ByteArrayOutputStream();
        // copy returns true on success. With key 0x1234, only the low byte 0x34 is used: byte 1 is
        // 7, and 7 ^ 0x34 = 0x33.
        assertTrue(IoUtils.copy(new ByteArrayInputStream(plain), coded, 0x1234));
        byte[] bytes = coded.toByteArray();
        assertEquals(plain.length, bytes.length);
        for (int i = 0; i < plain.length; i++) {
            assertEquals((byte) (plain[i] ^ 0x34), bytes[i]);
        }

        ByteArrayOutputStream same = new ByteArrayOutputStream();
        // A key of 0 leaves every byte unchanged.
        IoUtils.copy(new ByteArrayInputStream(plain), same, 0);
        assertArrayEquals(plain, same.toByteArray());
        // A null input, or a read that throws IOException, gives false instead of an exception.
        assertFalse(IoUtils.copy(null, same, 1));
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("card removed");
            }
        };
        assertFalse(IoUtils.copy(broken, same, 1));
    }

    @Test
    public void requestsOfTheSecondQueueAreSentToo() {
        HttpRequest request = new HttpRequest() {
            @Override
            public int getTimeout() {
                return 2;
            }
        };
        JsonObject params = new JsonObject();
        params.put("method", "phoneclient.activeClient");
        request.setUrl(RadioApi.apiUrl);
        request.setParams(params);
        List<JsonValue> answers = new Vector<>();
        // The listener receives the parsed answer, and for phoneclient.activeClient its result is
        // 1.
        request.setListener((sent, answer) -> answers.add(answer));

        RequestDispatcher.getInstance().dispatch(request);
        device.until("the answer", () -> !answers.isEmpty());
        assertEquals(1, ((JsonObject) answers.get(0)).getLong("result"));
    }

    @Test
    public void offlineLoadDropsRowsWithoutFilesAndFilesWithoutRows() throws Exception {
        AppMessages.init(app);
        // With nothing saved yet, loading finds no offline songs and returns false.
        assertFalse(RadioPlaylist.loadOfflineSongs(app, true));

        File folder = new File(Environment.getExternalStorageDirectory(), ".renren_music");
        folder.mkdirs();
        MusicOfflineDB db = new MusicOfflineDB(app);
        for (long id : new long[] {1, 2}) {
            Song song = new Song(id);
            song.setSrc("http://host/files/" + id + ".wav");
            song.setName("song " + id);
            db.saveMusic(song);
        }
        db.close();
        // A song's file is named after the hash code of its src. Row 1 gets a file, row 2 gets
        // none, and "stray" matches no row.
        File kept = new File(folder, String.valueOf("http://host/files/1.wav".hashCode()));
        File stray = new File(folder, "stray");
        kept.createNewFile();
        stray.createNewFile();

        // Loading deletes the stray file and row 2, which has no file, keeps the matched pair, and
        // returns true.
        assertTrue(RadioPlaylist.loadOfflineSongs(app, true));
        assertTrue(kept.exists());
        assertFalse(stray.exists());
        assertEquals(1, rows("music_offline.db", "music_offline").size());

        kept.delete();
        db = new MusicOfflineDB(app);
        db.deleteMusic(null, null);
        db.close();
        assertFalse(RadioPlaylist.loadOfflineSongs(app, true));
        device.advance(10);
        // An empty offline list shows its toast once the device advances. A removed card also
        // returns false, with the card-unavailable toast.
        assertEquals("当前还没有离线歌曲哦", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(RadioPlaylist.loadOfflineSongs(app, true));
        device.advance(10);
        assertEquals("存储卡不可用", toast());
    }
}
