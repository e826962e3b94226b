/*
 * Starts the local update server from stubs/ as a child process with a given version, and points
 * Java's HTTP proxy at it. Each test then checks the dialog shown at start and on Check for
 * Update, or that no dialog appears.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import frontend.Form;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

/**
 * Check for Update against the stand-in update server in stubs/, reached through Java's proxy
 * settings.
 */
public class UpdateTest {

	private static final String AVAILABLE = "Update Available! \nVersion 3.1.0 is available to download.";

	/**
	 * Set only by serve, and destroyed and awaited in tearDown.
	 */
	private Process server;

	@After
	public void tearDown() throws Exception {
		Ui.close();
		// Proxy settings are global, so they are cleared before later tests connect.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	private void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private void serve(String... version) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port "0" lets the server pick a free port, and java runs the single source file
		// directly.
		server = new ProcessBuilder(java, "stubs/UpdateServer.java", version[0], version[1], version[2], "0")
				.redirectErrorStream(true).start();
		// The server's first line ends with ":PORT", which is parsed after the last colon.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		useProxy(Integer.parseInt(line.substring(line.lastIndexOf(':') + 1)));
	}

	private static boolean checking() throws Exception {
		// The update manager's private flag stays true while a check runs.
		return (Boolean) Ui.field(SystemManager.getMenuManager().updateManager, "active");
	}

	/** Starts the program and waits for the check at start to end without a dialog. */
	private Form startQuietly() throws Exception {
		Form form = Ui.start();
		while (checking()) {
			// Polls in 50 ms steps, failing if any dialog appears during the start check.
			assertNull(Ui.dialog(50));
		}
		assertNull(Ui.dialog(200));
		return form;
	}

	private String checkForUpdate(Form form) throws Exception {
		Ui.clickLater(Ui.item(form, "Check for Update"));
		return Ui.closeMessage();
	}

	@Test
	public void newerVersionIsAnnouncedAtStartAndOnCheck() throws Exception {
		serve("3", "1", "0");

		Form form = Ui.start();
		// The start check shows the dialog, which must be closed before that check can end.
		assertEquals(AVAILABLE, Ui.closeMessage());
		// Menu check starts only after the start check has finished.
		while (checking()) {
			Thread.sleep(20);
		}

		assertEquals(AVAILABLE, checkForUpdate(form));
	}

	@Test
	public void sameVersionIsUpToDateAndQuietAtStart() throws Exception {
		serve("3", "0", "0");

		assertEquals("Program is up to date.", checkForUpdate(startQuietly()));
	}

	@Test
	public void noServerFailsToConnectAndIsQuietAtStart() throws Exception {
		int closedPort;
		// Port is freed on closing, so connecting to it should be refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		useProxy(closedPort);

		assertEquals("Program failed to connect to server.", checkForUpdate(startQuietly()));
	}
}
