/*
 * Reacts to Android connectivity broadcasts. On a connect event it classifies the network through
 * NetworkService, asks DCLogger to recover when a driver is signed in on a usable network, and
 * restarts UpdateManager only on WIFI. A disconnect event, or any status other than WIFI, stops
 * UpdateManager. The application field is set from the context at the start of every broadcast, so
 * handleNetworkStatus relies on onReceive having run first.
 */
package com.belvaro.driver.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvaro.common.log.DCLogger;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.update.UpdateManager;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.service.FkhApplication;

public class ConnectionMonitorReceiver extends BroadcastReceiver {
	/**
	 * Reassigned on every broadcast and read by handleNetworkStatus for the driver id check.
	 */
	public FkhApplication application = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		application = (FkhApplication)context.getApplicationContext();
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// A missing extra defaults to false, so the broadcast counts as connected and the
			// network type is checked further.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if(!noConnectivity){
				LoggerCapture.log("# ConnectionMonitorReceiver / connected!");
				handleNetworkStatus(context);
			}else {
				UpdateManager.stop();
				LoggerCapture.log("# ConnectionMonitorReceiver / network disconnected!");
			}
		}
	}
	
	private void handleNetworkStatus(Context context) {
		NetworkService.CurrentNetworkStatus netStatus = NetworkService.checkMobileNetworkStatus(context);
		switch (netStatus) {
		case WIFI:
		case UNKNOW3G:
		case UNKNOWNETWORK:
		case CN3G:
			LoggerCapture.log("# Network is available.");
			// A driver id of zero or less means no one is signed in, so recovery is skipped.
			if(application!=null&&application.getDriverId()>0){
			        DCLogger.recover(application);
			}
			break;
		case UNAVAILABLE:
		case NOCONNECTION:
			LoggerCapture.log("# ConnectionMonitorReceiver / network disconnected!");
			break;
		default:
			break;
		}
		
		// Updates only run over WIFI
		if(netStatus==NetworkService.CurrentNetworkStatus.WIFI){
			UpdateManager.reStart();
		}else{
			// Every other status stops updates, including the mobile ones that triggered recovery
			// above.
			UpdateManager.stop();
		}
	}
}
