/*
 * Stream helpers: null-tolerant close methods that print and swallow close errors, a buffered copy
 * that can XOR each byte with a key, and a method that reads a whole stream into a byte array.
 * Both copy and readAllBytes close the streams they are given, so callers hand those streams over.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	/**
	 * 关闭数据读取操作
	 */
	public static void closeQuietly(final InputStream ins) {
		if (null != ins) {
			try {
				ins.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭数据写入操作
	 */
	public static void closeQuietly(final OutputStream ots) {
		if (null != ots) {
			try {
				ots.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将源数据流读取到目标数据流里面，过程中可进行简单的数据“加解密”操作
	 * 
	 * @param ins  源数据流
	 * @param ots  目标数据流
	 * @param key  加密秘钥
	 * @return     源数据流为空或读写出错时返回 false，否则返回 true
	 */
	public static boolean copy(final InputStream ins, final OutputStream ots, long key) {

		if (null == ins) return false;

		try {
			int index = 0;
			byte[] buffer = new byte[1024];

			while (-1 != (index = ins.read(buffer))) {
				// A key of 0 copies bytes unchanged. Otherwise each byte is XORed with the key
				// cast to byte, so only its low 8 bits matter, and copying again with the same key
				// restores the written bytes.
				if (0 != key) {
					for (int i = 0; i < buffer.length; i++) {
						buffer[i] = (byte) (buffer[i] ^ key);
					}
				}
				ots.write(buffer, 0, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			IoUtils.closeQuietly(ins);
			IoUtils.closeQuietly(ots);
		}

		return true;
	}

	/**
	 * 读取数据流所有数据，转为字节数组
	 * 
	 * @param ins 数据流
	 * @return    字节数组
	 */
	public static byte[] readAllBytes(final InputStream ins) {
		// Null input returns null. A failed read also returns null, because bytes is set only
		// after the loop completes.
		if (null == ins) return null;

		ByteArrayOutputStream bos = null;
		byte[] bytes = null;

		try {
			bos = new ByteArrayOutputStream();
			int index = 0;
			byte[] buffer = new byte[1024];

			while (-1 != (index = ins.read(buffer))) {
				bos.write(buffer, 0, index);
			}
			bytes = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(ins);
			IoUtils.closeQuietly(bos);
		}

		return bytes;
	}
}
