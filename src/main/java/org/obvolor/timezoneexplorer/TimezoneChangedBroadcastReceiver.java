/*
 * Receives a broadcast and only shows a long "Done!" toast; the intent's contents are not read.
 */
package org.obvolor.timezoneexplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class TimezoneChangedBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "Done!", Toast.LENGTH_LONG).show();
	}

}
