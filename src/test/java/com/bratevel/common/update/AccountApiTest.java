/*
 * Drives AccountApi directly against the in-process BackendServer, which each test starts and then
 * resets so that accounts from earlier tests are gone. One test registers a fresh name and logs in
 * with the same DES-encrypted password. It then checks that the id UserInfo stores matches the
 * login's id, read back both ways. The other test logs the known user in with a wrong password and
 * expects status 0, an error text and no id.
 */
package com.bratevel.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.crypto.DesCipher;
import com.bratevel.common.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register and login against the backend, as LoginActivity sends them (the password DES-encrypted). */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
	private Application app;

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aRegisteredUserLogsInAndIsStoredUnderOneId() {
		AccountApi api = new AccountApi(app);
		// The register and login calls each encrypt the plain password the same way, so the login
		// compares against what registration stored.
		AccountResult registered = api.register("newreader", DesCipher.encrypt("pass123"));
		assertEquals(1, registered.status);

		AccountResult login = api.login("newreader", DesCipher.encrypt("pass123"));
		assertEquals(1, login.status);
		assertEquals("newreader", login.username);
		assertFalse(login.id.isEmpty());
		UserInfo.saveUser(app, login);
		assertEquals(login.id, UserInfo.getUserId(app));
		assertEquals(login.id, UserInfo.loadUser(app).id);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() {
		AccountResult login = new AccountApi(app).login(BackendServer.USER_NAME, DesCipher.encrypt("wrong"));
		assertEquals(0, login.status);
		assertFalse(login.error.isEmpty());
		assertNull(login.id);
	}
}
