/*
 * Joins a Wi-Fi network by SSID through the system WifiManager. connect looks for a saved
 * configuration with the quoted SSID. If none exists, it builds a WPA-PSK one and registers it
 * with addNetwork, which writes the assigned network id back into it. enableNetwork then uses that
 * id to connect.
 */
package com.minerix.iot_hardware.base.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import minerix.com.commonmodule.util.Logger;

public class WifiConnector {

	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	
	public WifiConnector(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// wifiInfo is a snapshot taken once here and is not refreshed.
		wifiInfo = wifiManager.getConnectionInfo();
	}

	public void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void addNetwork(WifiConfiguration configration) {
		int wcgId = wifiManager.addNetwork(configration);
		// The returned id is stored on the configuration so enableNetwork can use it. On failure
		// WifiManager returns -1, and enableNetwork then reports false.
		configration.networkId = wcgId;
		Logger.debug("WifiConfigurationId----------------->" + wcgId);
	}

	// type: 1 = open, 2 = WEP, 3 = WPA-PSK
	public WifiConfiguration createConfiguration(String SSID,
			String Password, int type) {
		WifiConfiguration configuration = new WifiConfiguration();
		configuration.allowedAuthAlgorithms.clear();
		configuration.allowedGroupCiphers.clear();
		configuration.allowedKeyManagement.clear();
		configuration.allowedPairwiseCiphers.clear();
		configuration.allowedProtocols.clear();
		// WifiManager expects SSIDs and text keys wrapped in double quotes, so MyNet is stored
		// with a quote at each end.
		configuration.SSID = "\"" + SSID + "\"";
		// A type outside 1 to 3 matches no branch and returns a configuration with only the SSID
		// and cleared algorithm sets.
		if (type == 1) {
			configuration.wepKeys[0] = "";
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		}
		if (type == 2) {
			configuration.hiddenSSID = true;
			configuration.wepKeys[0] = "\"" + Password + "\"";
			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			configuration.wepTxKeyIndex = 0;
		}
		if (type == 3) {
			configuration.preSharedKey = "\"" + Password + "\"";
			configuration.hiddenSSID = true;
			configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			configuration.status = WifiConfiguration.Status.ENABLED;
		}
		return configuration;
	}

	private WifiConfiguration findConfiguredNetwork(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration configuration : existingConfigs) {
			// Saved SSIDs are compared in quoted form, so the lookup builds the same quoted string
			// as createConfiguration.
			if (configuration.SSID.equals("\"" + SSID + "\"")) {
				return configuration;
			}
		}
		return null;
	}

	public boolean connect(String SSID, String Password) {
		
		// Every "+" becomes a space before the lookup, so "Home+Net" is searched as "Home Net".
		SSID = SSID.replace("+"," ");
		
		WifiConfiguration configuration = findConfiguredNetwork(SSID);
		if (configuration == null) {
			configuration = createConfiguration(SSID, Password, 3);
			addNetwork(configuration);
			return enableNetwork(configuration);
		} else {
			// A saved network is enabled as it is, so the Password argument is not used for it.
			return enableNetwork(configuration);
		}
	}

	public boolean enableNetwork(WifiConfiguration configration) {
		int wcId = configration.networkId;
		// The second argument tells WifiManager to disable the other configured networks so that
		// this one is attempted.
		return wifiManager.enableNetwork(wcId, true);
	}	
}
