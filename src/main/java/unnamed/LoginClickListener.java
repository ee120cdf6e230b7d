/*
 * Validates the login screen's fields, showing an inline error on the first failing check, and on
 * success stores the account and an MD5 digest of the password in shared config before issuing the
 * login request.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.Login;

/**
 * 登陆界面点击监听处理
 * 
 */
public class LoginClickListener implements View.OnClickListener {
	final Login login;

	/**
	 * 构造函数
	 */
	public LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		String accountName = Login.getAccountInput(login).getText().toString().trim();
		String accountPassword = Login.getPasswordInput(login).getText().toString().trim();

		if (accountName == null || accountName.equals("")) {
			Login.getAccountInput(login).setError("帐号不能为空");
		} else if (accountPassword == null || accountPassword.equals("")) {
			Login.getPasswordInput(login).setError("密码不能为空");
		} else if (accountPassword.length() >= 6 && accountPassword.length() <= 30) {
			AppConfig.account = accountName;
			AppConfig.password = Md5Util.md5(accountPassword);

			RadioRequests.requestLogin(login);

		} else {
			Login.getPasswordInput(login).setError("密码长度为6至30");
		}
	}

}
