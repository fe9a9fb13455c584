/*
 * Turns delimited strings into int and float arrays: "$" separates values within a row, "|"
 * separates rows and also the values of a flat float list. The literal "none" gives an empty
 * array. ParseInt3 builds each row through ParseInt2.
 */
package com.welnenia.dominoes.data;

public class ParseUtil {

	public static int[] ParseInt2(String str) {
		// A null str passes this check and then fails at split.
		if ("none".equals(str)) {
			return new int[0];
		}
		// e.g. "1$2$3" gives {1, 2, 3}; a value that is not an integer throws
		// NumberFormatException.
		String[] temp = str.split("\\$");
		int[] t = new int[temp.length];
		for (int i = 0; i < temp.length; i++) {
			t[i] = Integer.parseInt(temp[i]);
		}
		return t;
	}
	/**
	 * 解析两维的int 数组
	 */
	public static int[][] ParseInt3(String str) {
		if ("none".equals(str)) {
			return new int[0][];
		}
		// e.g. "1$2|3" gives {{1, 2}, {3}}; rows can differ in length.
		String[] temp = str.split("\\|");
		int[][] t = new int[temp.length][];
		for (int i = 0; i < temp.length; i++) {
			t[i] = ParseInt2(temp[i]);
		}
		return t;
	}

	/**
	 * 解析一位float 数组
	 */
	public static float[] ParseFloat2(String str) {
		if ("none".equals(str)) {
			return new float[0];
		}
		// The flat float list splits on "|", not "$"; e.g. "0.5|2" gives {0.5f, 2f}.
		String[] temp = str.split("\\|");
		float[] f = new float[temp.length];
		for (int i = 0; i < temp.length; i++) {
			f[i] = Float.parseFloat(temp[i]);
		}
		return f;
	}
	/**
	 * 解析二位float 数组
	 */
	public static float[][] ParseFloat3(String str) {
		if ("none".equals(str)) {
			return new float[0][];
		}
		// Rows are split on '|' and each row on '$', as in ParseInt3.
		String[] temp = str.split("\\|");
		float[][] f = new float[temp.length][];
		for (int i = 0; i < temp.length; i++) {
			String[] row = temp[i].split("\\$");
			f[i] = new float[row.length];
			for (int j = 0; j < row.length; j++) {
				f[i][j] = Float.parseFloat(row[j]);
			}
		}
		return f;
	}
}
