// Part of the stand-in for the CocoStudio UI loader (org.freyja.libgdx.cocostudio.ui, a libGDX add-on that no
// registry here serves): only the member GameScreen calls (it drops the result).
package org.freyja.libgdx.cocostudio.ui.util;

public class StringUtil {
	/** The number as text. */
	public static String createNumber (int number) {
		return String.valueOf(number);
	}
}
