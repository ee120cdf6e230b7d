/*
 * Opens the feedback page in whatever app handles the URL, passing the session ticket, device
 * model with SDK, and app version as query parameters.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.meltavex.radio.android.ui.Options;

public class FeedbackClickListener implements Preference.OnPreferenceClickListener {
	
	final Options options;
	
	public FeedbackClickListener(Options options) {
		this.options = options;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// feedbackUrl must already end in its query separator, since sid= is appended directly;
		// model X1 with SDK 8_2.2 yields mode=X1_8_2.2.
		StringBuilder builder = new StringBuilder()
			.append(AppConfig.feedbackUrl)
			.append("sid=")
			.append(AppConfig.ticket)
			.append("&mode=")
			.append(AppConfig.deviceModel)
			.append("_")
			.append(AppConfig.sdkVersion)
			.append("&ver=")
			.append(AppConfig.version)
			.append("&stage=client");
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
		options.startActivity(it);
		return true;
	}

}
