package com.syrafen.kopu.sc.clean.comm.util;

import java.io.Serializable;

public final class ProcessEntry implements Serializable {
	public String name;
	public String path;
	public String version;
	public int count = 0;
}
