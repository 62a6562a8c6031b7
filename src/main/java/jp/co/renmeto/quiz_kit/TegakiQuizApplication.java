/*
 * Runs the full base setup first, then initializes TegakiRecognizer with this application.
 */
package jp.co.renmeto.quiz_kit;

import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognizer;

public class TegakiQuizApplication extends BaseQuizApplication{
    @Override public void onCreate() {
        super.onCreate();
        TegakiRecognizer.init(this);
    }
}
