package unnamed;

import android.view.View;
import android.widget.Toast;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * In personal mode it saves the current song to the offline radio. Otherwise it shows a short toast.
 */
public class PlayerLoginClickListener implements View.OnClickListener {

	final RadioPlayer player;
	
	public PlayerLoginClickListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {
		if (AppConfig.personalMode) {
			RadioPlayer.downloadRadioOf(player);
		} else {
        	AppMessages.showToast("\u8bf7\u70b9\u51fb\u83dc\u5355\u952e\u767b\u5f55\u540e\u4f7f\u7528\u8be5\u529f\u80fd:)", Toast.LENGTH_SHORT);
		}
	}

}
