/*
 * Writes verbose log lines under one fixed tag, but only after setEnabled(true); logging is off by
 * default.
 */
package unnamed;

import android.util.Log;

public class Logger {

	private static String tag = "RadioApp";
	private static boolean enabled = false;
	
	/**
	 * 开关打开时输出verbose日志
	 */
	public static void log(String s) {
		if (enabled)
			Log.v(tag, s);
	}
	
	/**
	 * 控制log输出开关
	 */
	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}
	
}
