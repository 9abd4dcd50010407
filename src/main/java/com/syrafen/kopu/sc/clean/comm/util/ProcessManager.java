/*
 * Queries the device about apps, processes and storage through the Context given at construction,
 * caching its PackageManager and the stock app icon. The methods are independent: each asks
 * ActivityManager or PackageManager afresh. Most catch exceptions and return a neutral value ("",
 * false, an empty map or a list) instead of throwing. getStorageRoots relies on isWritable and
 * ReflectUtil to pick mounted volumes, and formatSize is a static helper for readable sizes.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessManager {
	/**
	 * Reassigned on every call to isProcessRunning and isServiceRunning, so it only holds the most
	 * recently fetched service.
	 */
	private ActivityManager am;
	public long totalMemory = 0;
	public long availMemory = 0;
	public long usedMemory = 0;
	public long cachedMemory = 0;
	long swapSize = 0;
	long freeSpace = 0;
	long totalSpace = 0;
	long usedSpace = 0;
	long sdFree = 0;
	long sdTotal = 0;
	long sdUsed = 0;
	long lastUpdate = 0;
	Context context;
	PackageManager packageManager;
	Drawable defaultIcon;
	List runningList = new ArrayList();
	List installedList = new ArrayList();

	private int sortMode = 0;
	private double scale = 1.073741824;

	/**
	 * The Context must have resources, because the stock app icon is loaded here immediately.
	 */
	public ProcessManager(Context context) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.defaultIcon = context.getResources().getDrawable(
				android.R.drawable.sym_def_app_icon);
	}

	/**
	 * Each step divides by 1024 once the value exceeds 900, and only the second and third steps
	 * change the unit. For example, 2,000,000 becomes 1953.1, then 1.907, and is labeled mb; a
	 * null Context returns "".
	 */
	public static String formatSize(Context mContext, long size) {
		float res = size;
		int extension = R.string.kb;
		if (mContext == null) {
			return "";
		}
		if (res > 900) {
			res /= 1024;
		}
		if (res > 900) {
			res /= 1024;
			extension = R.string.mb;
		}
		if (res > 900) {
			res /= 1024;
			extension = R.string.gb;
		}
		// A different decoded format pattern is used for values below 1, below 10, and from 10 up.
		if (res < 1) {
			return String.format(StringDecoder.decode(""), res)
					+ mContext.getString(extension);
		} else if (res < 10) {
			return String.format(StringDecoder.decode(""), res)
					+ mContext.getString(extension);
		} else {
			return String.format(StringDecoder.decode(""), res)
					+ mContext.getString(extension);
		}
	}

	public final String getForegroundPackage() {
		String packageName = "";
		try {
			// Above KITKAT_WATCH (API 20), the first process reporting IMPORTANCE_FOREGROUND is
			// taken, and its process name is returned, which need not equal a package name.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				ActivityManager am = (ActivityManager) context
						.getSystemService(StringDecoder.decode(""));
				for (ActivityManager.RunningAppProcessInfo foregroundProcess : am
						.getRunningAppProcesses()) {
					if (foregroundProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						packageName = foregroundProcess.processName;
						break;
					}
				}
			} else {
				ActivityManager manager = (ActivityManager) context
						.getSystemService(StringDecoder.decode(""));
				// The older path reads the top activity of the most recent task; an empty task
				// list throws, the exception is swallowed, and "" is returned.
				packageName = manager.getRunningTasks(1).get(0).topActivity
						.getPackageName();
			}
		} catch (Exception e) {
			// ignored
		}
		return packageName;
	}

	/**
	 * Removes only the first prefix in list order that matches, so with ["/a", "/a/b"] the text
	 * "/a/b/c" becomes "/b/c". A null list or null text is caught, and the input text is returned.
	 */
	public final String trimPrefix(List<String> prefixes, String text) {
		try {
			Iterator<String> iterator = prefixes.iterator();
			while (iterator.hasNext()) {
				String prefix = iterator.next();
				if (text.startsWith(prefix)) {
					text = text.substring(prefix.length());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Probes write access by creating a named file in the directory and then deleting it; the
	 * result depends only on whether an exception is thrown.
	 */
	public final boolean isWritable(String path) {
		boolean result = false;
		try {
			File file = new File(new File(path),
					StringDecoder.decode(""));
			if (!file.exists()) {
				file.createNewFile();
			}
			file.delete();
			result = true;
		} catch (Exception e) {
			// ignored
		}
		return result;
	}

	public final String getDefaultLauncher() {
		String defaultLauncherPkg = "";
		try {
			// Resolves the default activity for a decoded action and category; if nothing
			// resolves, resolveInfo is null, the dereference throws, and "" is returned.
			final Intent intent = new Intent(StringDecoder.decode(""));
			intent.addCategory(StringDecoder.decode(""));
			final ResolveInfo resolveInfo = context.getPackageManager()
					.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			defaultLauncherPkg = resolveInfo.activityInfo.packageName;
		} catch (Exception e) {
			// ignored
		}
		return defaultLauncherPkg;
	}

	/**
	 * @param appPackage
	 * @return
	 */
	public final boolean isProcessRunning(String appPackage) {
		// Compares appPackage with every entry in each running process's pkgList, not just the
		// process name, and returns on the first match.
		if (!TextUtils.isEmpty(appPackage)) {
			this.am = (ActivityManager) context
					.getSystemService(StringDecoder.decode(""));
			for (ActivityManager.RunningAppProcessInfo process : am
					.getRunningAppProcesses()) {
				String[] packages = process.pkgList;
				if (packages != null) {
					for (String pkg : packages) {
						if (!TextUtils.isEmpty(pkg) && (pkg.equals(appPackage))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Maps each package name to its label in lower case. A package whose label fails to load is
	 * left out, and an outer failure returns whatever was collected so far.
	 */
	public final Map getInstalledAppLabels() {
		Map map = new HashMap();
		try {
			PackageManager pm = context.getPackageManager();
			List packages = pm.getInstalledPackages(0);
			Iterator iterator = packages.iterator();
			while (iterator.hasNext()) {
				PackageInfo pkg = ((PackageInfo) iterator.next());
				try {
					String label = String
							.valueOf(pkg.applicationInfo.loadLabel(pm));
					if (!TextUtils.isEmpty(label)) {
						label = label.toLowerCase();
					}
					map.put(pkg.packageName, label);
				} catch (Exception e) {
					// ignored
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * @param packageName
	 * @return boolean
	 */
	public final boolean isServiceRunning(String packageName) {
		// Scans up to Integer.MAX_VALUE running services. Each service's package name is cut at
		// the first decoded separator when it contains one, then compared with packageName, and
		// the scan stops at the first match.
		boolean running = false;
		if (!TextUtils.isEmpty(packageName)) {
			this.am = (ActivityManager) context
					.getSystemService(StringDecoder.decode(""));
			for (ActivityManager.RunningServiceInfo serviceInfo : am
					.getRunningServices(Integer.MAX_VALUE)) {
				String pkg = serviceInfo.service.getPackageName();
				if (pkg != null) {
					if (pkg.contains(StringDecoder.decode(""))) {
						pkg = pkg.split(StringDecoder.decode(""))[0];
					}
					if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
						running = true;
						break;
					}
				}
			}
		}
		return running;
	}

	/**
	 * Above GINGERBREAD_MR1, it enumerates volumes through VolumeLister, reads each path with
	 * ReflectUtil, skips five decoded excluded paths and keeps non-empty directories, requiring
	 * writability from KITKAT on. On older releases it uses primary external storage when its
	 * state matches a decoded value.
	 */
	public final List<String> getStorageRoots() {

		List<String> pathes = new ArrayList<String>();
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				VolumeLister volumeLister = new VolumeLister(
						context);
				Object[] volumes = volumeLister.listVolumes();
				for (Object element : volumes) {
					String volumePath = ReflectUtil.callStringGetter(element);
					if ((!volumePath
							.equals(StringDecoder.decode("")))
							&& (!volumePath
									.equals(StringDecoder
											.decode("")))
							&& (!volumePath
									.equals(StringDecoder
											.decode("")))
							&& (!volumePath
									.equals(StringDecoder
											.decode("")))
							&& (!volumePath.equals(StringDecoder
									.decode("")))) {
						File file = new File(volumePath);
						// listFiles returns null for unreadable or non-directory paths, so only
						// readable directories with at least one entry are kept.
						if (file.listFiles() != null
								&& file.listFiles().length > 0) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
								pathes.add(volumePath);
							} else if (this.isWritable(volumePath)) {
								pathes.add(volumePath);
							}
						}
					}
				}
			} else {
				if (Environment.getExternalStorageState().equals(
						StringDecoder.decode(""))) {
					File path = Environment.getExternalStorageDirectory();
					if (path.listFiles() != null
							&& path.listFiles().length > 0) {
						pathes.add(path.getPath());
					}
				}
			}
		} catch (Exception e) {
			// ignored
		} catch (OutOfMemoryError e) {
			// ignored
		}
		// Runs even after a caught exception or OutOfMemoryError above: an empty result falls back
		// to the primary external storage directory if that lists at least one entry.
		try {
			if (pathes.size() == 0) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.listFiles() != null
						&& sdCard.listFiles().length > 0) {
					pathes.add(sdCard.getPath());
				}
			}
		} catch (Exception e) {
			// ignored
		} catch (OutOfMemoryError e) {
			// ignored
		}
		return pathes;
	}
}
