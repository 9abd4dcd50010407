/*
 * Calls a no-argument method, named by a decoded string, on any object and returns the result as a
 * String. Any failure, including a null object or a result that is not a String, prints the stack
 * trace and returns "". ProcessManager compares that result against excluded paths.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {

	public static String callStringGetter(Object obj) {
		String value = "";
		try {
			Method m = obj.getClass()
					.getMethod(StringDecoder.decode(""));
			value = (String) m.invoke(obj);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
