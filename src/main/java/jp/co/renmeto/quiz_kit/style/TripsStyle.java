/*
 * Customizes DefaultStyle with resources from the Trips module's own R: seven default quiz images,
 * one row layout for both subject and category cells, a two-way result image and a builder rename.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.action.LayoutCellRenderer;
import jp.co.renmeto.quiz_kit.style.trips.R;

public class TripsStyle extends DefaultStyle {

    public TripsStyle() {
        this(new int[]{
                R.drawable.quiz_1,
                R.drawable.quiz_2,
                R.drawable.quiz_3,
                R.drawable.quiz_4,
                R.drawable.quiz_5,
                R.drawable.quiz_6,
                R.drawable.quiz_7,
        });
    }

    public TripsStyle(int[] quizImageResIDs) {
        super(quizImageResIDs,
                new LayoutCellRenderer(R.layout.qk_trips_study_object_row),
                new LayoutCellRenderer(R.layout.qk_trips_study_object_row));
    }

    @Override
    public int challengeResultImageResourceID(Challenge challenge) {
        // There are only two images: level 4 and above gets the level 5 drawable, and anything
        // lower, such as 3, gets the level 0 one.
        if (challenge.getResult().level >= 4) {
            return R.drawable.qk_trips_challenge_result_level_5;
        } else {
            return R.drawable.qk_trips_challenge_result_level_0;
        }
    }

    @Override
    public String getChallengeBuilderClass(String name) {
        // Maps KanjiYomi to ButtonKanjiYomi; a null name throws NullPointerException here.
        if (name.equals("KanjiYomi")) {
            return "ButtonKanjiYomi";
        } else {
            return name;
        }
    }
}
