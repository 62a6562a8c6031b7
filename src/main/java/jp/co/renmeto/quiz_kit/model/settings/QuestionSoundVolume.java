/*
 * Holds the volume setting for question sounds, with the same four gain levels as the other volume
 * settings but a default of L. currentValue reads the saved constant name from the default shared
 * preferences under this class's name. If no name is saved, or the saved name is not a constant,
 * the default is returned. entryStrings gives localized labels and valueStrings gives constant
 * names, both in declaration order, so the two arrays line up by index.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;

public enum QuestionSoundVolume {
	Off 	(0.0f, R.string.qk_settings_sound_off)
	, S 	(0.25f, R.string.qk_settings_sound_s)
	, M 	(0.5f, R.string.qk_settings_sound_m)
	, L 	(1.0f, R.string.qk_settings_sound_l);
	
	
	static final QuestionSoundVolume
	sDefault = L;
	
	public static String KEY = QuestionSoundVolume.class.getName();

	float mVolume;
	int mNameResID;
	public float getVolume() {
		return mVolume;
	}
	
	QuestionSoundVolume(float volume, int nameResID) {
		mVolume = volume;
		mNameResID = nameResID;
	}
	
	public int getNameResID() {
		return mNameResID;
	}
	
	public static QuestionSoundVolume currentValue(Context context) {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	String valueString = QuestionSoundVolume.sDefault.toString();
    	QuestionSoundVolume value = QuestionSoundVolume.sDefault;
    	try {
    		valueString = preferences.getString(QuestionSoundVolume.KEY, valueString);
    		// For example, a saved "M" gives M. A saved "Medium" throws, the exception is
    		// swallowed, and L is returned.
    		value = QuestionSoundVolume.valueOf(valueString);
    	} catch(IllegalArgumentException e) {}
    	return value;
	}

	public static String[] entryStrings(Context context) {
		String[] entryValues = new String[QuestionSoundVolume.values().length];
		int index = 0;
		for (QuestionSoundVolume value : QuestionSoundVolume.values()) {
			entryValues[index++] = context.getString(value.getNameResID());
		}
		
		return entryValues;
	}

	public static String[] valueStrings() {
		String[] valueStrings = new String[QuestionSoundVolume.values().length];
		
		int index = 0;
		for (QuestionSoundVolume value : QuestionSoundVolume.values()) {
			valueStrings[index++] = value.toString();
		}
		
		return valueStrings;
	}
}
