/*
 * Holds the sound-effect volume setting: four levels from Off (0.0) to L (1.0), each with a label
 * resource, and a default of M. currentValue looks up the saved constant name in the default
 * shared preferences under this class's name and returns M if it is missing or unknown.
 * entryStrings and valueStrings build matching label and value arrays in declaration order.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum SESoundVolume {
	Off 	(0.0f, R.string.qk_settings_sound_off)
	, S 	(0.25f, R.string.qk_settings_sound_s)
	, M 	(0.5f, R.string.qk_settings_sound_m)
	, L 	(1.0f, R.string.qk_settings_sound_l);
	
	static final SESoundVolume
	sDefault = M;
	
	public static String KEY = SESoundVolume.class.getName();

	float mVolume;
	int mNameResID;
	public float getVolume() {
		return mVolume;
	}
	
	SESoundVolume(float volume, int nameResID) {
		mVolume = volume;
		mNameResID = nameResID;
	}
	
	public int getNameResID() {
		return mNameResID;
	}
	
	public static SESoundVolume currentValue(Context context) {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	String valueString = SESoundVolume.sDefault.toString();
    	SESoundVolume value = SESoundVolume.sDefault;
    	try {
    		valueString = preferences.getString(SESoundVolume.KEY, valueString);
    		// An unrecognised saved string throws here, and the catch keeps the default.
    		value = SESoundVolume.valueOf(valueString);
    	} catch(IllegalArgumentException e) {}
    	return value;
	}

	public static String[] entryStrings(Context context) {
		String[] entryValues = new String[SESoundVolume.values().length];
		int index = 0;
		for (SESoundVolume value : SESoundVolume.values()) {
			entryValues[index++] = context.getString(value.getNameResID());
		}
		
		return entryValues;
	}

	public static String[] valueStrings() {
		String[] valueStrings = new String[SESoundVolume.values().length];
		
		int index = 0;
		for (SESoundVolume value : SESoundVolume.values()) {
			valueStrings[index++] = value.toString();
		}
		
		return valueStrings;
	}
}
