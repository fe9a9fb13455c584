/*
 * Shared numeric constants: two aspect scales, byte codes for board view, orientation, on/off and
 * colour choices, screen ids, level ids and level progress states, the fixed viewport size, and
 * three non-final ints.
 */
package com.welnenia.dominoes.constants;

public class Constant {

	/**
	 * The 9f forces float division, so the result is about 1.78; with two ints, 16 / 9 would give
	 * 1.
	 */
	public static final float SCALE_0 = (16 / 9f);
	public static final float SCALE_1 = 2f;

	public static final byte BOARD_3D = 0;
	public static final byte BOARD_2D = 1;
	/**
	 * Codes overlap between groups (PORTRAIT and BOARD_2D are both 1, LANDSCAPE and ON both 0), so
	 * a byte only has meaning within its own group.
	 */
	public static final byte PORTRAIT = 1;
	public static final byte LANDSCAPE = 0;
	public static final byte ON = 0;
	public static final byte OFF = 1;
	public static final byte BLACK = 1;
	public static final byte WHITE = 0;
	public static final byte ALTERNATELY = 2;

	public static final byte MENUSCREEN = 0;
	public static final byte CHESSSCREEN = 1;

	public static final byte LEVEL_DAILY = 13;

	public static final byte LEVEL_TWO_PLAYERS = 12;

	public static final int DOMINO_OFFSET = 11;

	public static final boolean isShow1 = false;

	public static final int LEVEL_TOTAL = 11;

	public static final int LEVEL_LOCK = 0;

	public static final int LEVEL_UNLOCK = 1;

	public static final int LEVEL_ENTER = 2;

	public static final int LEVEL_FIRST_WIN = 3;

	public static final int LEVEL_WIN = 4;

	public final static int VIEWPORT_WIDTH = 720;
	public final static int VIEWPORT_HEIGHT = 1280;

	/**
	 * Not final, so any code can change these at run time; Hint and UNDO start with the same
	 * value.
	 */
	public static int ABType_Hint = 1;
	public static int ABType_UNDO = 1;
	public static int ABType_Normal = 0;
}
