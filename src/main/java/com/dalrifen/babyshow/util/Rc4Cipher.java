/*
 * Symmetric stream-cipher helpers: rc4Core runs the RC4 key schedule over the bytes of cipherKey
 * and XORs the input with the resulting keystream, so applying it twice restores the data.
 * encryptString turns a UTF-8 string into lowercase hex of the transformed bytes, and
 * decryptString reverses that path through hexToBytes, the same transform and UTF-8 decoding. Each
 * call rebuilds the state from the key, so the keystream restarts every time, which lets the two
 * string methods round-trip.
 */
package com.dalrifen.babyshow.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Rc4Cipher {

	public static String cipherKey = "o5kfylpyvIb-Mcpo9fji";

	/**
	 * Converts a hex string to a byte array.
	 */
	public static byte[] hexToBytes(String s) {
		byte[] ret = null;
		if (s != null && s.length() > 0) {
			// Each pair of hex digits becomes one byte and an odd trailing digit is ignored, so
			// "0a1" gives the single byte 0x0a; any unparsable pair makes the whole result null.
			int len = s.length() / 2;
			ret = new byte[len];
			for (int i = 0; i < len; ++i) {
				int hipos = 2 * i;
				int lopos = hipos + 2;
				try {
					int hi = Integer.parseInt(s.substring(hipos, lopos), 16) & 0xFF;
					ret[i] = (byte) hi;
				} catch (NumberFormatException t) {
					return null;
				}
			}
		}
		return ret;
	}

	public static byte[] rc4Core(byte[] data) {
		byte[] expandedKeyState = new byte[256];
		byte[] s = new byte[256];
		// The key bytes come from the platform default charset.
		byte[] key = cipherKey.getBytes();
		int keyLength = key.length;

		for (int i = 0; i < 256; i++) {
			s[i] = (byte) i;
			expandedKeyState[i] = key[i % keyLength];
		}

		// Permute s based on the expanded key
		int j = 0;
		for (int i = 0; i < 256; i++) {
			// The array holds signed bytes, but the mask keeps each index in 0..255: j = 3 plus
			// s[i] = -1 (0xFF) gives 2, the same as (3 + 255) mod 256.
			j = (j + s[i] + expandedKeyState[i]) & 0xFF;

			// do swap(s, i, j);
			byte temp = s[j];
			s[j] = s[i];
			s[i] = temp;
		}

		// Now XOR the input with the produced stream
		byte[] dataOut = new byte[data.length];
		j = 0;
		int i = 0;
		for (int k = 0; k < data.length; k++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;

			// do swap(s, i, j);
			byte temp = s[j];
			s[j] = s[i];
			s[i] = temp;

			dataOut[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xFF]);
		}

		return dataOut;
	}

	public static String encryptString(String str) {
		if (!TextUtils.isEmpty(str)) {
			try {
				byte[] bs = str.getBytes("utf-8");
				if (bs != null) {
					bs = rc4Core(bs);

					return bs != null ? bytesToHex(bs) : null;
				} else {
					return null;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static byte[] rc4Transform(byte[] data) {
		return rc4Core(data);
	}

	public static String decryptString(String hexStr) {
		if (!TextUtils.isEmpty(hexStr)) {
			try {
				byte[] bs = hexToBytes(hexStr);
				if (bs != null) {
					bs = rc4Transform(bs);

					return bs != null ? new String(bs, "utf-8") : null;
				} else {
					return null;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static String bytesToHex(byte[] input) {
		StringBuilder ret = new StringBuilder();

		if (input != null && input.length > 0) {
			for (byte b : input) {
				// Masking with 0xFF stops sign extension, so byte -1 gives "ff"; single digits get
				// a leading 0, so 0x05 gives "05".
				String temp = Integer.toHexString(b & 0xFF);
				if (temp.length() < 2) {
					ret.append(0);
				}
				ret.append(temp);
			}
		}

		return ret.toString();
	}

}
