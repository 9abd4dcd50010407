/*
 * Reads and writes an int, and reads a long, in one preferences file chosen by a decoded name and
 * opened with mode 0 (private). isExpired treats the stored long as a millisecond timestamp and
 * reports expiry when it is unset (0) or at least three days old.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.util.Date;

public class PrefUtil {
	public static int getPrefInt(Context mContext) {
		int index = getPrefs(mContext).getInt(StringDecoder.decode(""), 0);
		return index;
	}

	public static void putPrefInt(Context mContext, int index) {
		SharedPreferences.Editor editor = getPrefsEditor(mContext);
		editor.putInt(StringDecoder.decode(""), index);
		// commit writes synchronously, so the value is on disk before this method returns.
		editor.commit();
	}

	public static long getPrefLong(Context mContext) {
		long currentTime = getPrefs(mContext).getLong(StringDecoder.decode(""),
				0);
		return currentTime;
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(StringDecoder.decode(""), 0);
	}

	public static SharedPreferences.Editor getPrefsEditor(Context context) {
		return getPrefs(context).edit();
	}

	public static boolean isExpired(Context mcontext) {
		if (getPrefLong(mcontext) == 0) {
			return true;
		}
		long diff = new Date().getTime() - getPrefLong(mcontext);
		// 3 days
		if (diff >= 3 * 24 * 60 * 60 * 1000) {
			return true;
		}
		return false;
	}
}
