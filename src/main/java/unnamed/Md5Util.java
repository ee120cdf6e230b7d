/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits. Returns null for
 * null input or when encoding or digest lookup fails.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String md5(String s) {
		String hash = null;
		if (s != null) {
			try {
				hash = toMd5Hex(s.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return hash;
	}

	private static synchronized String toMd5Hex(byte input[]) {
		String s = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input);
			byte[] digest = md.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// The OR forces an 8-digit hex string so substring(6) keeps exactly two digits;
				// for example, byte 0x0A gives "ffffff0a", then "0a".
				sb.append(Integer.toHexString((digest[i] & 0xFF) | 0xFFFFFF00).substring(6));
			}
			s = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return s;
	}

}
