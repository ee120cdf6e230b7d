/*
 * Single-choice list of the radios from RadioPlaylist with the current one checked; taps go to
 * RadioListItemClickListener. Outside personal mode two fixed prompt rows come first, so each
 * radio index is shifted by 2 in both populateList and setupListView.
 */
package com.meltavex.radio.android.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.CoverItem;
import unnamed.AppConfig;
import unnamed.RadioPlaylist;
import unnamed.RadioListItemClickListener;

public class RadioList extends ListActivity {

	private ListView listView;

	private void populateList() {
		int count = RadioPlaylist.getRadioCount();
		if (!AppConfig.personalMode) {
			// Room for the two prompt rows at positions 0 and 1.
			count += 2;
		}
		if (count > 0) {
			String[] radioList = new String[count];
			if (!AppConfig.personalMode) {
				radioList[0] = "登录后即可开启私人电台";
				radioList[1] = "登录后即可开启离线电台";
				// Row i shows radio i-2, e.g. row 2 is radio 0.
				for (int i = 2; i < count; i++) {
					radioList[i] = ((CoverItem) RadioPlaylist.getRadios().get(i - 2))
							.getName();
				}
			} else {
				for (int i = 0; i < count; i++) {
					radioList[i] = ((CoverItem) RadioPlaylist.getRadios().get(i)).getName();
				}
			}
			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_single_choice, radioList));
		}
	}

	private void setupListView() {
		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (!AppConfig.personalMode) {
			// The same +2 offset keeps the check on the right row: current radio 3 is row 5.
			listView.setItemChecked(RadioPlaylist.getCurrentRadioIndex() + 2,
					true);
			listView.setSelection(RadioPlaylist.getCurrentRadioIndex() + 2);
		} else {
			listView.setItemChecked(RadioPlaylist.getCurrentRadioIndex(), true);
			listView.setSelection(RadioPlaylist.getCurrentRadioIndex());
		}
		listView.setOnItemClickListener(new RadioListItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("全部频道");
		populateList();
		setupListView();
	}
}
