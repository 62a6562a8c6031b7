/*
 * Holds the background-music volume setting. It has four levels, each pairing a gain from 0.0 to
 * 1.0 with a label string resource. currentValue reads the stored constant name from the default
 * shared preferences under KEY and falls back to M. entryStrings and valueStrings build parallel
 * label and name arrays in declaration order, so index i of one matches index i of the other.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum BGMSoundVolume {
	Off 	(0.0f, R.string.qk_settings_sound_off)
	, S 	(0.25f, R.string.qk_settings_sound_s)
	, M 	(0.5f, R.string.qk_settings_sound_m)
	, L 	(1.0f, R.string.qk_settings_sound_l);
	
	static final BGMSoundVolume
	sDefault = M;
	
	/**
	 * The fully qualified class name, which keeps this key apart from the keys of the other volume
	 * settings.
	 */
	public static String KEY = BGMSoundVolume.class.getName();

	float mVolume;
	int mNameResID;
	public float getVolume() {
		return mVolume;
	}
	
	public boolean isVolumeOn() {
		// The 0.2 threshold makes Off the only level that counts as off.
		return mVolume >= 0.2f;
	}
	
	BGMSoundVolume(float volume, int nameResID) {
		mVolume = volume;
		mNameResID = nameResID;
	}

	public int getNameResID() {
		return mNameResID;
	}
	
	public static BGMSoundVolume currentValue(Context context) {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	String valueString = BGMSoundVolume.sDefault.toString();
    	BGMSoundVolume value = BGMSoundVolume.sDefault;
    	try {
    		valueString = preferences.getString(BGMSoundVolume.KEY, valueString);
    		// A stored name that is not a constant makes valueOf throw IllegalArgumentException.
    		// The empty catch then leaves value at the default M.
    		value = BGMSoundVolume.valueOf(valueString);
    	} catch(IllegalArgumentException e) {}
    	return value;
	}
	
	public static String[] entryStrings(Context context) {
		String[] entryValues = new String[BGMSoundVolume.values().length];
		int index = 0;
		for (BGMSoundVolume value : BGMSoundVolume.values()) {
			entryValues[index++] = context.getString(value.getNameResID());
		}
		
		return entryValues;
	}

	public static String[] valueStrings() {
		String[] valueStrings = new String[BGMSoundVolume.values().length];
		
		int index = 0;
		for (BGMSoundVolume value : BGMSoundVolume.values()) {
			valueStrings[index++] = value.toString();
		}
		
		return valueStrings;
	}
}
