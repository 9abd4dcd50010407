/*
 * Plain serializable record of one package entry's identity, paths, label, size and flags, with no
 * methods or checks.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import java.io.Serializable;

public final class PackageDetail implements Serializable {
	public int uid;
	public String packageName;
	public String sourcePath;
	public String path;
	public String description;
	public int flags;
	public int size;
	public int pathType;
	public String label;
	public int defaultChecked;
}
