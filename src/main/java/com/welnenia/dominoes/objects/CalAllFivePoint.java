/*
 * Rounds a score to a multiple of five.
 */
package com.welnenia.dominoes.objects;

public class CalAllFivePoint {

	// 获取5的倍数的分数，保证四舍五入
	public int getallfiveScore(int num) {
		int modNum = num % 5;
		int score = num / 5;
		// For non-negative num, 13 gives 15 and 12 gives 10; negative values move toward zero
		// because Java's % keeps the sign.
		if (modNum >= 3) {
			return (score + 1) * 5;
		}
		return score * 5;
	}
}
