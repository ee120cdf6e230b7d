/*
 * Opens a registration page in an external viewer, building the URL by appending channel, app id
 * and version query parameters to a configured base.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavex.radio.android.ui.Login;

public class ProductPageClickListener implements View.OnClickListener {
	final Login login;

	/**
	 * 构造函数
	 */
	public ProductPageClickListener(Login login) {
		this.login = login;

	}

	@Override
	public void onClick(View v) {

		// The base must already end with "?" or "&" because "c=" is appended directly: a base of
		// "reg?" gives "reg?c=<channel>&appid=<id>&ver=<version>", with values inserted as is.
		String registerUrl = AppConfig.registerUrl + "c="
				+ AppConfig.fromChannel + "&appid=" + AppConfig.appId + "&ver="
				+ AppConfig.version;
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(registerUrl));
		login.startActivity(intent);
	}

}
