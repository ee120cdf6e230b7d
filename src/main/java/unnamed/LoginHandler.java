/*
 * On a successful login response, copies the session key, ticket, uid and secret key into
 * AppConfig and turns on personal mode. It then persists the account through AccountStore.save,
 * which reads those fields, so the assignments must come first, and finally requests the home
 * data.
 */
package unnamed;

import android.content.Context;

final class LoginHandler implements ResultCallback {

	final Context context;

	LoginHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(Request request, JsonValue rsp) {
		if (rsp instanceof JsonObject) {
			Logger.log("<--- Login Response received");

			final JsonObject result = (JsonObject) rsp;
			if (ResultChecker.isSuccess(request, result)) {
				AppConfig.sessionKey = result.getString("session_key");
				AppConfig.ticket = result.getString("ticket");
				AppConfig.uid = result.getLong("uid");
				AppConfig.secretKey = result.getString("secret_key");
				AppConfig.personalMode = true;

				// 保存用户信息
				AccountStore.save(context);

				RadioRequests.requestHome(context);
			}
		}
	}
}
