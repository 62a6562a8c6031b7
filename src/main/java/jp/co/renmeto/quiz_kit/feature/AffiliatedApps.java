/*
 * Holds the affiliated apps parsed from a string-array resource in a static array and filters them
 * by study object and top placement. loadAffiliatedApps must run before findAffiliatedApps, whose
 * first step reads the array's length and throws while the array is still null.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;

public class AffiliatedApps {

    /**
     * One shared empty list is returned whenever no apps are configured, so every such caller
     * receives the same instance.
     */
    private static ArrayList<AffiliatedApp> noApps   = new ArrayList<AffiliatedApp>();
    private static AffiliatedApp[] affiliatedApps;

    public static ArrayList<AffiliatedApp> findAffiliatedApps(StudyObject studyObject, boolean isOnTop) {
        ArrayList<AffiliatedApp> actualApps;
        if (affiliatedApps.length == 0) {
            actualApps = noApps;
        } else {
            actualApps = new ArrayList<AffiliatedApp>();

            for (AffiliatedApp aff : affiliatedApps) {
                // Study objects are compared by reference, and the onTop value must match exactly.
                if (aff.studyObject == studyObject && aff.onTop == isOnTop) {
                    actualApps.add(aff);
                }
            }
        }

        return actualApps;
    }

    public static void loadAffiliatedApps(Context context) throws IOException {
        String[] affFeature = context.getResources().getStringArray(R.array.qk_feature_affliated_apps);
        affiliatedApps = new AffiliatedApp[affFeature.length];

        int i = 0;
        for (String s : affFeature) {
            // A malformed entry throws IOException partway through, leaving the later array slots
            // null.
            affiliatedApps[i++] = new AffiliatedApp(s);
        }
    }
}
