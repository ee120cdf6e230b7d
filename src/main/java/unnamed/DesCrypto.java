/*
 * Decrypts DES-CBC ciphertext with PKCS5 padding into UTF-8 text, accepting either Base64 or
 * URL-encoded Base64 input. The key is the UTF-8 bytes of a string, and the IV comes from a salt
 * that is cut or zero-filled to eight bytes. Every failure is rethrown as an unchecked
 * RuntimeException.
 */
package unnamed;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCrypto {

	private DesCrypto() {
		super();
	}
	
	public static String decryptBase64Des(String message, String secretKey,
			String salt) {
		byte[] desSource = Base64Util.decode(message);
		try {
			byte[] result = desDecrypt(desSource, secretKey
					.getBytes("UTF-8"), salt.getBytes("UTF-8"));
			return new String(result, "UTF-8");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Copies up to the first eight bytes and fills the rest with zeros, so a 3-byte salt gives
	 * those 3 bytes plus 5 zero bytes, and a 12-byte salt loses its last 4.
	 */
	private static byte[] padToEightBytes(byte[] bytes) {
		int minLength = 8;
		byte[] newArray = new byte[minLength];
		int i = 0;
		while (i < minLength && i < bytes.length) {
			newArray[i] = bytes[i];
			i++;
		}
		while (i < minLength) {
			newArray[i] = (byte) 0;
			i++;
		}
		return newArray;
	}
	
	public static byte[] desDecrypt(byte[] message, byte[] secretKey, byte[] salt) {
		try {
			// DESKeySpec reads only the first 8 key bytes and rejects shorter keys with
			// InvalidKeyException, which surfaces as a RuntimeException.
			DESKeySpec keySpec = new DESKeySpec(secretKey);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(padToEightBytes(salt));
			cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
			return cipher.doFinal(message);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public static String decryptUrlEncodedDes(String encryptedText,
			String secretKey, String salt) {
		try {
			return decryptBase64Des(URLDecoder.decode(encryptedText),
					secretKey, salt);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
