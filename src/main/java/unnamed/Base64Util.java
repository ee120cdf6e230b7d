/*
 * Converts bytes to single-line Base64 text and parses Base64 text back.
 */
package unnamed;

import android.util.Base64;

public final class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
