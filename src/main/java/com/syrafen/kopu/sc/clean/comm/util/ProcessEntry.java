/*
 * Serializable record of an app's name, package, version and a count that starts at zero.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import java.io.Serializable;

public final class ProcessEntry implements Serializable {
	public String appName;
	public String packageName;
	public String version;
	public int count = 0;
}
