/*
 * Exercises NetServer, NetClient, NetDownload and JDivNet over loopback by polling their status,
 * status text and data getters, as a game loop would, since each does its work on other threads.
 * until polls a condition every 2 ms for up to 5 s and read polls a getter until it gives
 * non-empty text; talk chains them into connect, send, read on the server, answer and read on the
 * client. Free ports come from binding a ServerSocket to port 0 and closing it, and downloads are
 * served by the JDK's HttpServer. One test replaces the server's socket list so that reader
 * threads see the list only after both clients are accepted.
 */
package com.melderia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job E14: the net classes as a game polls them, on 127.0.0.1 only. */
public class NetTest {
	/**
	 * Every socket, server and download in these tests uses this loopback address.
	 */
	static final String LOCAL = "127.0.0.1";

	@BeforeClass
	public static void headlessApp() throws Exception {
		// The harness's static initializer sets Gdx.app and Gdx.files (headless backend).
		Class.forName("com.melderia.EngineHarness");
	}

	@Test
	public void clientsAndServerExchangeStringsAndADownloadIsSavedWithItsProgress() throws Exception {
		NetServer server = new NetServer(freePort(), 5);
		server.start();
		// start returns before the server listens; the status text shows when it does.
		assertTrue(until(() -> server.getStatusInfo().startsWith("Server running")));
		// Ids follow the order of connection: the first client talked to is read as id 0.
		NetClient a = talk(server, 0, "hola A", "eco A");
		NetClient b = talk(server, 1, "hola B", "eco B");
		assertEquals(2, server.getConnections());
		// A second getData returns empty text: the answer read in talk is not handed out again.
		assertEquals("", a.getData());
		// a send made before the last one's thread runs leaves that one's message as it was
		a.send("again A");
		assertEquals("again A", read(() -> server.getData(0)));
		server.send(0, "to A");
		server.send(1, "to B");
		assertEquals("to A", read(a::getData));
		// After a send the client's status text reports completion once its sending is done.
		assertTrue(until(() -> a.getStatusInfo().equals("Communication completed")));
		a.closeConnection();
		assertEquals("Connection closed", a.getStatusInfo());
		// Closes client b's connection from the server side and reports true.
		assertTrue(server.closeConnection(1));
		assertTrue(server.stop());
		assertEquals(NetServer.SERVER_NOT_RUNNING, server.getStatus());
		b.closeConnection();

		// Byte i holds i mod 256, so a byte out of place changes the comparison.
		byte[] data = new byte[8192];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		CountDownLatch rest = new CountDownLatch(1);
		HttpServer http = http();
		// Sends half, flushes, then waits on the latch for up to 5 s before the rest, so the test
		// can see a download held at 4096 bytes.
		http.createContext("/f.bin", ex -> {
			ex.sendResponseHeaders(200, data.length);
			OutputStream out = ex.getResponseBody();
			out.write(data, 0, 4096);
			out.flush();
			try {
				rest.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			out.write(data, 4096, 4096);
			out.close();
		});
		// An external handle: its file lies under user.home, so only a save through the handle's
		// root lands in the temp dir.
		File dir = Files.createTempDirectory("net").toFile();
		FileHandle save = Gdx.files.external(Paths.get(System.getProperty("user.home")).toAbsolutePath()
				.relativize(new File(dir, "f.bin").toPath().toAbsolutePath()).toString());
		NetDownload down = new NetDownload();
		down.download("http://" + LOCAL + ":" + http.getAddress().getPort() + "/f.bin", save);
		// The first 4096 bytes arrive while the handler waits; the size comes from the 8192
		// content length.
		assertTrue(until(() -> down.getDownloadBytes() == 4096));
		assertEquals(NetDownload.DOWNLOADING, down.getStatus());
		assertEquals(8192, down.getDownloadSize());
		assertTrue(down.getStatusInfo(), down.getStatusInfo().startsWith("Downloaded : (8"));
		// Time passes before the rest, so the speed is above zero.
		Thread.sleep(20);
		rest.countDown();
		assertTrue(until(() -> down.getStatus() != NetDownload.DOWNLOADING));
		// Read at once: DOWNLOAD_OK means the file is complete.
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "f.bin").toPath()));
		assertEquals(NetDownload.DOWNLOAD_OK, down.getStatus());
		assertEquals(8192, down.getDownloadBytes());
		assertTrue(down.getDownloadSpeed() > 0);
		// The saved file is removed through the download, as the next assert checks.
		down.deleteFileSave();
		assertFalse(new File(dir, "f.bin").exists());
		http.stop(0);

		// Desktop branch: the host's address, or "" with the reason in getStatusInfo.
		String ip = JDivNet.getLocalIpAddress();
		assertTrue(JDivNet.getStatusInfo(), !ip.isEmpty() || !JDivNet.getStatusInfo().startsWith("Get Local"));
	}

	@Test
	public void twoClientsAcceptedBeforeEitherReaderRunsAreBothRead() throws Exception {
		NetServer server = new NetServer(freePort(), 5);
		// Reader threads find the client list only once both clients are in it, as when both
		// connect in one frame; the accepting thread goes on as before.
		CountDownLatch both = new CountDownLatch(2);
		Thread[] accepting = {null};
		// The subclass records the thread that adds, counts each added socket, and makes any other
		// thread wait in size or get until two sockets are in, at most 5 s.
		server.listSocket = new ArrayList<Socket>() {
			public boolean add(Socket socket) {
				// The adding thread is never held, so accepting goes on while readers wait.
				accepting[0] = Thread.currentThread();
				super.add(socket);
				both.countDown();
				return true;
			}

			public int size() {
				held();
				return super.size();
			}

			public Socket get(int index) {
				held();
				return super.get(index);
			}

			void held() {
				try {
					if (Thread.currentThread() != accepting[0])
						both.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		};
		server.start();
		assertTrue(until(() -> server.getStatusInfo().startsWith("Server running")));
		NetClient a = new NetClient(LOCAL, server.port), b = new NetClient(LOCAL, server.port);
		a.connect();
		assertTrue(until(() -> a.getStatus() == NetClient.COMPLETED));
		b.connect();
		assertTrue(until(() -> b.getStatus() == NetClient.COMPLETED));
		a.send("from A");
		b.send("from B");
		// Both messages reach the server even though both readers first saw the list with two
		// clients.
		assertEquals("from A", read(() -> server.getData(0)));
		assertEquals("from B", read(() -> server.getData(1)));
		a.closeConnection();
		b.closeConnection();
		server.stop();
	}

	@Test
	public void nonStringObjectsAreRefusedOnBothSides() throws Exception {
		NetServer server = new NetServer(freePort(), 5);
		server.start();
		assertTrue(until(() -> server.getStatusInfo().startsWith("Server running")));
		Socket raw = new Socket(LOCAL, server.port);
		// Reads the stream header the server writes, so the accept and the server's stream are in
		// place once this returns.
		new ObjectInputStream(raw.getInputStream());
		// The test waits for the status text that begins with "(1)" after the accept.
		assertTrue(until(() -> server.getStatusInfo().startsWith("(1)")));
		// Sent in one write: the server closes the socket as soon as it refuses the class.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(Integer.valueOf(7));
		raw.getOutputStream().write(bytes.toByteArray());
		assertTrue(until(() -> server.getStatusInfo().equals("Close connection with client: 0")));
		// The refused object leaves no data for client 0.
		assertEquals("", server.getData(0));
		// Client 0 is closed, so this send fails and the send status turns to ERROR.
		server.send(0, "x");
		assertTrue(until(() -> server.getSendStatusInfo().equals("ERROR, Client not connected: 0")));
		assertEquals(NetClient.ERROR, server.getSendStatus());
		raw.close();
		server.stop();

		// A server that answers a client with an Integer.
		ServerSocket fake = new ServerSocket(0, 1, InetAddress.getByName(LOCAL));
		// accept gives up after 5 s instead of hanging the test.
		fake.setSoTimeout(5000);
		NetClient client = new NetClient(LOCAL, fake.getLocalPort());
		client.connect();
		Socket s = fake.accept();
		// Writes its stream header at once; it is made before waiting for COMPLETED.
		ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
		assertTrue(until(() -> client.getStatus() == NetClient.COMPLETED));
		client.send("hola");
		assertEquals("hola", new ObjectInputStream(s.getInputStream()).readObject());
		// The client refuses the Integer: status ERROR, "Unsupported class" in the text and no
		// data.
		out.writeObject(Integer.valueOf(7));
		assertTrue(until(() -> client.getStatusInfo().contains("Unsupported class")));
		assertEquals(NetClient.ERROR, client.getStatus());
		assertEquals("", client.getData());
		client.closeConnection();
		s.close();
		fake.close();
	}

	@Test
	public void refusedConnectionsBusyPortsAndMissingFilesGiveTheErrorStatus() throws Exception {
		// freePort closes its socket, so nothing listens on this port until busy binds it.
		int port = freePort();
		NetClient client = new NetClient(LOCAL, port);
		// Sending before connect gives the not-connected error.
		client.send("hola");
		// Each status is set before its text: poll the text.
		assertTrue(until(() -> client.getStatusInfo().startsWith("ERROR, Not connected with")));
		assertEquals(NetClient.ERROR, client.getStatus());
		NetClient refused = new NetClient(LOCAL, port);
		refused.connect();
		assertTrue(until(() -> refused.getStatusInfo().contains("refused")));
		assertEquals(NetClient.ERROR, refused.getStatus());
		assertFalse(refused.isConnected());

		// Holds the port so the NetServer cannot bind it and reports not running.
		ServerSocket busy = new ServerSocket(port, 1, InetAddress.getByName(LOCAL));
		NetServer server = new NetServer(port, 5);
		server.start();
		assertTrue(until(() -> server.getStatusInfo().startsWith("Server not running: ")));
		assertEquals(NetServer.SERVER_NOT_RUNNING, server.getStatus());
		busy.close();

		HttpServer http = http();
		File missing = Files.createTempFile("net", ".bin").toFile();
		NetDownload down = new NetDownload();
		// The HttpServer has no context for this path, so the request fails and the status becomes
		// NOT_DOWNLOAD.
		down.download("http://" + LOCAL + ":" + http.getAddress().getPort() + "/none.bin", Gdx.files.absolute(missing.getPath()));
		assertTrue(until(() -> down.getStatusInfo().startsWith("Not Download: ")));
		assertEquals(NetDownload.NOT_DOWNLOAD, down.getStatus());
		http.stop(0);
		missing.delete();
	}

	/** Connects a client, sends text, reads it on the server as client id, answers, reads the answer. */
	static NetClient talk(NetServer server, int id, String text, String answer) {
		NetClient client = new NetClient(LOCAL, server.port);
		client.connect();
		assertTrue(until(() -> client.getStatus() == NetClient.COMPLETED));
		client.send(text);
		assertEquals(text, read(() -> server.getData(id)));
		server.send(id, answer);
		assertEquals(answer, read(client::getData));
		// After the answer is read the client's status is back at COMPLETED, ready for the
		// caller's next step.
		assertTrue(until(() -> client.getStatus() == NetClient.COMPLETED));
		return client;
	}

	static HttpServer http() throws Exception {
		// Port 0 lets the system choose a port; a backlog of 0 uses the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress(LOCAL, 0), 0);
		http.start();
		return http;
	}

	static int freePort() throws Exception {
		// try-with-resources closes the socket before the port number is returned.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(LOCAL))) {
			return s.getLocalPort();
		}
	}

	/** Polls up to 5 s. */
	static boolean until(BooleanSupplier condition) {
		// Returns false on timeout or interrupt instead of throwing, so each caller asserts the
		// result.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	static String read(Supplier<String> data) {
		String[] got = {""};
		// The assignment inside the condition keeps the last value read; on timeout that is empty
		// text.
		until(() -> !(got[0] = data.get()).isEmpty());
		return got[0];
	}
}
