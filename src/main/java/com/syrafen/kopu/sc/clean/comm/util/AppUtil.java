/*
 * Static helpers for app names and text. They read a label from an installed package or from an
 * APK file on disk, replace control characters with spaces, format the current date, and rewrite
 * paths that start with an @-digit marker. The label lookups swallow failures: the APK variant
 * falls back to the file name, and the installed-package variant returns null.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
	public static String currentDate() {
		return new SimpleDateFormat(StringDecoder.decode(""),
				Locale.ENGLISH)
				.format(new Date());
	}

	public static String getAppLabelFromApk(Context mContext, String apkPath) {
		PackageManager pm = mContext.getPackageManager();
		// Requested with GET_ACTIVITIES; packageInfo is null when the archive cannot be parsed,
		// which leads straight to the file-name fallback.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		String appName = "";
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Pointing both source paths at the archive lets loadLabel read resources from the APK
			// file itself.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				appInfo.sourceDir = apkPath;
				appInfo.publicSourceDir = apkPath;
			}
			try {
				appName = appInfo.loadLabel(pm).toString();
			} catch (Exception e) {
				// ignored
			}
		}
		// An empty or failed label falls back to the bare file name, so "/sdcard/x/app.apk" gives
		// "app.apk".
		if (appName.equals("")) {
			appName = new File(apkPath).getName();
		}

		return appName;
	}

	public static String sanitizeText(String input) {
		if (input != null && input.length() > 0) {
			char[] chars = input.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Replaces every char below space (0 to 31) and DEL (127) with a space, so the
				// length is unchanged; null or empty input returns "".
				if (chars[i] < ' ' || chars[i] == 127) {
					chars[i] = ' ';
				}
			}
			return new String(chars);
		}
		return "";
	}

	public static String expandPlaceholder(String path, String sourcePath) {
		// path needs at least two chars or charAt throws. A leading "@1", "@2" or "@3" is swapped
		// for the matching prefix built around sourcePath, so "@1abc" becomes prefix1 + "abc". Any
		// other path, including "@" followed by another char, is returned unchanged.
		char c1 = path.charAt(0);
		char c2 = path.charAt(1);
		String prefix1 = StringDecoder.decode("") + sourcePath
				+ StringDecoder.decode("");
		String prefix2 = StringDecoder.decode("") + sourcePath
				+ StringDecoder.decode("");
		String prefix3 = StringDecoder.decode("") + sourcePath
				+ StringDecoder.decode("");
		if (c1 == '@') {
			switch (c2) {
			case '1': {
				StringBuilder sb = new StringBuilder(path.length() - 2
						+ prefix1.length());
				sb.append(prefix1).append(path.substring(2));
				return sb.toString();
			}
			case '2': {
				StringBuilder sb = new StringBuilder(path.length() - 2
						+ prefix2.length());
				sb.append(prefix2).append(path.substring(2));
				return sb.toString();
			}
			case '3': {
				StringBuilder sb = new StringBuilder(path.length() - 2
						+ prefix3.length());
				sb.append(prefix3).append(path.substring(2));
				return sb.toString();
			}
			}
		}
		return path;
	}

	public static String getAppLabel(Context mContext, String packageName) {
		String appName = null;
		// Returns null, not "", for an empty name, an unknown package or any lookup failure;
		// GET_UNINSTALLED_PACKAGES widens the search beyond currently installed packages.
		if (!TextUtils.isEmpty(packageName))
			try {
				PackageManager pm = mContext.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				if (appInfo != null) {
					appName = appInfo.loadLabel(pm).toString();
				}
			} catch (Exception e) {
			}
		return appName;
	}
}
