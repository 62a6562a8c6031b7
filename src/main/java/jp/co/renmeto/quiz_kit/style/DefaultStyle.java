/*
 * Supplies the kit's stock sounds, drawables, layouts and cell renderers for the QuizStyle
 * contract, as an abstract base that subclasses extend to swap parts. The constructor stores the
 * quiz image array and two study-object renderers, which the drill getters hand back unchanged.
 * Every other method returns a fixed resource from the kit's R or builds a new object on each
 * call. The result image is picked by the challenge result level, with a final case that also
 * depends on AppKitHelper. getChallengeBuilderClass passes the name through so that subclasses can
 * rename builders.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.DefaultChallengeResultDialog;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.TextCell;

public abstract class DefaultStyle implements QuizStyle {

    /**
     * Returned by drillChallengeListQuizImageResIDs as the same array reference the constructor
     * received, with no copy made, so a change made through either reference is seen through the
     * other.
     */
    private int[] mDrillChallengeListQuizImageResIDs;
    private CellRenderer<StudyObject> mSubjectCellRenderer;
    private CellRenderer<StudyObject> mQuizCategoryCellRenderer;

    /**
     * Arguments are stored without null checks; a null passed here is simply returned later by the
     * matching drill getter.
     */
    public DefaultStyle(int[] quizImageResIDs, CellRenderer<StudyObject> subjectCellRenderer, CellRenderer<StudyObject> quizCategoryCellRenderer) {
        mDrillChallengeListQuizImageResIDs = quizImageResIDs;
        mSubjectCellRenderer = subjectCellRenderer;
        mQuizCategoryCellRenderer = quizCategoryCellRenderer;
    }

    public int buttonSoundResID() {
        return R.raw.qk_app_button;
    }

    @Override
    public CellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer() {
        return new TextCell<StudyObject>(R.string.qk_more_apps_cell_text, R.drawable.qk_challenge_list_more_apps_developer_cell_background);
    }

    @Override
    public int challengeQuestionSoundResID() {
        return R.raw.qk_challenge_question;
    }

    @Override
    public int challengeResultImageResourceID(Challenge challenge) {
        // Levels 0 to 4 each map to their own drawable; any other value, whether 5, above 5 or
        // negative, reaches the default case, so level 7 gets the same image as level 5.
        switch (challenge.getResult().level) {
            case 0:
                return R.drawable.qk_challenge_result_level_0;
            case 1:
                return R.drawable.qk_challenge_result_level_1;
            case 2:
                return R.drawable.qk_challenge_result_level_2;
            case 3:
                return R.drawable.qk_challenge_result_level_3;
            case 4:
                return R.drawable.qk_challenge_result_level_4;
            default:
                // The top image has two variants, chosen by AppKitHelper.isEnabled() at the moment
                // of the call.
                return ((AppKitHelper.isEnabled()) ? R.drawable.qk_challenge_result_level_5 : R.drawable.qk_challenge_result_level_5_2);
        }
    }

    @Override
    public ResultViewBuilder.ActivityListener challengeResultInterstitialPromoter() {
        // Each call makes a new listener; when it is attached to a ChallengeActivity it creates
        // the result dialog and shows it through that activity's fragment manager under the tag
        // resultInterstitial.
        return new ResultViewBuilder.ActivityListener() {
            @Override
            public void attach(ChallengeActivity activity) {
                DefaultChallengeResultDialog resultDialog = DefaultChallengeResultDialog.create(activity);
                resultDialog.show(activity.getFragmentManager(), "resultInterstitial");
            }
        };
    }

    @Override
    public int drillAffliatedAppQuizCategoryLayoutResID() {
        return R.layout.qk_style_image_text_study_object_cell;
    }

    @Override
    public int drillAffliatedAppSubjectLayoutResID() {
        // Subject cells and quiz category cells for affiliated apps share the same image-and-text
        // layout.
        return R.layout.qk_style_image_text_study_object_cell;
    }

    @Override
    public CellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer() {
        return new TextCell<Quiz>(R.string.qk_more_apps_cell_text, R.drawable.qk_challenge_list_more_apps_developer_cell_background);
    }

    @Override
    public int[] drillChallengeListQuizImageResIDs() {
        return mDrillChallengeListQuizImageResIDs;
    }

    @Override
    public CellRenderer<StudyObject> drillQuizCategoryCellViewRenderer() {
        return mQuizCategoryCellRenderer;
    }

    @Override
    public CellRenderer<StudyObject> drillSubjectCellViewRenderer() {
        return mSubjectCellRenderer;
    }

    @Override
    public int drillSubjectLayoutResID() {
        return R.layout.qk_study;
    }

    @Override
    public String getChallengeBuilderClass(String name) {
        // Returns the name unchanged; subclasses override this to map one builder name to another.
        return name;
    }

    @Override
    public boolean isKanjiStyle() {
        return false;
    }

    @Override
    public int[] requiredSoundResIDs() {
        // A new array is built on each call, so a caller may alter it without affecting later
        // calls.
        return new int[]{
                R.raw.qk_app_button,
                R.raw.qk_card_challenge_okng_button_input,
                R.raw.qk_challenge_question_answer_batsu,
                R.raw.qk_challenge_question_answer_maru,
                R.raw.qk_challenge_question,
                R.raw.qk_challenge_result_level_0,
                R.raw.qk_challenge_result_level_1,
                R.raw.qk_challenge_result_level_2,
                R.raw.qk_challenge_result_level_3,
                R.raw.qk_challenge_result_level_4,
                R.raw.qk_challenge_result_level_5,
                R.raw.qk_challenge_user_io_button_cancel,
                R.raw.qk_challenge_user_io_button_input_result_batsu,
                R.raw.qk_challenge_user_io_button_input,
                R.raw.qk_challenge_tick,
                R.raw.qk_challenge_delete,
                R.raw.qk_challenge_input,
                R.raw.qk_challenge_result_image_move,
                R.raw.qk_challenge_question_user_input_answer_maru
        };
    }

    @Override
    public int selectQuizResID() {
        return R.raw.qk_app_button;
    }

    @Override
    public int selectStudyObjectResID() {
        return R.raw.qk_app_button;
    }
}
