/*
 * Login form whose button listeners and broadcast receiver live in separate classes; the static
 * getters let those classes read the account and password fields. initData looks up views from the
 * layout set in initViews, attaches the login and register listeners, and registers a receiver for
 * the shared radio broadcast action, which onDestroy removes.
 */
package com.meltavex.radio.android.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;

import unnamed.LoginResultReceiver;
import unnamed.ProductPageClickListener;
import unnamed.LoginClickListener;

public class Login extends RenrenActivity {

	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private Button registerButton;

	private BroadcastReceiver receiver;

	/**
	 * Static accessors so code holding a Login can read its private input fields.
	 */
	public static EditText getAccountInput(Login login) {
		return login.accountInput;
	}

	public static EditText getPasswordInput(Login login) {
		return login.passwordInput;
	}

	private void setRegisterListener() {
		registerButton.setOnClickListener(new ProductPageClickListener(this));
	}

	private void setLoginListener() {
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public void initViews() {
		setNoTitle();
		setContentView(R.layout.login);
	}

	@Override
	protected void initData() {
		// These lookups rely on the login layout already being set by initViews; without it
		// findViewById returns null.
		accountInput = (EditText) findViewById(R.id.edittext_account);
		passwordInput = (EditText) findViewById(R.id.edittext_password);
		loginButton = (Button) findViewById(R.id.button_login);
		registerButton = (Button) findViewById(R.id.button_register);
		setLoginListener();
		setRegisterListener();
		receiver = new LoginResultReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.meltavex.radio.android.RADIO_RECEIVER"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
