/*
 * Robolectric test that reads the three sound volume settings back as enum values. It checks the
 * default each setting falls back to, M for BGM and SE and L for question sounds, when nothing is
 * stored and when the stored string is not one of the list's.
 */
package jp.co.renmeto.quiz_kit.model.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundVolumeTest {

    @Test
    public void listValuesAreReadBackAndOthersGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Nothing has been written to the default preferences yet, so each setting must report its
        // default.
        assertEquals(BGMSoundVolume.M, BGMSoundVolume.currentValue(context));
        assertEquals(SESoundVolume.M, SESoundVolume.currentValue(context));
        assertEquals(QuestionSoundVolume.L, QuestionSoundVolume.currentValue(context));

        // each value the settings list stores comes back as its volume
        for (int i = 0; i < BGMSoundVolume.values().length; i++) {
            // The loop relies on valueStrings() lining up index for index with values(). commit()
            // writes synchronously, so currentValue sees the new string at once.
            preferences.edit().putString(BGMSoundVolume.KEY, BGMSoundVolume.valueStrings()[i]).commit();
            assertEquals(BGMSoundVolume.values()[i], BGMSoundVolume.currentValue(context));
        }

        // "loud" is not in the list and neither is the empty string, so both settings must fall
        // back to the same defaults asserted at the start.
        preferences.edit().putString(SESoundVolume.KEY, "loud").putString(QuestionSoundVolume.KEY, "").commit();
        assertEquals(SESoundVolume.M, SESoundVolume.currentValue(context));
        assertEquals(QuestionSoundVolume.L, QuestionSoundVolume.currentValue(context));
    }
}
