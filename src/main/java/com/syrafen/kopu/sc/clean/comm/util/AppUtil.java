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
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		String appName = "";
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if (Build.VERSION.SDK_INT >= 8) {
				appInfo.sourceDir = apkPath;
				appInfo.publicSourceDir = apkPath;
			}
			try {
				appName = appInfo.loadLabel(pm).toString();
			} catch (Exception e) {
				// ignored
			}
		}
		if (appName.equals("")) {
			appName = new File(apkPath).getName();
		}

		return appName;
	}

	public static String sanitizeText(String input) {
		if (input != null && input.length() > 0) {
			char[] chars = input.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] < ' ' || chars[i] == 127) {
					chars[i] = ' ';
				}
			}
			return new String(chars);
		}
		return "";
	}

	public static String expandPlaceholder(String i, String ex) {
		char c1 = i.charAt(0);
		char c2 = i.charAt(1);
		String ty1 = StringDecoder.decode("") + ex
				+ StringDecoder.decode("");
		String ty2 = StringDecoder.decode("") + ex
				+ StringDecoder.decode("");
		String ty3 = StringDecoder.decode("") + ex
				+ StringDecoder.decode("");
		if (c1 == '@') {
			switch (c2) {
			case '1': {
				StringBuilder sb = new StringBuilder(i.length() - 2
						+ ty1.length());
				sb.append(ty1).append(i.substring(2));
				return sb.toString();
			}
			case '2': {
				StringBuilder sb = new StringBuilder(i.length() - 2
						+ ty2.length());
				sb.append(ty2).append(i.substring(2));
				return sb.toString();
			}
			case '3': {
				StringBuilder sb = new StringBuilder(i.length() - 2
						+ ty3.length());
				sb.append(ty3).append(i.substring(2));
				return sb.toString();
			}
			}
		}
		return i;
	}

	public static String getAppLabel(Context mContext, String packageName) {
		String appName = null;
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
