/*
 * Converts `Serializable` objects to strings and back, using Java object serialization plus a
 * two-letters-per-byte text encoding. A null object serializes to "", and null or "" deserializes
 * to null.
 */
package com.fennelix.srt.share.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Serializer {

	/**
	 * export string to object.
	 */
	public static Object deserialize(String string) throws IOException, ClassNotFoundException {
		if (string == null || string.length() == 0) {
			return null;
		}

		ObjectInputStream objectIn = null;
		try {
			ByteArrayInputStream arrayIn = new ByteArrayInputStream(decodeBytes(string));
			objectIn = new ObjectInputStream(arrayIn);
			return objectIn.readObject();
		} finally {
			// The stream is closed in `finally`, so it is released even when `readObject` throws.
			if (objectIn != null) {
				objectIn.close();
			}
		}
	}

	/**
	 * import object to string.
	 */
	public static String serialize(Serializable object) throws IOException {
		if (object == null) {
			return "";
		}

		ObjectOutputStream objectOut = null;
		try {
			ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
			objectOut = new ObjectOutputStream(arrayOut);
			objectOut.writeObject(object);

			return encodeBytes(arrayOut.toByteArray());
		} finally {
			if (objectOut != null) {
				objectOut.close();
			}
		}
	}

	// each byte becomes two letters 'a'..'p', high nibble first.
	public static String encodeBytes (byte[] bytes) {
		StringBuilder strBuilder = new StringBuilder();

		for (int cnt = 0; cnt < bytes.length; ++cnt) {
			// Masking after the shift cancels sign extension: byte `0xFF` (−1) gives 15 for both
			// nibbles, so "pp". Byte `0x3C` gives "dm".
			strBuilder.append((char) (((bytes[cnt] >> 4) & 0xF) + 'a'));
			strBuilder.append((char) (((bytes[cnt]) & 0xF) + 'a'));
		}
		
		return strBuilder.toString();
	}
	
	public static byte[] decodeBytes (String str) {
		byte[] bytes = new byte[str.length() / 2];

		for (int cnt = 0; cnt < str.length(); cnt += 2) {
			char c = str.charAt(cnt);
			// Rebuilds each byte from the letter pair: "dm" gives (3 << 4) + 12 = 60 = `0x3C`.
			bytes[cnt / 2] = (byte) ((c - 'a') << 4);
			c = str.charAt(cnt + 1);
			bytes[cnt / 2] += (c - 'a');
		}

		return bytes;
	}
}
