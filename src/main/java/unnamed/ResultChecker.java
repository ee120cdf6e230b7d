/*
 * Treats any response containing error_code as a failure and shows its error_msg as a toast before
 * returning false. Code 10002 gets a long toast and every other code a short one. Responses
 * without error_code succeed.
 */
package unnamed;

import android.widget.Toast;

public class ResultChecker {

	public static boolean isSuccess(Request request, JsonObject result) {
		if (result.has("error_code")) {
			int error_code = (int) result.getLong("error_code");
			String error_msg = result.getString("error_msg");

			switch (error_code) {
				case -99:
					AppMessages.showToast(error_msg, Toast.LENGTH_SHORT);
					break;
				case 10002:
					AppMessages.showToast(error_msg, Toast.LENGTH_LONG);
					break;
				default:
					AppMessages.showToast(error_msg, Toast.LENGTH_SHORT);
					break;
			}

			return false;
		}
		return true;
	}
}
