/*
 * Selects a radio from a list row, broadcasts the raw row index to the player, and closes the
 * list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.radio.android.ui.RadioList;

public class RadioListItemClickListener implements AdapterView.OnItemClickListener {

	final RadioList list;
	
	public RadioListItemClickListener(RadioList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		if (!AppConfig.personalMode) {
			// Outside personal mode, rows 0 and 1 select no playlist entry and row 2 maps to entry
			// 0. The broadcast below still sends the unadjusted index.
			if (index > 1) {
				RadioPlaylist.notifyRadioSelected(list, index - 2);
			}
		} else {
			RadioPlaylist.notifyRadioSelected(list, index);
		}
		
		//告诉Player选择了哪个电台列表
		Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
		intent.putExtra("radio_receive_type", 20);
		intent.putExtra("radio_list_selected_index", index);
		list.sendBroadcast(intent);
		
		list.finish();
	}

}
