/*
 * Shows the first-run guide once and otherwise forwards to Launch. initViews reads FIRST_RUN from
 * private preferences, defaulting to true, and initData sets up defaults and the next button only
 * on that first run. The flag is written back in onDestroy, so it turns false only after
 * openWidgetIntroduce has cleared it.
 */
package com.meltavex.radio.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;

import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.RadioRequests;
import unnamed.GuideNextClickListener;

/**
 * 用户引导界面
 *
 */
public class UserGuide extends RenrenActivity {
	private final String prefName = "MY_PREF";
	private final String firstRunKey = "FIRST_RUN";

	private boolean firstRun;
	private SharedPreferences preferences;

	private Button nextButton;

	public static void openWidgetIntroduceOf(UserGuide guide) {
		guide.openWidgetIntroduce();
	}

	@Override
	protected void initViews() {
        setDebugEnabled(false);
		setNoTitle();
		preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Default true
		firstRun = preferences.getBoolean(firstRunKey, true);

		// On later runs no layout is set and Launch opens at once, so initData must skip the view
		// lookups.
		if (!firstRun) {
			openLaunch();
		} else {
			setContentView(R.layout.user_guide);
		}
	}

	/**
	 * 跳转到Launch.java
	 */
	private void openLaunch() {
		Intent intent = new Intent(this, Launch.class);
		startActivity(intent);

        finish();
	}

	@Override
	protected void initData() {
		if (firstRun) {
			// 初始化
			AppConfig.initVariables(this);

			// Defaults are initialised before this first request is issued.
			RadioRequests.requestActiveClient();

			// 按钮
			nextButton = (Button) findViewById(R.id.button_user_guide_next);
			nextButton.setOnClickListener(new GuideNextClickListener(this));

			Logger.log("-------show dialog-----");
		}
	}

	/**
	 * 跳转到 WidgetIntroduce.java
	 */
	private void openWidgetIntroduce() {
		// Cleared before finish so onDestroy saves false and later launches skip the guide.
		firstRun = false;
		Intent intent = new Intent(this, WidgetIntroduce.class);
		startActivity(intent);

        finish();
	}

	@Override
	protected void onDestroy() {
		// Saves whatever firstRun holds, so leaving the guide by any other route keeps it for the
		// next launch.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(firstRunKey, firstRun);
		editor.commit();
		super.onDestroy();
	}
}
