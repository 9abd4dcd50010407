/*
 * Reads a JSON array string from SharedPreferences and turns each element into a JunkItem, copying
 * its text fields, its boolean flags and, when present, a list of non-empty path strings. The one
 * static method returns an empty list when the stored text equals the decoded default, and returns
 * whatever was parsed before an error if parsing fails.
 */
package com.syrafen.kopu.sc.clean.juk.scan;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.juk.bean.JunkItem;
import com.syrafen.kopu.sc.clean.man.SonicApplication;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 从 SharedPreferences 读取 JSON 数组并解析为 JunkItem 列表
 */
public final class JunkRuleLoader {

	/**
	 * The preference store is chosen by context type: an Activity goes through the preferences
	 * held by SonicApplication, and a Service opens a private store under a decoded name.
	 */
	public static ArrayList loadWhitelist(Context context) {
		ArrayList items = new ArrayList();

		SharedPreferences sharedPreferences = null;
		
		if ((context instanceof Activity)) {
			sharedPreferences = ((SonicApplication)(((Activity)context).getApplication())).getPreferences();

		} else if ((context instanceof Service)) {
			sharedPreferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		}

		// The fallback value and the value compared on the next line are both decoded constants,
		// so an unset key skips parsing and gives an empty list.
		String json = sharedPreferences.getString(StringDecoder.decode(""), StringDecoder.decode(""));

		if (!(json.equals(StringDecoder.decode("")))) {
			try {
				JSONArray listArray = new JSONArray(json);
				for(int i = 0; i < listArray.length(); ++i) {
					JunkItem item = new JunkItem();
					item.packageName = listArray.getJSONObject(i).optString(StringDecoder.decode(""));

					item.name = listArray.getJSONObject(i).optString(StringDecoder.decode(""));

					item.enabled = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					item.ignored = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					item.disabled = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					item.system = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					item.removable = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					item.selected = listArray.getJSONObject(i).optBoolean(StringDecoder.decode(""));

					// Patches are read only when the key exists; otherwise the item keeps whatever
					// patches value a new JunkItem starts with.
					if (listArray.getJSONObject(i).opt(StringDecoder.decode("")) != null) {
						JSONArray patchArray = (JSONArray)listArray.getJSONObject(i).get(StringDecoder.decode(""));

						ArrayList list = new ArrayList();
						for (int j = 0; j < patchArray.length(); ++j) {
							// Empty or missing entries are dropped, so an array of three strings
							// with one empty gives a list of two.
							if (!(TextUtils.isEmpty(patchArray.optString(j)))) {
								list.add(patchArray.optString(j));
							}
						}
						item.patches = list;
					}
					items.add(item);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return items;
	}

}
