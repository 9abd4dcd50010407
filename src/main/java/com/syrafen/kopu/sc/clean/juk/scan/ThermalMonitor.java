/*
 * Turns a temperature broadcast and a CPU frequency figure into a level written to
 * SonicApplication.currentLevel. The constructor registers the receiver on the service and starts
 * one thread that feeds the CPU figure once. Both paths reach applyReading only through
 * SoCanLalService.thermalMonitor, so a reading that arrives while that field is null is dropped.
 * The receiver also posts an IndexedOffset with the reading and the current level. destroy clears
 * the singleton and unregisters the receiver.
 */
package com.syrafen.kopu.sc.clean.juk.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.data.IndexedOffset;
import com.syrafen.kopu.sc.clean.comm.util.CpuFreqHelper;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import org.greenrobot.eventbus.EventBus;

public final class ThermalMonitor {
	private static ThermalMonitor instance = null;
	
	private SoCanLalService service;

	private boolean busy = false; // 是否忙碌？

	/**
	 * Within this window after the last adjustment, mode 0 keeps the old base instead of taking
	 * the new reading.
	 */
	private final int refreshInterval = 15 * 60 * 1000; // 15分钟
	
	private final BroadcastReceiver receiver = new ThermalReceiver();
	
	/**
	 * Static, so both readings survive destroy and carry over to a new instance.
	 */
	private static int lastLevel = 0; // 上次的读数
	private static int lastLevelSecondary = 0; // 上次的读数
	
	private long lastAdjustTime = 0; // 上次进行调整的时间
	private long lastAdjustTimeSecondary = 0; // 上次进行调整的时间
	
	private ThermalMonitor(SoCanLalService service) {
		this.service = service;

		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		this.service.registerReceiver(receiver, filter);

		new Thread(new ThermalUpdateTask()).start();
	}
	
	/**
	 * The service passed on the first call is the one the receiver stays registered on.
	 */
	public static ThermalMonitor getInstance(SoCanLalService service) {
		if (instance == null) {
			instance = new ThermalMonitor(service);
		}
		return instance;
	}

	public void destroy() {
		instance = null;
		try {
			service.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
	
	final class ThermalReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (StringDecoder.decode("").equals(intent.getAction())) {
				int temperature = intent.getIntExtra(StringDecoder.decode(""), 0);
				// Divides by ten until the value is at most 100, e.g. 385 becomes 38 and 3850
				// becomes 385 and then 38; negative values pass through unchanged.
				if (temperature>0) {
					while (temperature > 100) {
						temperature = temperature / 10;
					}
				}
				// Skips a zero reading and one equal to SonicApplication.lastReading, which this
				// method reads but does not set.
				if(temperature != 0 && SonicApplication.lastReading != temperature) {
					if (SoCanLalService.thermalMonitor != null) {
						SoCanLalService.thermalMonitor.adjustValue(temperature, 1);
						IndexedOffset indexedOffset = new IndexedOffset(temperature);
						indexedOffset.setOffset(SonicApplication.currentLevel);
						EventBus.getDefault().post(indexedOffset);
					}
				}
				switch (intent.getIntExtra(StringDecoder.decode(""), 1)) {
					case 1:
					case 2:
						busy = true;
						break;
					default:
						break;
				}
				busy = false;
			}
		}
	}
	
	/**
	 * Always passes step 0, so in applyReading lastLevel only changes when it is 0: a first
	 * reading of 38 sets it to 38, and a later 42 leaves it at 38.
	 */
	private final void adjustValue(int temperature, int mode) {
		applyReading(temperature, mode, 0);
	}
	
	final class ThermalUpdateTask implements Runnable {

		@Override
		public final void run() {
			if (SoCanLalService.thermalMonitor != null) {
				SoCanLalService.thermalMonitor.adjustValue(CpuFreqHelper.getCpuFreq(service
						.getApplicationContext()), 0);
			}
		}
	}

	// mode 0 先修正显示值，再与 1、2 一样更新主读数；mode 0 至 3 都会更新次读数
	private final void applyReading(int reading, int mode, int step) {
		switch (mode) {
			case 0 :
				// After 15 minutes the reading becomes the new base; otherwise a higher reading
				// sets currentLevel to base minus 1 to 3 (base 40, reading 45 gives 37 to 39) and
				// a lower one is used as is.
				if (System.currentTimeMillis() - lastAdjustTime > refreshInterval) {
					lastLevel = reading;
					SonicApplication.currentLevel = lastLevel;
				}else {
					if (reading > lastLevel) {
						SonicApplication.currentLevel = lastLevel - (int)(Math.random() * 10 % 3 + 1);
					}else {
						SonicApplication.currentLevel = reading;
					}
				}
				// 继续执行 case 1、2
			case 1 :
			case 2 :
				if (lastLevel != 0) {
					lastLevel -= step;
				}else {
					lastLevel = reading - step;
				}
				// Replaces the value chosen in case 0, so with step 0 currentLevel ends equal to
				// lastLevel.
				SonicApplication.currentLevel = lastLevel;
				// Every call restarts the window, so mode 0 only takes a new base after 15 minutes
				// with no readings at all.
				lastAdjustTime = System.currentTimeMillis();
				
			case 3 :
				// Same rule on the secondary pair; with step 0 it keeps its first nonzero value,
				// and modes above 3 change nothing.
				if (lastLevelSecondary != 0) {
					lastLevelSecondary -= step;
				}else {
					lastLevelSecondary = reading - step;
				}
				lastAdjustTimeSecondary = System.currentTimeMillis();
				
				return;
		}
	}
}
