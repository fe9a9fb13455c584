/*
 * Holds the loaded Csv and answers design lookups from its _Design collection; Load must run
 * before any getter. Design ids run from 1 to the collection's size.
 */
package com.welnenia.dominoes.data;

import com.welnenia.dominoes.data.Classes.Csv;
import com.welnenia.dominoes.data.Classes.Design;

public class GameDataCsv {
	private static Csv csv;
	public static void Load(Csv _csv) {
		csv = _csv;

	}

	public static Design getDesign(int parma) {
		// When get returns null for parma, design 1 is returned instead.
		if (csv._Design.get(parma) != null) {
			return csv._Design.get(parma);
		} else {
			return csv._Design.get(1);
		}
	}

	public static int getDesignSize() {
		return csv._Design.size();
	}

	public static int getDesignDominoesSize() {
		int num = 0;
		// Counts ids 1 to size inclusive whose type text contains "dominoes"; an id with no entry
		// is counted as design 1.
		for (int i = 1; i <= getDesignSize(); i++) {
			if (getDesign(i).type.contains("dominoes"))
				num++;
		}
		return num;
	}
	public static int getDesignBgSize() {
		int num = 0;
		for (int i = 1; i <= getDesignSize(); i++) {
			if (getDesign(i).type.contains("background"))
				num++;
		}
		return num;
	}
}
