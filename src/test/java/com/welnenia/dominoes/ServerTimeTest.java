package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.screens.MainMenuScreen;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
	/** The time server's clock runs this far ahead of this machine's. */
	static final long AHEAD = 3_600_000L;

	@Test
	public void withNoTimeServerTheGameKeepsAskingAndTakesItsOffsetFromTheFirstAnswer() throws Exception {
		Phone phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen));
		phone.run(1);
		assertEquals("no time server answers yet", -1L, DominoGame.serverTime);
		// the SNTP server of sntp.server (127.0.0.1:10123) comes up
		try (DatagramSocket server = new DatagramSocket(10123, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> answer(server)).start();
			assertTrue("the game asks again and gets the time", phone.runUntil(40, () -> DominoGame.serverTime != -1));
			assertEquals(AHEAD, DominoGame.timeOffset, 1000);
		}
	}

	/** Answers each request with a server-mode reply: its transmit time echoed as originate, our time + AHEAD. */
	static void answer(DatagramSocket server) {
		// Closing the socket after the test makes receive throw SocketException, which ends the
		// loop quietly. Any other failure is rethrown.
		try {
			while (true) {
				byte[] b = new byte[48];
				DatagramPacket request = new DatagramPacket(b, 48);
				server.receive(request);
				// The request's transmit timestamp (bytes 40–47) goes into the originate field
				// (bytes 24–31), which the client compares with what it sent.
				System.arraycopy(b, 40, b, 24, 8);
				b[0] = 0x1C; // version 3, mode 4 (server)
				b[1] = 1; // stratum 1
				long now = System.currentTimeMillis() + AHEAD;
				// Seconds since 1900 go in the high 32 bits and the milliseconds become a 32-bit
				// binary fraction, so 500 ms gives (500 << 32) / 1000 = 0x80000000.
				long ntp = ((now / 1000 + 2_208_988_800L) << 32) | (((now % 1000) << 32) / 1000);
				for (int i = 0; i < 8; i++) {
					b[32 + i] = b[40 + i] = (byte) (ntp >>> (56 - 8 * i));
				}
				server.send(new DatagramPacket(b, 48, request.getSocketAddress()));
			}
		} catch (SocketException closed) {
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
