package com.welnenia.dominoes;

import com.welnenia.dominoes.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the game: Robolectric creates AndroidLauncher on the phone stand-in, which then carries out the steps
 * of the system property "steps" and prints the screen after each. Run it with
 * mvn -q test -Dtest=Start -Dsteps='wait 6; tap button_play'
 * Steps, separated by ';': tap NAME, tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS, pause, resume, finish.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Phone.start(AndroidLauncher.class).steps(System.getProperty("steps"));
	}
}
