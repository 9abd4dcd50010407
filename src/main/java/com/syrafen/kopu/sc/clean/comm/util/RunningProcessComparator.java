/*
 * Orders RunningProcessBean objects by size, largest first, for raw-typed sorting.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.Comparator;

public class RunningProcessComparator implements Comparator
{

	/**
	 * Sizes 5 and 3 give -1, so 5 sorts first, and equal sizes give 0.
	 */
	public int compareByValue(RunningProcessBean runningProcess1, RunningProcessBean runningProcess2)
	{
		return (runningProcess1.getSize() > runningProcess2.getSize() ? -1 : (runningProcess1.getSize()
																								< runningProcess2
																								.getSize() ? 1 : 0));
	}

	@Override
	public int compare(Object runningProcess1, Object runningProcess2)
	{
		// A non-RunningProcessBean argument makes this cast throw ClassCastException.
		return compareByValue((RunningProcessBean) runningProcess1, (RunningProcessBean) runningProcess2);
	}
}
