/*
 * Holds one process's data as a mutable, serializable record. Most fields are public and set
 * directly, while pid, cpuUsage, label and size are reached through final getters and setters.
 * copy and clone both go through Object.clone, so a copy is shallow: primitive fields are
 * duplicated, but the extras map and the strings are shared with the original.
 */
package com.syrafen.kopu.sc.clean.comm.bean;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.Serializable;
import java.util.Map;

public class RunningProcessBean implements Serializable, Cloneable {

	public int parentPid;
	public String processName;
	private int pid;
	private float cpuUsage;
	public String summary = "";
	public int uid;
	String label;
	public boolean foreground = false;
	public boolean started = false;
	public boolean checked = false;
	boolean hidden = false;
	boolean persistent = false;
	long size;
	int adj = 0;
	public String iconPath = null;
	public int flags = 0;
	public Map extras = null;
	public int priority = 0;
	/**
	 * keyPrefix, keySuffix and keyName are each set once at construction from
	 * StringDecoder.decode, and nothing in this class reads them afterwards.
	 */
	String keyPrefix = StringDecoder.decode("");
	String keySuffix = StringDecoder.decode("");
	String keyName = StringDecoder.decode("");

	long sharedMemory = 0;
	long privateMemory = 0;
	boolean cached = false;
	long lastSeen = 0;
	long usedTime = 0;
	long totalTime = 0;
	boolean selected = false;
	public String title = "";
	boolean enabled = false;
	boolean locked = false;
	boolean visible = false;
	boolean running = false;
	public long rxBytes = 0;
	public long txBytes = 0;
	public long readBytes = 0;
	public long writeBytes = 0;
	public long diskUsage = 0;
	public long netUsage = 0;
	public long cpuTime = 0;
	public long userTime = 0;
	public long sysTime = 0;
	public int level = 0;
	public boolean dirty = false;

	public String category = "";
	public int score = 0;

	/**
	 * @param cpuUsage
	 *            the cpuUsage to set
	 */
	public final void setCpuUsage(float cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public final void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the uid
	 */
	public final int getUid() {
		return uid;
	}

	public final long getSize() {
		return size;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// Delegates to copy, so clone returns the same shallow copy typed as Object.
		return copy();
	}

	/**
	 * The class implements Cloneable, so super.clone should not throw here; if it does, the stack
	 * trace is printed and null is returned, so callers get null rather than an exception.
	 */
	public final RunningProcessBean copy() {
		RunningProcessBean p = null;
		try {
			p = (RunningProcessBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * @return the pid
	 */
	public final int getPid() {
		return pid;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * @return the processName
	 */
	public final String getProcessName() {
		return processName;
	}

	public final String getSummary() {
		return summary;
	}
}
