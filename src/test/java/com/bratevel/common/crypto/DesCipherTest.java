package com.bratevel.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DES round trip that login passwords and download URLs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

	@Test
	public void encryptedTextDecryptsBack() {
		// The URL holds Chinese characters, so the round trip must keep non-ASCII text as well.
		String url = "http://127.0.0.1/file/mag/7.pdf?user=张三";
		String sealed = DesCipher.encrypt(url);
		assertNotEquals(url, sealed);
		assertEquals(url, DesCipher.decrypt(sealed));
	}
}
