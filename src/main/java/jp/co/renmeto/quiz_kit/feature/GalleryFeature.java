/*
 * Keeps static gallery state set by init, which reads the gallery-enabled resource flag and, only
 * when it is true, picks the gallery category. The getters return whatever init last stored, so
 * init must run first.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;

public class GalleryFeature {
    private static boolean galleryEnabled;
    private static QuizCategory galleryCategory;

    /**
     * ギャラリーに割り当てるカテゴリを割り出す。
     * ギャラリーカテゴリを持つ科目がひとつだけの場合は、その先頭のカテゴリを返す。
     * ひとつもない場合、または複数の科目が持つ場合はnullを返す。
     */
    private static QuizCategory findGalleryCategory(List<Subject> subjects) {
        // The subjects come from the QuizAppState model rather than the list argument. Example:
        // subjects with categories [], [c1, c2], [] give c1; [c1] and [c2] give null because a
        // second subject has gallery categories.
        QuizCategory retVal = null;
        List<QuizCategory> list = Collections.emptyList();
        for (Subject subject : QuizAppState.getInstance().getModel().getSubjects()) {
            if (list.isEmpty()) {
                list = subject.getGalleryQuizCategories();
            } else {

                if (subject.getGalleryQuizCategories().isEmpty() == false) {
                    return null;
                }
            }
        }

        if (list.isEmpty() == false) {
            retVal = list.get(0);
        }

        return retVal;
    }

    public static void init(Context context, List<Subject> subjects) {
        galleryEnabled = context.getResources().getBoolean(R.bool.qk_gallery_enabled);
        if (galleryEnabled) {
            // When the gallery is disabled, galleryCategory keeps its earlier value, which is null
            // if it was never set.
            galleryCategory = findGalleryCategory(subjects);
        }
    }

    public static boolean isGalleryEnabled() {
        return galleryEnabled;
    }

    public static QuizCategory getGalleryCategory() {
        return galleryCategory;
    }

    public static boolean hasGalleryCategory() {
        return galleryCategory != null;
    }

}
