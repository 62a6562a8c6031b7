/*
 * Drill app type whose quiz challenges score no points; everything else is inherited.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

public class CardDrillAppType extends DrillAppType {
	@Override
	public boolean isQuizChallengeScorePoint() {
		return false;
	}

}
