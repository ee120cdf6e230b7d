/*
 * Dialog button handler that starts the Login activity from the radio player, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.meltavex.radio.android.ui.Login;
import com.meltavex.radio.android.ui.RadioPlayer;

public class LoginRedirectListener implements DialogInterface.OnClickListener{
	final RadioPlayer player;
	
	public LoginRedirectListener(RadioPlayer radioPlayer) {
		player = radioPlayer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(player, Login.class);
		player.startActivity(it);
	}
}
