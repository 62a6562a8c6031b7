/*
 * Plain mutable holder for a challenge outcome. Its public fields start at zero, false or null and
 * are filled in by the code that computes the result, with no checks or derived values.
 */
package jp.co.renmeto.quiz_kit.model.challenge;

import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;

public class ChallengeResult {
    public int level = 0; // challenge level
    public long score = 0; // your points
    public int maruCount = 0; // your correct answer count
    public long minScore = 0;
    public long maxScore = 0;
    public AwardCertificate awardCertificate = null;
    public boolean isClear = false;
    public long recordTime = 0;
    public boolean isNewRecordTime = false;
    public int newRankingIndex = 0;
    public boolean statusChanged = false;
}
