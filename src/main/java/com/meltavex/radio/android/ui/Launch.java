/*
 * Startup screen that goes straight to the player when a playlist is loaded and a song or the
 * radio service is active; otherwise it shows a progress layout and starts RadioService. A
 * receiver for the shared radio broadcast action is registered in initData and removed in
 * onDestroy. When a default proxy host is reported, a dialog with close and settings buttons is
 * shown instead of starting the service.
 */
package com.meltavex.radio.android.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Proxy;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;
import com.meltavex.radio.android.service.RadioService;

import unnamed.FinishLaunchListener;
import unnamed.LaunchReceiver;
import unnamed.AppConfig;
import unnamed.RadioPlaylist;
import unnamed.Logger;
import unnamed.SettingsClickListener;

public class Launch extends RenrenActivity {

	private BroadcastReceiver receiver;

	private void startRadioService(Context context) {
		Intent launchRadioService = new Intent(context, RadioService.class);
		context.startService(launchRadioService);
	}

	@Override
	protected void initViews() {
		setDebugEnabled(false);
		setNoTitle();
		Logger.log("--- radio service is running: "
				+ RadioService.isRunning());
		// Needs at least one radio plus either a current song or a running service; otherwise the
		// progress layout is shown.
		if (RadioPlaylist.getRadios().size() > 0
				&& (RadioPlaylist.getCurrentSong() != null || RadioService
						.isRunning())) {
			Intent intent = new Intent(this, RadioPlayer.class);
			this.startActivity(intent);
			this.finish();
		} else {
			setContentView(R.layout.launch);
			setProgressBarVisibility(true);
		}
	}

	@Override
	protected void initData() {
		receiver = new LaunchReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.meltavex.radio.android.RADIO_RECEIVER"));
		if (Proxy.getDefaultHost() != null) {
			AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(this);
			noInternetDialog.setMessage("当前网络不可用，建议您使用Wi-Fi或3G网络");
			noInternetDialog.setPositiveButton("关闭",
					new FinishLaunchListener(this));
			noInternetDialog.setNegativeButton("设置", new SettingsClickListener(
					this));
			noInternetDialog.show();
		} else {
			// Screen size is stored as width*height, e.g. "480*800", and resolution as the width
			// alone.
			AppConfig.screen = this.getScreenWidth() + "*"
					+ this.getScreenHeight();
			AppConfig.resolution = String.valueOf(this.getScreenWidth());
			// A running service with an empty playlist and no current song gets an intent carrying
			// operation_type 7 rather than a bare start.
			if (RadioService.isRunning()
					&& RadioPlaylist.getRadios().size() == 0
					&& RadioPlaylist.getCurrentSong() == null) {
				Intent launchRadioService = new Intent(this, RadioService.class);
				launchRadioService.putExtra("operation_type", 7);
				this.startService(launchRadioService);
			} else {
				startRadioService(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initData.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
