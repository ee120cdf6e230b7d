/*
 * Manages the player's files: music kept in a dot-named folder on external storage, decoded copies
 * of that music, and album and background images in app-private storage. Music calls first check
 * that external storage is mounted and return 0, null or nothing when it is not. decodeMusic finds
 * a stored track by the hash of its source string and writes a decoded copy to one of four
 * rotating temp files. The image helpers save and load whole byte arrays under a caller-given
 * name, printing or swallowing I/O errors.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MusicFileUtil {

	/**
	 * Index of the next temp file, shared by all decodeMusic calls and cycling from 0 to 3.
	 */
	static int decodeCounter = 0;
	
	public static long getAvailableStorageSize(Context context) {
		long memorySize = 0;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return memorySize;
		}
		File externalDir = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(externalDir.getPath());
		long availableBlocks = statFs.getAvailableBlocks();
		long blockSize = statFs.getBlockSize();
		// Both factors are long, so the product does not overflow int range: 1,000,000 free blocks
		// of 4096 bytes gives 4,096,000,000.
		memorySize = availableBlocks * blockSize;
		return memorySize;
	}
	
	/**
	 * Creates the folder if needed and truncates any existing file of that name. Returns null when
	 * storage is unmounted or the file cannot be opened, and the caller must close the returned
	 * stream.
	 */
	public static FileOutputStream openMusicOutput(String fileName) {
		FileOutputStream fos = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File externalDir = Environment.getExternalStorageDirectory();
				File musicDir = new File(externalDir, ".renren_music");
				if (!musicDir.exists()) {
					musicDir.mkdirs();
				}
				File musicFile = new File(musicDir, fileName);
				fos = new FileOutputStream(musicFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fos;
	}
	
	public static String decodeMusic(String src, long decodeKey) {
		Logger.log("--- decode music");
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Logger.log("--- decode mounted");
				File externalDir = Environment.getExternalStorageDirectory();
				File musicDir = new File(externalDir, ".renren_music");
				if (musicDir.exists()) {
					Logger.log("--- decode src: " + src);
					// Stored files are named by the decimal hashCode of the source string, so the
					// same src always maps to the same file, and this must match how the file was
					// saved.
					String dest = String.valueOf(src.hashCode());
					File musicFile = new File(musicDir, dest);
					File tmpFile = new File(musicDir, "tmp" + decodeCounter);
					// Clears the old contents of this slot before it is reused.
					if (tmpFile.exists()) {
						Logger.log("--- decodeMusic delete: " + tmpFile.getName());
						tmpFile.delete();
					}
					tmpFile.createNewFile();
					// temporary files rotate through tmp0..tmp3
					if (++decodeCounter > 3) {
						// After tmp3 is taken the counter reaches 4 and wraps to 0, so a returned
						// path stays valid only until four later calls.
						decodeCounter = 0;
					}
					Logger.log("--- decode file: " + musicFile.getPath());
					// Streams the stored file into the temp file using decodeKey; a missing source
					// throws FileNotFoundException, which the catch turns into a null return.
					IoUtils.copy(new FileInputStream(musicFile), new FileOutputStream(tmpFile), decodeKey);
					Logger.log("--- decode file size, src: " + musicFile.length() + " dest: " + tmpFile.length());
					return tmpFile.getPath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Writes data to the app-private bg directory, which getDir creates if needed, replacing any
	 * file with the same key; errors are only printed.
	 */
	public static void saveBackground(Context context, String urlKey, byte[] data) {
		FileOutputStream fos = null;
		try {
			File folder = context.getDir("bg", Context.MODE_PRIVATE);
			File albumFile = new File(folder, urlKey);
			fos = new FileOutputStream(albumFile);
			fos.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}
	
	public static byte[] loadBackground(Context context, String urlKey) {
		byte[] arr = null;
		FileInputStream fis = null;
		try {
			File folder = context.getDir("bg", Context.MODE_PRIVATE);
			File albumFile = new File(folder, urlKey);
			fis = new FileInputStream(albumFile);
			// Sizes the buffer from available() and reads once; returns null if the file is
			// missing or unreadable.
			arr = new byte[fis.available()];
			fis.read(arr);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			IoUtils.closeQuietly(fis);
		}
		return arr;
	}
	
	/**
	 * Works like saveBackground but writes to the app cache directory, which the system may clear.
	 */
	public static void saveCache(Context context, String albumUrlKey, byte[] data) {
		FileOutputStream fos = null;
		try {
			File cacheDir = context.getCacheDir();
			File albumFile = new File(cacheDir, albumUrlKey);
			fos = new FileOutputStream(albumFile);
			fos.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fos);
		}
	}
	
	/**
	 * Deletes the named music file if present, and silently does nothing when storage is unmounted
	 * or the folder or file is missing.
	 */
	public static void removeMusic(String fileName) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File externalDir = Environment.getExternalStorageDirectory();
				File musicDir = new File(externalDir, ".renren_music");
				if (musicDir.exists()) {
					File musicFile = new File(musicDir, fileName);
					if (musicFile.exists()) {
						Logger.log("--- removeMusic delete: " + fileName);
						musicFile.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a file written by saveCache under the same key, returning null if it is absent or
	 * unreadable.
	 */
	public static byte[] loadCache(Context context, String albumUrlKey) {
		byte[] arr = null;
		FileInputStream fis = null;
		try {
			File cacheDir = context.getCacheDir();
			File albumFile = new File(cacheDir, albumUrlKey);
			fis = new FileInputStream(albumFile);
			arr = new byte[fis.available()];
			fis.read(arr);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			IoUtils.closeQuietly(fis);
		}
		return arr;
	}
	
}
