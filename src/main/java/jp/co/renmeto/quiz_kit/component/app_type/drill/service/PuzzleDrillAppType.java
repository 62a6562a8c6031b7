/*
 * Drill app type differing only by defaulting Tegaki recognition level to LOW instead of MIDDLE.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;

public class PuzzleDrillAppType extends DrillAppType {

	@Override
	public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
		return TegakiRecognitionLevel.LOW;
	}

}
