/*
 * Mutable counters for a challenge in progress, kept in public fields. Both constructors start at
 * round 1, and clear() zeroes every counter, round included, but leaves life.
 */
package jp.co.renmeto.quiz_kit.model.challenge;

public class ChallengeStatus {
    public int maruCount = 0;
    public int userChoicesCount = 0;
    public long point = 0;
    public int combo = 0;
    public long time = 0;
    public int round = 0;
    public int index = 0;
    public int life = 0;

    public ChallengeStatus() {
        this(0);
    }

    public ChallengeStatus(int life) {
        // clear() sets round to 0, so round has to be assigned after it; clear() also leaves life
        // alone, hence the explicit assignment.
        clear();
        this.life = life;
        round = 1;
    }

    public void clear() {
        maruCount = 0;
        userChoicesCount = 0;
        point = 0;
        combo = 0;
        time = 0;
        round = 0;
        index = 0;
    }
}
