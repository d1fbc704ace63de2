/*
 * Sends a connectivity broadcast while the device reports no active network and checks the
 * listener hears only that the network was lost.
 */
package com.jalvaza.navigate.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FragmentCallbacks;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

	@Test
	public void connectivityBroadcastWithoutNetworkTellsListenersLost() {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> heard = new ArrayList<>();
		FragmentCallbacks screen = new FragmentCallbacks() {
			public Handler getHandler() {
				return null;
			}

			public void notifyNetworkLost() {
				heard.add("lost");
			}

			public void notifyNetworkAvailable() {
				heard.add("available");
			}
		};
		// The receiver is given the screen as its listener; removeListener afterwards keeps it out
		// of broadcasts sent in later tests.
		NetWorkChangeReceiver receiver = new NetWorkChangeReceiver(screen);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the case the receiver reports as lost.
		shadowOf(cm).setActiveNetworkInfo(null);
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		NetWorkChangeReceiver.removeListener(screen);
		// Exactly one call, "lost" and never "available", for a broadcast with no network.
		assertEquals("[lost]", heard.toString());
	}
}
