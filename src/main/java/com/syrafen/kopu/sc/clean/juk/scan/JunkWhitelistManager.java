/*
 * Keeps the sets of package names and paths that cleaning scans must skip, loaded from SQLite and
 * app lists, and serves them over EventBus. getInstance stores the static context that the
 * constructor reads to open the databases and fill the sets. Once register has run, async
 * subscribers write user choices to the userigorelist and junkwhitelist tables and keep the
 * in-memory sets in step. A StateCounter event posts a ScanFilter built from the merged allowed
 * list, the system packages and a path list. The query and write methods swallow database errors
 * and return what they had gathered.
 */
package com.syrafen.kopu.sc.clean.juk.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.bst.bean.AppInfoHelper;
import com.syrafen.kopu.sc.clean.comm.data.Label;
import com.syrafen.kopu.sc.clean.comm.data.Labeled;
import com.syrafen.kopu.sc.clean.comm.data.PageInfo;
import com.syrafen.kopu.sc.clean.comm.data.ScanFilter;
import com.syrafen.kopu.sc.clean.comm.data.SetBuilder;
import com.syrafen.kopu.sc.clean.comm.data.StateCounter;
import com.syrafen.kopu.sc.clean.comm.util.AppListUtils;
import com.syrafen.kopu.sc.clean.comm.util.DatabaseManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkWhitelistManager {
	private static JunkWhitelistManager instance = null;
	
	private static Context appContext = null;

	private DatabaseManager dbHelper = null;

	/**
	 * helperDb only gates the type-one save in the PageInfo handler; every query and write goes
	 * through database.
	 */
	private SQLiteDatabase helperDb = null;

	private SQLiteDatabase database = null;
	
	private Set<String> ignoredPackages = null;

	private Set<String> systemPackages = null;

	private Set<String> whitelist = null;

	private Set<String> enabledPackages = null;

	private Set<String> disabledPackages = null;
	
	/**
	 * Only queryPackageColumn and queryRawNames reuse this shared field; the other queries open a
	 * local cursor.
	 */
	private Cursor cursor = null;

	/**
	 * Only the first call's context is kept; later calls return the same manager whatever context
	 * they pass, until destroy clears it.
	 */
	public static synchronized JunkWhitelistManager getInstance(Context context) {
		if (instance == null) {
			appContext = context;
			instance = new JunkWhitelistManager();
		}
		return instance;
	}
	
	public void register() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	public JunkWhitelistManager() {
		dbHelper = new DatabaseManager(appContext);
		helperDb = dbHelper.getDatabase(StringDecoder.decode(""));
		database = DatabaseManager.getInstance(appContext).getDatabase(StringDecoder.decode(""));

		whitelist = AppListUtils.getAdPackages();
		String primaryPackage = AppInfoHelper.getPrimaryPackage(appContext);
		if (primaryPackage != null) {
			whitelist.add(primaryPackage);
		}
		ignoredPackages = SetBuilder.build();
		systemPackages = AppListUtils.getSystemAppPackages(appContext);

		// Both sets start from the database and are then changed in memory by markIgnored and
		// markDisabled after each successful write.
		enabledPackages = queryPackageSet();
		disabledPackages = queryWhitelistSet();
	}
	
	/**
	 * Adds enabled, ignored and system names, then removes every disabled name, so a disabled
	 * package is left out even if it is a system app. ArrayList keeps duplicates: a package that
	 * is both enabled and system appears twice, and removeAll drops every copy of a disabled one.
	 */
	public final synchronized List<String> getAllowedPackages() {
		List<String> allowedList = new ArrayList<String>();

		try {
			allowedList.addAll(enabledPackages);
			allowedList.addAll(ignoredPackages);
			allowedList.addAll(systemPackages);
			allowedList.removeAll(disabledPackages);
			return allowedList;
		}catch (Exception e) {
			return allowedList;
		}
	}

	/**
	 * Collects the first column of each row from a parameterized query; with no database or on an
	 * error it returns the rows read so far, possibly none.
	 */
	public final synchronized List<String> queryPatchNames() {
		List<String> list = new ArrayList<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}

		} catch (Exception e) {

		}

		return list;
	}

	public final synchronized Set<String> queryPackageSet() {
		Set<String> set = new HashSet<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					set.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return set;
	}

	public final synchronized List<String> queryPackageColumn() {
		List<String> list = new ArrayList<String>();
		try {
			String table = StringDecoder.decode("");
			if (database != null) {
				cursor = database.query(table, new String[] { StringDecoder.decode("") }, StringDecoder.decode(""), new String[] { StringDecoder.decode("") }, null, null, null, null);
				while (cursor.moveToNext()) {
					// Reads the column by looking up its name rather than taking position 0.
					list.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	public final synchronized List<String> queryRawNames() {
		List<String> list = new ArrayList<String>();
		try {
			if (database != null) {
				// Runs without selection arguments, unlike the other raw queries.
				cursor = database.rawQuery(StringDecoder.decode(""), null);
				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	public final synchronized List<String> queryPatchList() {
		List<String> patchList = new ArrayList<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					patchList.add(cursor.getString(0));
				}
				cursor.close();
			}

		} catch (Exception e) {
		}

		return patchList;
	}

	public final synchronized Set<String> queryWhitelistSet() {
		Set<String> whitelistSet = new HashSet<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
				while (cursor.moveToNext()) {
					whitelistSet.add(cursor.getString(0));
				}
				cursor.close();
			}

		} catch (Exception exception) {
		}

		return whitelistSet;
	}
	
	/**
	 * Writes state 1 for the package, then moves it into enabledPackages and out of
	 * disabledPackages; if the SQL throws, the sets stay unchanged.
	 */
	private final synchronized void markIgnored(String packageName) {
		if(database != null) {
			if (packageName != null) {
				try {
					database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[]{packageName});
					enabledPackages.add(packageName);
					disabledPackages.remove(packageName);
				}catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Writes state 2 and does the reverse set move, so the latest of the two calls decides which
	 * set holds the package.
	 */
	private final synchronized void markDisabled(String packageName) {
		if (database != null) {
			if(packageName != null) {
				try {
					database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[]{packageName});
					enabledPackages.remove(packageName);
					disabledPackages.add(packageName);
				}catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * The next getInstance call stores its own context and builds a new manager, reloading every
	 * set from the database.
	 */
	public void destroy() {
		instance = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Chooses by PageInfo.getCount: mode one stores only the title and only when helperDb opened;
	 * modes two and three also store the url and path.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(PageInfo info) {
		if (PageInfo.MODE_ONE == info.getCount()) {
			if(helperDb != null  ) {
				saveTypeOneEntry(info.getTitle());
			}
		}
		if (PageInfo.MODE_TWO == info.getCount()) {
			saveTypeTwoEntry(info.getTitle(), info.getUrl(), info.getPath());
		}
		if (PageInfo.MODE_THREE == info.getCount()) {
			saveTypeThreeEntry(info.getTitle(), info.getUrl(), info.getPath());
		}
	}

	private final synchronized void saveTypeOneEntry(String title) {
		try {
			if (database != null) {
				// Deleting before inserting keeps one type-1 row per title, so the same event
				// posted twice leaves a single row.
				database.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{title});
				database.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{title});
			}
		} catch (Exception e) {
		}
	}

	private final synchronized void saveTypeTwoEntry(String title, String url, String descript) {
		try {
			if (database != null) {
				// For type 2 the matching key is title plus package, so the same title under
				// another package gets its own row.
				database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;", new Object[]{title, url});
				database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;", new Object[]{title, url, descript});
			}
		} catch (Exception e) {
		}
	}

	private final synchronized void saveTypeThreeEntry(String title, String url, String descript) {
		try {

			if (database != null) {
				// Same delete-then-insert rule as type 2, kept apart by type 3.
				database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;", new Object[]{title, url});
				database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;", new Object[]{title, url, descript});
			}
		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(Label label) {
		try {
			// A Label value is marked ignored; errors are dropped so the async subscriber never
			// throws.
			markIgnored(label.getValue());
		}catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(Labeled label) {
		try {
			// A Labeled label is marked disabled, the counterpart of the Label handler.
			markDisabled(label.getLabel());
		}catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(StateCounter counter) {
		// The state comes from StateCounter's static getter, not from the event. Idle pairs
		// queryPatchList with LEVEL_LOW, busy pairs queryPatchNames with LEVEL_HIGH, and any other
		// state posts nothing.
		if (StateCounter.getCurrent() == StateCounter.STATE_IDLE) {
			EventBus.getDefault().post(new ScanFilter(getAllowedPackages(), systemPackages, queryPatchList(), ScanFilter.LEVEL_LOW));
		}
		if (StateCounter.getCurrent() == StateCounter.STATE_BUSY) {
			EventBus.getDefault().post(new ScanFilter(getAllowedPackages(), systemPackages, queryPatchNames(), ScanFilter.LEVEL_HIGH));
		}
	}

}
