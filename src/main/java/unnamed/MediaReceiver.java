/*
 * Handles storage broadcasts. On media eject it starts RadioService with operation_type 2;
 * media-mounted and other actions are only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.radio.android.service.RadioService;

class MediaReceiver extends BroadcastReceiver {

	final ReceiverRegistry owner;
	
	MediaReceiver(ReceiverRegistry owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			Logger.log(action);
			if (action.equals(Intent.ACTION_MEDIA_EJECT)) { // 卡移除
				// The service is started through the owner's stored context, not the context
				// passed to onReceive.
				Intent i = new Intent(owner.context, RadioService.class);
				i.putExtra("operation_type", 2);
				owner.context.startService(i);
			} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) { // 卡插入
			}
		}
	}

}
