/*
 * Closes the login screen only when a broadcast carries type 1 with a true success flag; other
 * types and failed results leave the screen open.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.radio.android.ui.Login;

/**
 * 登陆结果广播处理
 * 
 */
public class LoginResultReceiver extends BroadcastReceiver {
	final Login login;

	/**
	 * 构造函数
	 */
	public LoginResultReceiver(Login login) {
		this.login = login;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int action = intent.getIntExtra("radio_receive_type", 0);
		switch (action) {
		case 1:
			// A missing success extra defaults to false, so the screen stays open.
			boolean success = intent.getBooleanExtra("success", false);

			if (success) {
				login.finish();
			}

			break;
		}
	}

}
