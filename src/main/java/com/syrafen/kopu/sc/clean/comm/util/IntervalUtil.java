/*
 * Turns a stored number into a refresh interval. readStoredDouble reads a string preference
 * through PrefsProvider and parses it. If the key is missing or holds a sentinel value, or if
 * parsing fails (which also removes the key), it builds an object by reflection and calls a
 * String-argument method on it for a Double. The interval getters then divide their hour-based
 * spans by 100.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class IntervalUtil {

	public static double readStoredDouble(Context mContext) {
		double output = 0;
		// Parses only when the key exists and its value differs from a decoded sentinel string;
		// otherwise the reflective path in the else branch runs.
		if (PrefsProvider.getSharedPrefs(mContext).contains(
				StringDecoder.decode(""))
				&& !StringDecoder.decode("")
						.equals(PrefsProvider
								.getSharedPrefs(mContext)
								.getString(
										StringDecoder.decode(""),
										StringDecoder.decode("")))) {
			try {
				output = Double.parseDouble(PrefsProvider
						.getSharedPrefs(mContext).getString(
								StringDecoder.decode(""),
								StringDecoder.decode("")));
			} catch (Exception e) {
				// A value that fails to parse is removed with commit before the reflective
				// fallback, so the next call skips parsing.
				PrefsProvider.getSharedPrefs(mContext).edit()
						.remove(StringDecoder.decode("")).commit();
				Object obj = null;
				String clazz = StringDecoder.decode("");
				try {
					Class<?> cls = Class.forName(clazz);
					Constructor<?> ctor = cls.getConstructor(Context.class);
					// obj stays null if the class or its Context constructor cannot be found;
					// invoke with a null target succeeds only for a static method and otherwise
					// throws, which is caught below.
					obj = ctor.newInstance(mContext);
				} catch (Exception exception) {
					exception.printStackTrace();
					obj = null;
				}

				Method meth;
				try {
					meth = Class
							.forName(
									StringDecoder
											.decode(""))
							.getMethod(
									StringDecoder
											.decode(""),
									String.class);
					output = (Double) meth.invoke(obj, StringDecoder
							.decode(""));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else {
			Object obj = null;
			String clazz = StringDecoder.decode("");
			try {
				Class<?> cls = Class.forName(clazz);
				Constructor<?> ctor = cls.getConstructor(Context.class);
				obj = ctor.newInstance(mContext);
			} catch (Exception exception) {
				exception.printStackTrace();
				obj = null;
			}
			Method meth;
			try {
				meth = Class.forName(
						StringDecoder.decode(""))
						.getMethod(
								StringDecoder.decode(""),
								String.class);
				output = (Double) meth.invoke(obj, StringDecoder
						.decode(""));
			} catch (Exception e1) {
				e1.printStackTrace();
				// Unlike the parse-failure branch, this path resets output to 0 when the
				// reflective call fails.
				output = 0;
			}
		}
		return output;
	}

	public static long getAppInterval(SonicApplication mApplication) {
		double totalAppCount = readStoredDouble(mApplication);
		int interval;
		// For example, a value of 3,500 falls in the middle band: 36 hours is 129,600,000 ms, and
		// dividing by 100 gives 1,296,000 ms.
		if (totalAppCount < 3000) {
			interval = 26 * 60 * 60 * 1000;
		} else if (totalAppCount < 4500) {
			interval = 36 * 60 * 60 * 1000;
		} else {
			interval = 60 * 60 * 60 * 1000;
		}
		interval /= 100;
		return interval;
	}

	public static long getBoolInterval(boolean result) {
		int interval;
		if (result) {
			// 150 minutes (9,000,000 ms) when true or 4 hours (14,400,000 ms) when false, each
			// divided by 100 to give 90,000 or 144,000 ms.
			interval = 150 * 60 * 1000;
		} else {
			interval = 4 * 60 * 60 * 1000;
		}
		interval /= 100;
		return interval;
	}
}
