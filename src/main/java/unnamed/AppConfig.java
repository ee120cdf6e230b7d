/*
 * Holds process-wide configuration and session values as mutable static fields that other classes
 * read and write directly. initVariables fills the build-time values from string resources and
 * device properties. resetVariables clears the per-session values back to their empty defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.Options;

public class AppConfig {
	public static String keyUrl = "";
	public static String registerUrl = "";
	public static String feedbackUrl = "";
	public static String appId = "";
	public static String apiKey = "";
	public static String secretKey = "";
	public static String pubDate = "";
	public static String version = "";
	public static int fromChannel = 0;
	public static String sdkVersion = "";
	public static String deviceModel = "";
	public static String account = "";
	public static String password = "";
	public static String sessionKey = "";
	public static String ticket = "";
	public static long uid = 0l;
	public static String uuid = "";
	public static String screen = "";
	public static String resolution = "";
	/**
	 * Stays "0" until initVariables copies the stored audio-quality option.
	 */
	public static String audioQuality = "0";
	public static boolean personalMode;
	public static boolean isFavorite;
	/**
	 * Sleep timer length in milliseconds; the player hides its sleep-mode button while this is 0.
	 */
	public static long sleepTimeMillis = 0;
	
	public static void initVariables(Context context) {
		Logger.log("--- init variable");
		keyUrl = context.getResources().getString(R.string.key_url);
		registerUrl = context.getResources().getString(R.string.url_register);
		feedbackUrl = context.getResources().getString(R.string.url_feedback);
		appId = context.getResources().getString(R.string.app_id);
		apiKey = context.getResources().getString(R.string.apikey);
		secretKey = context.getResources().getString(R.string.secret_key);
		pubDate = context.getResources().getString(R.string.pubdate);
		version = context.getResources().getString(R.string.version);
		// Integer.valueOf throws NumberFormatException if the from resource is not a decimal
		// number, which aborts the rest of initialization.
		fromChannel = Integer.valueOf(context.getResources().getString(R.string.from));
		deviceModel = android.os.Build.MODEL;
		// Joins the SDK level and release name, so level 8 with release 2.2 gives 8_2.2.
		sdkVersion = Build.VERSION.SDK + "_" + Build.VERSION.RELEASE;
		audioQuality = Options.getAudioQuality(context);
		Logger.log("--- init variable completed.");
	}
	
	/**
	 * Restores secretKey to its resource value and zeroes the session, mode, favorite and timer
	 * fields; URLs, account, uuid and audio quality keep their values.
	 */
	public static void resetVariables(Context context) {
		secretKey = context.getResources().getString(R.string.secret_key);
		sessionKey = "";
		ticket = "";
		password = "";
		uid = 0l;
		personalMode = false;
		isFavorite = false;
		sleepTimeMillis = 0;
	}
}
