package com.syrafen.kopu.sc.clean.comm.util;

import java.io.Serializable;

public final class PackageDetail implements Serializable {
	public int uid;
	public String packageName;
	public String sourcePath;
	public String signature;
	public String versionName;
	public int flags;
	public int size;
}
