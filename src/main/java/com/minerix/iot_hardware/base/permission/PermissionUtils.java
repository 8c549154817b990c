/*
 * Finds which runtime permissions are not yet granted and requests only those, from either an
 * Activity or a support Fragment. The boolean return says whether everything was already granted.
 * When a request is made, its result arrives later in the host's callback, where isAllGranted can
 * read it.
 */
package com.minerix.iot_hardware.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;


public class PermissionUtils {
	
	public static final String[] LOCATION_PERMISSIONS = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION
			, Manifest.permission.ACCESS_COARSE_LOCATION
			, Manifest.permission.BLUETOOTH
	};



	public static final String[] CAMERA_PERMISSIONS = new String[] {
			Manifest.permission.CAMERA
	};

	private static String[] filterDeniedPermissions(Context context, String[] permissions) {
		ArrayList<String> deniedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission)
					!= PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(permission);
			}
		}
		// The array is empty when every permission is granted, which is how callers decide not to
		// request.
		return deniedPermissions.toArray(new String[deniedPermissions.size()]);
	}

	public static boolean checkAndRequestPermissions(Activity activity,
													 String[] permissions,
													 int requestCode) {
		String[] deniedPermissions =
				filterDeniedPermissions(activity, permissions);
		// A false return means a request was just started, not that it was refused; the answer
		// comes later with the same requestCode.
		if (deniedPermissions.length > 0) {
			ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
			return false;
		} else {
			return true;
		}
	}

	public static boolean checkAndRequestPermissions(Fragment fragment,
													 String[] permissions,
													 int requestCode) {
		Activity activity = fragment.getActivity();
		String[] deniedPermissions =
				filterDeniedPermissions(activity, permissions);
		if (deniedPermissions.length > 0) {
			// Requesting through the fragment routes the result to the fragment's
			// onRequestPermissionsResult rather than to the activity's.
			fragment.requestPermissions(deniedPermissions, requestCode);
			return false;
		} else {
			return true;
		}
	}


	// Only the first result is checked.
	public static boolean isAllGranted(int[] grantResults) {
		// An empty results array, as delivered when a request is interrupted, yields false.
		return (grantResults.length > 0)
				&& (grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}

}
