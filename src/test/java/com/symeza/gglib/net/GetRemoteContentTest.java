/*
 * Checks GetRemoteContent against a local HttpServer. getResult() returns the whole body, keeping
 * non-ASCII text and the newline, and gives null when no one listens on the port.
 */
package com.symeza.gglib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetRemoteContentTest {

	@Test
	public void readsTheBodyOfAGetAndGivesNullWhenNothingListens() throws Exception {
		// Port 0 asks the system for a free port, which is then read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", exchange -> {
			byte[] body = "{\"título\": 1}\nsegunda línea".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
			assertEquals("{\"título\": 1}\nsegunda línea", new GetRemoteContent(url).getResult());
		} finally {
			server.stop(0);
		}

		int closedPort;
		// The socket is closed as soon as its port is known, so a request to that port has no
		// listener and is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(new GetRemoteContent("http://127.0.0.1:" + closedPort + "/feed").getResult());
	}
}
