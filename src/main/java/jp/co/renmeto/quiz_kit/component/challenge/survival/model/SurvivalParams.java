/*
 * Holds the fixed life settings for a survival session, along with four presets. SurvivalChallenge
 * starts life at startLife and caps it at maxLife. It compares life with lowLifeLimit for
 * isLifeLow, adds recoveryLife at each round end and comboLifeBonus per combo step. The two tables
 * are indexed by zero-based round, and their last entry is reused after they run out.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

public class SurvivalParams {
	public SurvivalParams(int startLife, int maxLife, int lowLifeLimit, int recoveryLife, int comboLifeBonus,
			int[] maruLifeTable, int[] batsuLifeTable) {
		this.startLife = startLife;
		this.maxLife = maxLife;
		this.lowLifeLimit = lowLifeLimit;
		this.recoveryLife = recoveryLife;
		this.comboLifeBonus = comboLifeBonus;
		this.maruLifeTable = maruLifeTable;
		this.batsuLifeTable = batsuLifeTable;
	}

	/**
	 * Every preset sets comboLifeBonus to 0 and uses a one-entry miss table, so a miss costs the
	 * same in every round.
	 */
	public static final SurvivalParams PRESET_1 = new SurvivalParams(200000, 300000, 60000, 50000, 0, new int[] {
			60000, 40000, 25000, 10000, 20000, 15000, 15000, 15000, 14000 }, new int[] { -61000 });

	public static final SurvivalParams PRESET_2 = new SurvivalParams(200000, 300000, 60000, 50000, 0, new int[] {
			80000, 70000, 45000, 60000, 40000, 40000, 30000, 30000, 30000, 20000, 20000, 20000, 15000 }, new int[] {
			-60000 });

	public static final SurvivalParams PRESET_3 = new SurvivalParams(200000, 400000, 80000, 200000, 0, new int[] {
			100000, 50000, 25000, 12000, 20000, 17000 }, new int[] { -71000 });

	public static final SurvivalParams PRESET_4 = new SurvivalParams(400000, 600000, 120000, 200000, 0, new int[] {
			120000, 80000, 60000, 80000, 60000, 60000, 60000, 53000 }, new int[] { -121000 });

	/**
	 * Both tables must be non-empty, because SurvivalChallenge reads their last element.
	 */
	public final int[] maruLifeTable;
	public final int[] batsuLifeTable;
	public final int comboLifeBonus;
	public final int lowLifeLimit;
	public final int maxLife;
	public final int startLife;
	public final int recoveryLife;
}
