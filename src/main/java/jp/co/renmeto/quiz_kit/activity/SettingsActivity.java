package jp.co.renmeto.quiz_kit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.QuizDialogs;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.QuestionSound;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity extends PreferenceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replacing android.R.id.content puts the fragment in the activity's root content area, so the
    // activity needs no layout of its own.
    getFragmentManager().beginTransaction()
      .replace(android.R.id.content, new SettingsFragment())
      .commit();
  }

  @SuppressLint("NewApi")
  public static class SettingsFragment extends PreferenceFragment {

    /**
     * Reset in every onResume and exposed through getFlag.
     */
    private SyncFlag flag = new SyncFlag();

    public SyncFlag getFlag() {
      return flag;
    }
    
    /**
     * Created together with the fragment, so it is bound to that thread's looper; here it only
     * schedules stopBgmRunnable.
     */
    Handler handler = new Handler();

    /**
     * Stops the BGM that a BGM volume change starts as a sample.
     */
    Runnable stopBgmRunnable = new Runnable() {
      @Override
      public void run() {
        GR.getInstance().stopStudyBGM(getActivity());
      }
    };

    /**
     * Registered in onResume and removed in onPause, so it reacts only while the fragment is in
     * the foreground. Each branch handles one setting key: it rereads the stored value through
     * that type's currentValue and shows the level's name as the summary. Any key not listed is
     * ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference(key) looks the entry up by the same key string that was written, so the
        // entry must have been created under that key.
        if (key.equals(TegakiRecognitionLevel.KEY)) {
          findPreference(key).setSummary(
            TegakiRecognitionLevel.currentValue(getActivity()).getResID());
        }
        else if (key.equals(TegakiRecognitionLatency.KEY)) {
          findPreference(key).setSummary(
            TegakiRecognitionLatency.currentValue(getActivity()).getName(getActivity()));
        }
        else if (key.equals(BGMSoundVolume.KEY)) {
          findPreference(key).setSummary(
            BGMSoundVolume.currentValue(getActivity()).getNameResID());
          // Applies the new level, then stops and restarts the BGM so the user hears the new
          // volume.
          GR.getInstance().updateVolume(getActivity());
          GR.getInstance().stopStudyBGM(getActivity());
          GR.getInstance().playStudyBGM(getActivity());
          // play the BGM as a sample and stop it again after a short while
          handler.removeCallbacks(stopBgmRunnable);
          handler.postDelayed(stopBgmRunnable, 3000);
        }
        else if (key.equals(SESoundVolume.KEY)) {
          findPreference(key).setSummary(
            SESoundVolume.currentValue(getActivity()).getNameResID());
          // Only the sound-effect player's volume is updated before one short effect plays as a
          // sample.
          GR.getInstance().getOGGSoundPlayer().updateVolume(getActivity());
          GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_question_answer_maru);
        }
        else if (key.equals(QuestionSoundVolume.KEY)) {
          findPreference(key).setSummary(
            QuestionSoundVolume.currentValue(getActivity()).getNameResID());
          // The volume update is called before the sample clip plays so that the clip uses the new
          // level.
          GR.getInstance().updateVolume(getActivity());
          GR.getInstance().play(getActivity(), 
            R.raw.qk_sample_sound);
        }
      }
    };

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The root screen is set on the fragment before any category is added, so each category is
      // attached to a preference manager when its entries are added.
      PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());
      setPreferenceScreen(root);

      addEtcCategory(root);
      addSoundVolumeCategory(root);

      // The same boolean resource also decides whether addCopyrightCategory lists the stroke font
      // notice.
      if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
        addTegakiCategory(root);
      }

      // The app type decides whether there is a reset section; a null return means none is added.
      PreferenceCategory resetSettings = QuizAppState.getInstance().getApplicationInformation().getAppType().createResetSettings(this, root);
      if (resetSettings != null) {
        root.addPreference(resetSettings);
      }

      addCopyrightCategory(root);

      setPreferenceScreen(root);
    }

    private void addEtcCategory(PreferenceScreen root) {

      // The category is added to root before its children, because adding entries to a group that
      // is not yet attached to a preference manager fails.
      PreferenceCategory category = new PreferenceCategory(root.getContext());
      category.setTitle(R.string.qk_settings_etc);
      root.addPreference(category);
      
      PreferenceScreen closeScreen = getPreferenceManager().createPreferenceScreen(root.getContext());
      closeScreen.setTitle(R.string.qk_settings_close);
      // Finishes the host activity. Returning true from this and the other click listeners marks
      // the click as handled.
      closeScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          getActivity().finish();
          return true;
        }
      });
      category.addPreference(closeScreen);

      PreferenceScreen versionScreen = getPreferenceManager().createPreferenceScreen(root.getContext());
      versionScreen.setTitle(R.string.qk_version_information);
      versionScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          QuizDialogs.showVersionDialog(getActivity());
          return true;
        }
      });
      category.addPreference(versionScreen);

      // Up to three privacy policy entries can appear: this one when the boolean resource is true,
      // plus the text and HTML entries added below, each shown only when its title string is
      // non-empty.
      boolean hasPrivacyPolicy = getResources().getBoolean(R.bool.qk_settings_privacy_policty);
      if (hasPrivacyPolicy) {
        PreferenceScreen policyScreen = getPreferenceManager().createPreferenceScreen(root.getContext());
        policyScreen.setTitle(R.string.qk_privacy_policy);
        policyScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            QuizDialogs.showPrivacyPolicyDialog(getActivity());
            return true;
          }
        });
        category.addPreference(policyScreen);
      }

      addPrivacyPolicy(category);

      addPrivacyPolicyHtml(category);
    }

    /**
     * Adds the entry only when the title resource passes AppKitHelper.isNotEmpty. A click opens
     * TextActivity with the title and text strings, under the extra keys that TextActivity reads.
     */
    private void addPrivacyPolicy(PreferenceCategory category) {
      String title = getString(R.string.qk_settings_privacy_policy_title);
      if (AppKitHelper.isNotEmpty(title)) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(category.getContext());
        screen.setTitle(title);
        screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(getActivity(), TextActivity.class);
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", getString(R.string.qk_settings_privacy_policy_title));
            intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", getString(R.string.qk_settings_privacy_policy_text));
            startActivity(intent);
            return true;
          }
        });
        category.addPreference(screen);
      }
    }

    /**
     * Follows the pattern of addPrivacyPolicy, but a click opens HTMLActivity with a title and a
     * URL, both read from string resources.
     */
    private void addPrivacyPolicyHtml(PreferenceCategory category) {
      String title = getString(R.string.qk_settings_privacy_policy_html_title);
      if (AppKitHelper.isNotEmpty(title)) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(category.getContext());
        screen.setTitle(title);
        screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(getActivity(), HTMLActivity.class);
            intent.putExtra("jp.co.renmeto.quiz_kit.title_name", getString(R.string.qk_settings_privacy_policy_html_title));
            intent.putExtra("jp.co.renmeto.quiz_kit.url", getString(R.string.qk_settings_privacy_policy_html_url));
            startActivity(intent);
            return true;
          }
        });
        category.addPreference(screen);
      }
    }

    /**
     * The BGM and sound-effect lists are always added. The question sound list is added only when
     * QuestionSound.checkQuestionSound() returns true.
     */
    private void addSoundVolumeCategory(PreferenceScreen root) {
      PreferenceCategory category = new PreferenceCategory(root.getContext());
      category.setTitle(R.string.qk_settings_sound_volume);
      root.addPreference(category);

      ListPreference bgm = createBgmPreference(root.getContext());
      category.addPreference(bgm);

      ListPreference se = createSePreference(root.getContext());
      category.addPreference(se);

      if (QuestionSound.checkQuestionSound()) {
        ListPreference questionSound = createQuestionPreference(root.getContext());
        category.addPreference(questionSound);
      }
    }

    /**
     * Each volume list is keyed by its volume class's qualified name. Its summary and default both
     * come from the level currently stored, so an unset key still shows that level as selected.
     * ListPreference pairs entries with entry values by index, so entryStrings and valueStrings
     * must have the same length and order.
     */
    private ListPreference createQuestionPreference(Context context) {
      ListPreference questionSound = new ListPreference(context);
      questionSound.setKey(QuestionSoundVolume.class.getName());
      questionSound.setTitle(R.string.qk_settings_sound_question);
      questionSound.setSummary(QuestionSoundVolume.currentValue(context).getNameResID());
      questionSound.setDefaultValue(QuestionSoundVolume.currentValue(context).toString());
      questionSound.setEntries(QuestionSoundVolume.entryStrings(context));
      questionSound.setEntryValues(QuestionSoundVolume.valueStrings());
      return questionSound;
    }

    private ListPreference createSePreference(Context context) {
      ListPreference se = new ListPreference(context);
      se.setKey(SESoundVolume.class.getName());
      se.setTitle(R.string.qk_settings_sound_se);
      se.setSummary(SESoundVolume.currentValue(context).getNameResID());
      se.setDefaultValue(SESoundVolume.currentValue(context).toString());
      se.setEntries(SESoundVolume.entryStrings(context));
      se.setEntryValues(SESoundVolume.valueStrings());
      return se;
    }

    private ListPreference createBgmPreference(Context context) {
      ListPreference bgm = new ListPreference(context);
      bgm.setKey(BGMSoundVolume.class.getName());
      bgm.setTitle(R.string.qk_settings_sound_bgm);
      bgm.setSummary(BGMSoundVolume.currentValue(context).getNameResID());
      bgm.setDefaultValue(BGMSoundVolume.currentValue(context).toString());
      bgm.setEntries(BGMSoundVolume.entryStrings(context));
      bgm.setEntryValues(BGMSoundVolume.valueStrings());
      return bgm;
    }

    /**
     * The level list is keyed by the class name and the latency list by
     * TegakiRecognitionLatency.KEY. Both are fully configured before they join the category.
     */
    private void addTegakiCategory(PreferenceScreen root) {
      PreferenceCategory category = new PreferenceCategory(root.getContext());
      category.setTitle(R.string.qk_settings_tegaki_recognition);
      root.addPreference(category);

      ListPreference recognitionLevel = new ListPreference(root.getContext());
      recognitionLevel.setKey(TegakiRecognitionLevel.class.getName());

      recognitionLevel.setTitle(R.string.qk_settings_tegaki_recognition_level);
      recognitionLevel.setSummary(
        TegakiRecognitionLevel.currentValue(root.getContext()).getResID());
      recognitionLevel.setDefaultValue(TegakiRecognitionLevel.currentValue(root.getContext()).toString());
      recognitionLevel.setEntries(TegakiRecognitionLevel.entryStrings(root.getContext()));
      recognitionLevel.setEntryValues(TegakiRecognitionLevel.valueStrings());

      ListPreference recognitionLatency = new ListPreference(root.getContext());
      recognitionLatency.setKey(TegakiRecognitionLatency.KEY);

      recognitionLatency.setTitle(R.string.qk_settings_tegaki_recognition_latency);
      // The default latency comes from the app type and applies when nothing is stored; the
      // summary still shows the stored value through currentValue.
      recognitionLatency.setDefaultValue(QuizAppState.getInstance().getApplicationInformation().getAppType().getDefaultTegakiLatency().toString());
      recognitionLatency.setSummary(
        TegakiRecognitionLatency.currentValue(root.getContext()).getName(root.getContext()));
      recognitionLatency.setEntries(TegakiRecognitionLatency.entryStrings(root.getContext()));
      recognitionLatency.setEntryValues(TegakiRecognitionLatency.valueStrings());

      category.addPreference(recognitionLevel);
      category.addPreference(recognitionLatency);
    }

    private void addCopyrightCategory(PreferenceScreen root) {
      PreferenceCategory category = new PreferenceCategory(root.getContext());
      category.setTitle(R.string.qk_settings_copyright);
      root.addPreference(category);
      
      PreferenceScreen license = createApacheLicenseScreen(category);
      category.addPreference(license);

      PreferenceScreen sound = createTextScreen(R.string.qk_settings_sound_copyright, R.string.qk_settings_sound_copyright_text);
      category.addPreference(sound);

      if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
        PreferenceScreen font = createTextScreen(R.string.qk_settings_kanji_stroke_font_copyright, R.string.qk_settings_kanji_stroke_font_copyright_text);
        category.addPreference(font);
      }
    }

    /**
     * A click shows a confirmation dialog with the license text. Only the positive button opens
     * ProgressHTMLActivity with a fixed address for the license; the negative button, which has a
     * null listener, just closes the dialog.
     */
    private PreferenceScreen createApacheLicenseScreen(PreferenceCategory category) {
      PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(category.getContext());
      screen.setTitle(R.string.qk_settings_apache_license);
      screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          new AlertDialog.Builder(getActivity())
            .setTitle(R.string.qk_settings_apache_license)
            .setMessage(getActivity().getString(R.string.qk_settings_apache_license_text))
            .setPositiveButton(getActivity().getString(R.string.qk_yes), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(getActivity(), ProgressHTMLActivity.class);
                intent.putExtra("jp.co.renmeto.quiz_kit.title_name", getString(R.string.qk_settings_apache_license));
                intent.putExtra("jp.co.renmeto.quiz_kit.url", "https://www.apache.org/licenses/LICENSE-2.0.txt");
                startActivity(intent);
              }
            })
            .setNegativeButton(getActivity().getString(R.string.qk_no), null)
            .show();
          return true;
        }
      });
      return screen;
    }

    /**
     * The resource ids are final so the click listener can capture them. The strings are resolved
     * through the activity at click time, not when the entry is built.
     */
    private PreferenceScreen createTextScreen(final int titleResId, final int textResId) {
      PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
      screen.setTitle(titleResId);
      screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          Intent intent = new Intent(getActivity(), TextActivity.class);
          intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", getActivity().getString(titleResId));
          intent.putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", getActivity().getString(textResId));
          startActivity(intent);
          return true;
        }
      });
      return screen;
    }

    /**
     * Matches the registration in onResume: once the fragment leaves the foreground, changes no
     * longer update summaries or play samples.
     */
    @Override
    public void onPause() {
      super.onPause();
      getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onResume() {
      super.onResume();
      // The listener is registered again on every return to the foreground, and the flag is reset.
      getPreferenceScreen().getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(preferenceListener);
      
      getFlag().reset();
    }
  }
}
