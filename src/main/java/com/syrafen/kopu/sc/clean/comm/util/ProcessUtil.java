/*
 * Lists running processes with their app labels and private dirty memory, and kills a given list
 * while summing their sizes. getRunningProcesses reads running app processes before Lollipop and
 * at most ten running services from Lollipop on. The beans it returns are what killProcesses
 * takes; it passes each process name to killBackgroundProcesses and returns the size total as
 * formatted text.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.format.Formatter;

import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessUtil {


    /**
     * 杀死列表中的后台进程
     */
    public static String killProcesses(List<RunningProcessBean> processes, Context context) {
        // The sum adds every bean's size whether or not the kill had any effect; an empty list
        // yields the formatted size of 0 bytes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        long processSize = 0;
        for (RunningProcessBean runningProcess : processes) {
            am.killBackgroundProcesses(runningProcess.getProcessName());
            processSize += runningProcess.getSize();
        }

        return Formatter.formatFileSize(context, processSize);
    }

    public static List<RunningProcessBean> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<RunningProcessBean> processes = new ArrayList<RunningProcessBean>();
        // Before Lollipop the running app process list is used; from Lollipop on the code lists
        // running services instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                String processName = runningAppProcessInfo.processName;
                // Private dirty memory is reported in kilobytes and multiplied by 1024 for bytes,
                // so 5120 gives 5242880.
                Debug.MemoryInfo[] processMemoryInfo = am.getProcessMemoryInfo(new int[]{
                        runningAppProcessInfo.pid
                });
                // get USS
                long size = processMemoryInfo[0].getTotalPrivateDirty() * 1024;

                try {
                    RunningProcessBean processBean = new RunningProcessBean();
                    // The process name is looked up as a package name; a process whose name is not
                    // a package (such as one with a ":" suffix) throws NameNotFoundException and
                    // is left out.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processName, 0);
                    String label = applicationInfo.loadLabel(packageManager).toString();

                    processBean.setSummary(label);
                    processBean.processName = processName;
                    processBean.setSize(size);
                    processes.add(processBean);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Asks for at most 10 services, so processes beyond those are never listed.
            List<ActivityManager.RunningServiceInfo> procInfos = am.getRunningServices(10);
            Set<String> listedProcesses = new HashSet<>();
            for (ActivityManager.RunningServiceInfo runningServiceInfo : procInfos) {
                String process = runningServiceInfo.process;
                // Several services can share one process; HashSet.add returns false for repeats,
                // so each process appears only once.
                if (!listedProcesses.add(process)) {
                    continue;
                }
                Debug.MemoryInfo[] processMemoryInfo = am.getProcessMemoryInfo(new int[]{
                        runningServiceInfo.pid
                });
                // get USS
                long size = processMemoryInfo[0].getTotalPrivateDirty() * 1024;
                try {

                    RunningProcessBean processBean = new RunningProcessBean();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(process, 0);
                    String label = applicationInfo.loadLabel(packageManager).toString();
                    processBean.setSummary(label);
                    processBean.processName = process;
                    processBean.setSize(size);
                    processes.add(processBean);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return processes;
    }
}
