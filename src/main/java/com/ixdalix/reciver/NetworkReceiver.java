/*
 * Listens for connectivity-change broadcasts and sends a custom "MNETWORK" broadcast only when
 * availability flips, comparing against the state saved on the previous call.
 */
package com.ixdalix.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixdalix.dianzhuan.uitils.NetworkUtil;

public class NetworkReceiver extends BroadcastReceiver {
	/**
	 * Starts true, so a first broadcast while connected sends nothing.
	 */
	private static boolean isnetusableBefor = true;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Notify only when connectivity actually flips between available and unavailable
			if (!NetworkUtil.isConnectedOrConnecting(context)
					&& isnetusableBefor) {
				Intent mintent=new Intent();
				mintent.setAction("MNETWORK");
				context.sendBroadcast(mintent);
			}else if(NetworkUtil.isConnectedOrConnecting(context)
					&& !isnetusableBefor){
				Intent mintent=new Intent();
				mintent.setAction("MNETWORK");
				context.sendBroadcast(mintent);
			}
			// Saved after either branch, so the next broadcast compares against this result.
			isnetusableBefor=NetworkUtil.isConnectedOrConnecting(context);
		}
	}
	
}
