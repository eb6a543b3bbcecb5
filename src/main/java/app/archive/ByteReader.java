/*
 * Decodes little-endian numbers, either read from an InputStream or taken from a byte array.
 * readShort and readInt first fill a fixed scratch buffer through readFully and then decode it
 * with toShort or toInt, while readLong copies from the caller's array into longBuffer. The
 * scratch buffers belong to the instance and each call overwrites them, so one instance must not
 * be shared by concurrent readers.
 */
package app.archive;

import app.ads.AdManager;
import app.exception.ReadException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ByteReader {
	public final byte[] shortBuffer = new byte[2];
	public final byte[] intBuffer = new byte[4];
	public final byte[] longBuffer = new byte[8];

	public int readInt(InputStream is) throws IOException {
		readFully(is, intBuffer, intBuffer.length);
		return toInt(intBuffer, 0);
	}

	/**
	 * Byte 0 is the low byte. For example, {0x34, 0x12} gives 0x1234 (4660), and the result is
	 * never negative.
	 */
	public int toShort(byte[] bytes, int startIndex) {
		return (bytes[startIndex] & 0xff) | (bytes[startIndex + 1] & 0xff) << 8;
	}

	public int readShort(InputStream is) throws IOException {
		readFully(is, shortBuffer, shortBuffer.length);
		return toShort(shortBuffer, 0);
	}

	public long readLong(byte[] bytes, int startIndex) {
		// With fewer than 8 bytes left, the buffer is zeroed so its upper bytes are not left over
		// from an earlier call. With 3 bytes left, bytes 3 to 7 become zero.
		if (bytes.length - startIndex < 8) {
			Arrays.fill(longBuffer, (byte) 0); // clear junk data
		}

		System.arraycopy(bytes, startIndex, longBuffer, 0, ((bytes.length - startIndex < 8) ? (bytes.length - startIndex) : 8));

		long value = 0;
		// The loop walks down from index 7, so longBuffer[0] ends up as the least significant
		// byte.
		for (int i = 7; i >= 0; i--) {
			value = (value << 8) | (longBuffer[i] & 0xFF);
		}
		return value;
	}

	public final void readFully(InputStream is, byte[] buffer, int length) throws IOException {
		// A reported count other than exactly length becomes a ReadException.
		if (AdManager.readFullyRange(is, buffer, 0, length) != length) {
			throw new ReadException("Could not fill buffer");
		}
	}

	/**
	 * Byte 3 is shifted into the top 8 bits, so a high byte of 0x80 or more gives a negative int.
	 */
	public int toInt(byte[] bytes, int startIndex) {
		return (bytes[startIndex] & 0xff)
				| (bytes[startIndex + 1] & 0xff) << 8
				| (bytes[startIndex + 2] & 0xff) << 16
				| (bytes[startIndex + 3] & 0xff) << 24;
	}
}
