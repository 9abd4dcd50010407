/*
 * Opens the private SharedPreferences file named by a decoded string; the method is synchronized
 * on the class, so concurrent callers enter it one at a time.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

public class PrefsProvider {

	public static synchronized SharedPreferences getSharedPrefs(
			Context applicationContext) {
		return applicationContext.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
	}

}
