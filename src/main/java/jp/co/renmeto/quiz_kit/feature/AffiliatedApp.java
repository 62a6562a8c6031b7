/*
 * Parses one tab-separated record of "label:value" fields into public fields describing an
 * affiliated app. The StudyObjectID field is resolved through the quiz model, and the drawable is
 * looked up from the part of the ID after its last dot. openApp launches the app when it is
 * installed and otherwise opens its market page.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class AffiliatedApp {

    public String id;
    public String title;
    public int imageResID;
    public boolean onTop;

    public StudyObject studyObject;

    public AffiliatedApp(String string) throws IOException {
        parseFields(string);
        // Example: an ID "a.b.c" looks up the drawable "c"; an ID with no dot gives lastIndexOf
        // -1, so the whole ID is used. A record without an ID field leaves id null and this line
        // throws.
        imageResID = DisplayConfig.drawableId(id.substring(id.lastIndexOf('.')+1));
    }

    private final void parseFields(String string) throws IOException {
        String[] split = string.split("\t");

        // A field not in "label:value" form throws IOException and aborts the constructor.
        for (String s : split) {
            applyField(new FieldData(s));
        }
    }

    private final void applyField(FieldData fieldData) {
        // Labels not listed here are ignored, and a repeated label overwrites the earlier value.
        if (fieldData.label.equals("ID")) {
            id = fieldData.value;
        } else if (fieldData.label.equals("StudyObjectID")) {
            studyObject = QuizAppState.getInstance().getModel().findStudyObjectByID(fieldData.value);
        } else if (fieldData.label.equals("Title")) {
            title = fieldData.value;
        } else if (fieldData.label.equals("IsOnTop")) {
            onTop = Boolean.parseBoolean(fieldData.value);
        }
    }

    public void openApp(Context context, StudyObject st) {
        if ( AppUtils.isInstalled(context, id) ) {
            AppUtils.launchApp(context, id);
        } else {
            AppUtils.openMarket(context, id);
        }

    }

    private static final class FieldData {
        public final String label;
        public final String value;

        private FieldData(String str) throws IOException {
            // The limit of 2 keeps colons inside the value: "Title:a:b" gives label "Title" and
            // value "a:b". Text with no colon, or with an empty label, throws, while an empty
            // value such as "ID:" is accepted. The label is trimmed and the value is not.
            String[] split = str.split(":", 2);
            if (split.length != 2 || split[0] == null || split[0].equals("")) {
                throw new IOException("couldn't get field data. label or field-value missing.");
            }

            label = split[0].trim();
            value = split[1];

        }

    }
}
