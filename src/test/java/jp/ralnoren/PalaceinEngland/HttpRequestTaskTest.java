/*
 * Checks HttpRequestTask against a loopback server that is opened before each test and closed
 * after it. Each test builds a task, sets its method and url (or calls reset for a POST), and
 * calls run on the test thread. It then reads succeeded, failed, responseBody, errorMessage and
 * the cookie arrays. The server thread handles one connection at a time, so requests are answered
 * in order. Its visit counter lasts for the whole of one test, which is how a second run sees a
 * changed cookie value.
 */
package jp.ralnoren.PalaceinEngland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpRequestTask's GET and POST against a local server: body, form values, cookies, failures. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
	private ServerSocket server;
	/**
	 * JUnit makes a new instance for each test, so each test's visit count starts at zero.
	 */
	private final AtomicInteger visits = new AtomicInteger();

	/**
	 * A local HTTP server, on a plain socket so that header names go out as written: /page sets a
	 * cookie whose value counts the visits, /echo answers with the request's body, /broken fails.
	 */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, backlog 10, bound only to the loopback address;
		// request builds URLs from getLocalPort.
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					// The request line has the form "METHOD PATH VERSION", so index 1 is the path,
					// with any query string kept as part of it.
					String path = in.readLine().split(" ")[1];
					int length = 0;
					// Headers end at the first empty line; 15 is the length of "content-length:",
					// and the prefix is matched in lower case so any header casing is found.
					for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
						if (line.toLowerCase().startsWith("content-length:")) {
							length = Integer.parseInt(line.substring(15).trim());
						}
					}
					char[] request = new char[length];
					in.read(request, 0, length);
					// Only /echo answers with the request's own body; every other path gets the
					// fixed text, sent as UTF-8 so body.length counts bytes for Content-Length.
					byte[] body = (path.equals("/echo") ? new String(request) : "こんにちは").getBytes(StandardCharsets.UTF_8);
					// /broken answers 500 and every other path 200; /page also sets sid to "abc"
					// plus the visit count, so the first visit gives abc1 and the second abc2.
					String head = "HTTP/1.1 " + (path.equals("/broken") ? "500 Error" : "200 OK") + "\r\n"
							+ (path.equals("/page") ? "Set-Cookie: sid=abc" + visits.incrementAndGet() + "; Path=/\r\n" : "")
							+ "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
					OutputStream out = socket.getOutputStream();
					out.write(head.getBytes(StandardCharsets.UTF_8));
					out.write(body);
					out.flush();
				} catch (IOException e) {
					// closed
				}
			}
		});
		// A daemon thread blocked in accept does not keep the JVM alive; closing the socket in
		// stopServer makes accept throw, and the loop then ends because isClosed is true.
		thread.setDaemon(true);
		thread.start();
	}

	@After
	public void stopServer() throws IOException {
		server.close();
	}

	/**
	 * Shared setup for the GET tests: a task aimed at a path on this test's server.
	 */
	private HttpRequestTask request(String method, String path) {
		HttpRequestTask task = new HttpRequestTask();
		task.method = method;
		task.url = "http://127.0.0.1:" + server.getLocalPort() + path;
		return task;
	}

	@Test
	public void getReadsBodyAndKeepsTheServersCookie() {
		HttpRequestTask task = request("GET", "/page");
		task.run();
		assertTrue(task.succeeded);
		assertFalse(task.failed);
		assertEquals("こんにちは", task.responseBody);
		assertEquals("sid", task.cookieNames[0]);
		assertEquals("abc1", task.cookieValues[0]);

		// a cookie already known is updated where it stands
		task.run();
		assertEquals("sid", task.cookieNames[0]);
		assertEquals("abc2", task.cookieValues[0]);
		assertEquals("1", task.cookieNames[1]);
	}

	@Test
	public void postSendsTheFormValuesThatAreSet() {
		// reset() makes the task a POST with empty form values
		HttpRequestTask task = new HttpRequestTask();
		// Slot 1 is left empty after reset, and the echoed body holds only the two pairs that were
		// set, joined by &.
		task.reset();
		task.url = "http://127.0.0.1:" + server.getLocalPort() + "/echo";
		task.postNames[0] = "name";
		task.postValues[0] = "太郎";
		task.postNames[2] = "stage";
		task.postValues[2] = "3";
		task.run();
		assertEquals("POST", task.method);
		// the form is sent in UTF-8, like the answers
		assertEquals("name=%E5%A4%AA%E9%83%8E&stage=3", task.responseBody);
	}

	@Test
	public void answerOtherThan200IsFailureWithNoBody() {
		HttpRequestTask task = request("GET", "/broken");
		task.run();
		assertEquals("", task.responseBody);
		assertTrue(task.failed);
		assertFalse(task.succeeded);
		assertTrue(task.errorMessage, task.errorMessage.contains("500"));
	}

	@Test
	public void unreachableServerIsFailureWithItsText() throws Exception {
		int closedPort;
		// Opening a socket and closing it at once yields a local port with nothing listening on
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		HttpRequestTask task = request("GET", "/page");
		task.url = "http://127.0.0.1:" + closedPort + "/page";
		task.run();
		assertTrue(task.failed);
		assertFalse(task.succeeded);
		assertTrue(task.errorMessage, task.errorMessage.startsWith("GET送信エラー"));
	}
}
