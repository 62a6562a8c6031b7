package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * Challengeの状態変化時に受け取るコールバック。
 */
public interface ChallengeCallback {
    /**
     * サービスが設定された
     */
    void onServiceSet(ChallengeService service);

    /**
     * チャレンジが設定された
     */
    void setChallenge(Challenge challenge);

    /**
     * 選択
     */
    void onChoiceSelected(ChallengeService service, UserChoice userChoice);
}
