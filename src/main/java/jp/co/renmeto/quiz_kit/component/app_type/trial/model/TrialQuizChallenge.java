/*
 * A quiz challenge for trial apps whose award is judged per subject rather than per quiz. The
 * award counts as acquired once the subject that owns this quiz's category is finished, and the
 * certificate describes that subject. Results go through a TrialChallengeService bound to this
 * challenge.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model;

import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialChallengeService;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class TrialQuizChallenge extends QuizChallenge {

    public TrialQuizChallenge(Quiz quiz) {
        super(quiz);
    }

    @Override
    public ChallengeService buildChallengeService() {
        return new TrialChallengeService(this);
    }

    @Override
    public boolean isAwardAcquired() {
        return this.getQuizCategory().getSubject().isFinished();
    }

    @Override
    public AwardCertificate getAwardCertificate() {
        return new TrialSubjectAwardCertificate(this.getQuizCategory().getSubject());
    }
}
