/*
 * Reads and writes advert configuration strings, keyed by path, plus a configuration version, all
 * in one private SharedPreferences file named by ADVERT_CONFIG.
 */
package com.evvenix.advert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.evvenix.base.GameApplicationContext;

import java.util.Iterator;
import java.util.Map;

public class AdvertPerference {
	
	private static final String ADVERT_CONFIG = "advert_config";
	private static final String CONFIG_VERSION = "config_version";
	public static String getAdvertConfig(String path){
		SharedPreferences preferences = GameApplicationContext.mContext.getSharedPreferences(ADVERT_CONFIG, Context.MODE_PRIVATE);
		// Returns null when nothing was ever saved under this path.
		return preferences.getString(path, null);
	}
	
	public static void saveAdertConfig(Map<String, String> configs,String version){
		SharedPreferences prefs = GameApplicationContext.mContext.getSharedPreferences(ADVERT_CONFIG, Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		// An empty or null version leaves the stored version unchanged.
		if (!TextUtils.isEmpty(version)) {
			edit.putString(CONFIG_VERSION, version);
		}
		if(configs != null){
			Iterator<String> iterator = configs.keySet().iterator();
			while(iterator.hasNext()){
				String path = iterator.next();
				// Empty keys are skipped; a null value makes putString remove that path instead of
				// storing it.
				if (!TextUtils.isEmpty(path)) {
					edit.putString(path, configs.get(path));
				}
			}
		}
		// commit writes synchronously, so a following read sees the new values.
		edit.commit();
	}
	
	public static String getConfigVersion(){
		SharedPreferences prefs = GameApplicationContext.mContext.getSharedPreferences(ADVERT_CONFIG, Context.MODE_PRIVATE);
		// Falls back to "0" until a version has been saved.
		return prefs.getString(CONFIG_VERSION, "0");
	}

}
