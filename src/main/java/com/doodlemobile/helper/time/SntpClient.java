package com.doodlemobile.helper.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A small SNTP client (RFC 4330) over UDP. After a successful requestTime, getNtpTime() is the
 * network time at the moment the answer arrived and getNtpTimeReference() is the
 * SystemClock.elapsedRealtime() of that moment, so the current network time is
 * getNtpTime() + SystemClock.elapsedRealtime() - getNtpTimeReference().
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_VERSION = 3;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;

    private static final int STRATUM_OFFSET = 1;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    // Seconds from 1900-01-01 (NTP era 0) to 1970-01-01: 70 years with 17 leap days.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long roundTripTime;

    /**
     * Asks one server for the time. host is "name" or "name:port" (port 123 by default). Returns
     * false when no valid answer arrives within timeout ms; the getters then keep their last values.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            int port = NTP_PORT;
            int colon = host.lastIndexOf(':');
            if (colon > 0 && host.indexOf(':') == colon) {
                port = Integer.parseInt(host.substring(colon + 1).trim());
                host = host.substring(0, colon);
            }
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);

            // LI 0, version 3, mode client.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            byte[] sent = new byte[8];
            System.arraycopy(buffer, TRANSMIT_TIME_OFFSET, sent, 0, 8);

            socket.send(request);

            byte[] answer = new byte[NTP_PACKET_SIZE];
            DatagramPacket response = new DatagramPacket(answer, answer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            if (response.getLength() < NTP_PACKET_SIZE) {
                return false;
            }
            int mode = answer[0] & 0x7;
            int stratum = answer[STRATUM_OFFSET] & 0xff;
            if ((mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) || stratum == 0) {
                return false;
            }
            // The server must echo our transmit time as its originate time.
            for (int i = 0; i < 8; i++) {
                if (answer[ORIGINATE_TIME_OFFSET + i] != sent[i]) {
                    return false;
                }
            }
            long originateTime = readTimeStamp(answer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(answer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(answer, TRANSMIT_TIME_OFFSET);
            if (readRaw(answer, TRANSMIT_TIME_OFFSET) == 0) {
                return false;
            }

            // Round trip minus the time the server held the request; offset per RFC 4330:
            // ((T2 - T1) + (T3 - T4)) / 2.
            long roundTrip = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            roundTripTime = roundTrip;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /** Network time in ms since the epoch, as computed when the last answer arrived. */
    public long getNtpTime() {
        return ntpTime;
    }

    /** SystemClock.elapsedRealtime() when the last answer arrived. */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /** Round trip of the last request in ms, without the server's processing time. */
    public long getRoundTripTime() {
        return roundTripTime;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static long readRaw(byte[] buffer, int offset) {
        return (read32(buffer, offset) << 32) | read32(buffer, offset + 4);
    }

    /** Reads an NTP timestamp (seconds since 1900 and a 32-bit fraction) as ms since 1970. */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) >>> 32);
    }

    /** Writes ms since 1970 as an NTP timestamp. */
    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        long fraction = (milliseconds << 32) / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[offset + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
