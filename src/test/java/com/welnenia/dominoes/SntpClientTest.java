/*
 * Calls SntpClient.requestTime directly against a one-shot local server that builds
 * ServerTimeTest's reply, and each test may alter the 48 bytes before they are sent. A valid reply
 * must give a time within a second of this clock plus AHEAD. A reply with a changed originate
 * field, or with stratum 0, must make requestTime return false.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.doodlemobile.helper.time.SntpClient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SNTP client under DDServerTime: which answers it takes and the time it gives. */
@RunWith(RobolectricTestRunner.class)
public class SntpClientTest {
	static final long AHEAD = 90_000L;

	/** Runs one request against a server that answers once, as ServerTimeTest's does, changed by {@code change}. */
	static boolean ask(SntpClient client, Consumer<byte[]> change) throws Exception {
		// Port 0 lets the system choose a free port, which getLocalPort then passes to the client.
		try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			Thread answering = new Thread(() -> {
				try {
					byte[] b = new byte[48];
					DatagramPacket request = new DatagramPacket(b, 48);
					server.receive(request);
					System.arraycopy(b, 40, b, 24, 8);
					b[0] = 0x1C;
					b[1] = 1;
					long now = System.currentTimeMillis() + AHEAD;
					long ntp = ((now / 1000 + 2_208_988_800L) << 32) | (((now % 1000) << 32) / 1000);
					for (int i = 0; i < 8; i++) {
						b[32 + i] = b[40 + i] = (byte) (ntp >>> (56 - 8 * i));
					}
					change.accept(b);
					server.send(new DatagramPacket(b, 48, request.getSocketAddress()));
				} catch (Exception closed) {
				}
			});
			answering.start();
			boolean answered = client.requestTime("127.0.0.1:" + server.getLocalPort(), 2000);
			answering.join();
			return answered;
		}
	}

	@Test
	public void aServerAnswerGivesTheServerClock() throws Exception {
		SntpClient client = new SntpClient();
		assertTrue(ask(client, b -> { }));
		// getNtpTime is the server time at the reference instant, so adding the realtime elapsed
		// since getNtpTimeReference gives the current server time.
		long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
		assertEquals(System.currentTimeMillis() + AHEAD, now, 1000);
	}

	@Test
	public void anAnswerToAnotherRequestIsRefused() throws Exception {
		// Byte 31 is the last byte of the echoed originate timestamp, so bumping it makes the
		// reply no longer match the request's transmit time.
		assertFalse(ask(new SntpClient(), b -> b[31]++));
	}

	@Test
	public void anAnswerWithoutStratumIsRefused() throws Exception {
		assertFalse(ask(new SntpClient(), b -> b[1] = 0));
	}
}
