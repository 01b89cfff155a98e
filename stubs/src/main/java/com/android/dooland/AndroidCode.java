package com.android.dooland;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's native file binding (a JNI library that can't be had), written from
 * its callers: a served file comes locked with the publisher key (gs), the download re-keys it to
 * a key derived from the device id (os, optp), and the reader toggles it open and shut in place
 * with that key (op). The lock is a keystream made from the key, so a file bound to one device
 * does not read back under another's.
 */
public final class AndroidCode {
	private static final String PUBLISHER_KEY = "publisher";
	private static final AndroidCode INSTANCE = new AndroidCode();

	private AndroidCode() {
	}

	public static AndroidCode getInstance() {
		return INSTANCE;
	}

	/** The per-device key derived from a device id. */
	public String os(String deviceId) {
		return toHex(digest(("device:" + deviceId).getBytes(StandardCharsets.UTF_8)));
	}

	/** The publisher key that served files come locked with. */
	public String gs() {
		return PUBLISHER_KEY;
	}

	/** Toggles the file in place with the key's keystream; twice restores it. */
	public String op(String path, String key) {
		return transform(path, key, null);
	}

	/** Re-keys the file in place: unlocks it with fromKey and locks it with toKey. */
	public String optp(String path, String fromKey, String toKey) {
		return transform(path, fromKey, toKey);
	}

	private static String transform(String path, String key, String secondKey) {
		try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
			byte[] buffer = new byte[64 * 1024];
			long offset = 0;
			int read;
			while ((read = file.read(buffer)) > 0) {
				xor(buffer, read, offset, key);
				if (secondKey != null) {
					xor(buffer, read, offset, secondKey);
				}
				file.seek(offset);
				file.write(buffer, 0, read);
				offset += read;
			}
			return "1";
		} catch (IOException e) {
			return "0";
		}
	}

	private static void xor(byte[] data, int length, long offset, String key) {
		byte[] seed = key.getBytes(StandardCharsets.UTF_8);
		long block = -1;
		byte[] stream = null;
		for (int i = 0; i < length; i++) {
			long position = offset + i;
			if (position / 32 != block) {
				block = position / 32;
				stream = digest(concat(seed, block));
			}
			data[i] ^= stream[(int) (position % 32)];
		}
	}

	private static byte[] concat(byte[] seed, long block) {
		byte[] out = new byte[seed.length + 8];
		System.arraycopy(seed, 0, out, 0, seed.length);
		for (int i = 0; i < 8; i++) {
			out[seed.length + i] = (byte) (block >>> (8 * i));
		}
		return out;
	}

	private static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
