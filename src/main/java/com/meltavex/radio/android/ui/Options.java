/*
 * Settings screen built from an XML preference resource, with listeners for sleep timer, audio
 * quality, feedback, help, update check, about and offline music. Two static helpers read stored
 * values from the default shared preferences without opening this screen. The offline entry is
 * enabled only in personal mode with mounted external storage, where its summary gives stored
 * songs and an estimate of room left. A receiver for the shared radio broadcast action lives from
 * onCreate to onDestroy.
 */
package com.meltavex.radio.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.data.MusicOfflineDB;

import java.io.File;

import unnamed.AppConfig;
import unnamed.OptionChangeListener;
import unnamed.SleepTimerChangeListener;
import unnamed.OptionsReceiver;
import unnamed.AboutClickListener;
import unnamed.OptionsClickListener;
import unnamed.MusicFileUtil;
import unnamed.HelpClickListener;
import unnamed.FeedbackClickListener;
import unnamed.OfflineClearListener;
import unnamed.Logger;

public class Options extends PreferenceActivity {

	private BroadcastReceiver receiver;

	private void registerRadioReceiver() {
		receiver = new OptionsReceiver(this);
		registerReceiver(receiver,
				new IntentFilter("com.meltavex.radio.android.RADIO_RECEIVER"));
	}

	/**
	 * Defaults to false when the key has never been stored.
	 */
	public static boolean isLibrateChangeRadio(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean("librate_change_radio", false);
	}

	public static String getAudioQuality(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Uses the same key as the audio_quality list on this screen; "1" applies when nothing is
		// stored.
		return preferences.getString("audio_quality", "1");
	}

	private void initPreferences() {
		Logger.log("--- init options preference.");
		ListPreference sleepMode = (ListPreference) findPreference("sleep_mode");
		// if no sleep timer is set, select the first entry.
		if (AppConfig.sleepTimeMillis == 0) {
			sleepMode.setValueIndex(0);
		}
		sleepMode.setSummary(sleepMode.getEntry());
		sleepMode
				.setOnPreferenceChangeListener(new SleepTimerChangeListener(
						this, sleepMode));

		ListPreference changeAudioQuality = (ListPreference) findPreference("audio_quality");
		changeAudioQuality.setSummary(changeAudioQuality.getEntry());
		changeAudioQuality
				.setOnPreferenceChangeListener(new OptionChangeListener(this,
						changeAudioQuality));

		Preference feedback = findPreference("feedback");
		feedback.setOnPreferenceClickListener(new FeedbackClickListener(this));

		Preference help = findPreference("help");
		help.setOnPreferenceClickListener(new HelpClickListener(this));

		Preference checkUpdates = findPreference("check_update");
		checkUpdates.setOnPreferenceClickListener(new OptionsClickListener(this));

		Preference about = findPreference("about");
		about.setOnPreferenceClickListener(new AboutClickListener(this));

		Preference offlineMusic = findPreference("offline_music");
		if (AppConfig.personalMode) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File storageRoot = Environment.getExternalStorageDirectory();
				File offlinePath = new File(storageRoot, ".renren_music");
				if (!offlinePath.exists()) {
					offlinePath.mkdirs();
				}
				// listFiles returns null when the path is not a readable directory, for instance
				// if mkdirs failed; the entry then keeps its XML summary and state.
				File[] offlineFiles = offlinePath.listFiles();
				if (offlineFiles != null) {
					MusicOfflineDB offlineDB = new MusicOfflineDB(this);
					Cursor offlineInfo = offlineDB.queryMusic(null);
					// The stored count comes from the database rows, not from the files listed on
					// disk.
					long offlineCount = offlineInfo.getCount();
					offlineInfo.close();
					offlineDB.close();
					// With 40*1024*1024 available, (40-10)/3 gives 10 songs; with 95 stored, the
					// cap of 100 in total lowers it to 5. Below the 10*1024*1024 reserve the
					// quotient is negative and is clamped to 0 further down.
					long optionalCount = (MusicFileUtil
							.getAvailableStorageSize(this) - 10 * 1024 * 1024) // keep
																				// 10M
																				// free
							/ (3 * 1024 * 1024);
					if (optionalCount > 100L - offlineCount) {
						optionalCount = 100L - offlineCount;
					}
					if (optionalCount < 0) {
						optionalCount = 0;
					}
					offlineMusic.setSummary("离线电台有" + offlineCount + "首歌，还可添加约"
							+ optionalCount + "首");
					offlineMusic.setEnabled(true);
					// The listener receives the files found on disk and the total capacity, stored
					// plus addable songs.
					offlineMusic.setOnPreferenceClickListener(new OfflineClearListener(this, offlineFiles, offlineMusic, offlineCount + optionalCount));
				}
			} else {
				offlineMusic.setSummary("存储卡不可用");
				offlineMusic.setEnabled(false);
			}
		} else {
			offlineMusic.setSummary("登录后才能使用离线管理");
			offlineMusic.setEnabled(false);
		}
		Logger.log("--- init options preference completed.");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设置");
		// Preferences must be loaded from XML before initPreferences looks them up by key.
		addPreferencesFromResource(R.xml.options_preference);
		initPreferences();
		registerRadioReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
