/*
 * Runs HttpHelper's get, post and sendAndGetData against an in-process HttpServer that echoes each
 * request back as "METHOD query body". The expected strings can therefore be compared directly
 * with the reply text. A fresh server is started on a free local port before each test and stopped
 * after it. One test blanks the emulated network info and posts from a background thread, then
 * checks that the request still completes and that a toast is shown. A 404 path checks that a
 * failure status surfaces as KRException.
 */
package com.renronex.imrich.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renronex.imrich.base.KRException;
import com.renronex.imrich.data.Global;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** get and post against a local server: the reply body comes back, a failure status throws. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Set before each test. The offline test later reads the connectivity service through this
		// context.
		Global.context = RuntimeEnvironment.getApplication();
		// Port 0 asks the system for any free port, so parallel or repeated runs don't collide. A
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with the method, the query and the request body, or 404 under /missing.
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads until end of stream so the whole request body is echoed, not just the first
			// 1024 bytes.
			for (int r; (r = in.read(buf)) != -1;) {
				body.write(buf, 0, r);
			}
			// For a GET without a body the reply ends in a trailing space, as in "GET a=1 ".
			byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ body.toString("UTF-8")).getBytes("UTF-8");
			int status = exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200;
			// The reply always holds at least the method name and two spaces, so the length passed
			// is never 0, which HttpServer would treat as a chunked reply.
			exchange.sendResponseHeaders(status, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			// Closing the response stream ends the exchange, so the client sees the full reply.
			out.close();
		});
		server.start();
		// Built from the port actually bound, since 0 was requested.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// Zero delay: the server stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void getReturnsTheBody() throws Exception {
		assertEquals("GET a=1 ", new HttpHelper().get(base + "/x?a=1").asString());
	}

	@Test
	public void postSendsTheForm() throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("name", "张三"));
		pairs.add(new BasicNameValuePair("n", "2"));
		Response r = new HttpHelper().post(base + "/x?_m=login", new UrlEncodedFormEntity(pairs, "UTF-8"));
		// The form body is URL-encoded as UTF-8, so each of the two non-ASCII characters becomes
		// three percent-escaped bytes. The query string is left as given.
		assertEquals("POST _m=login name=%E5%BC%A0%E4%B8%89&n=2", r.asString());
	}

	@Test
	public void sendAndGetDataWithAnEmptyMapPostsTheMethod() throws Exception {
		// Points the shared server address at the local server; sendAndGetData adds "?_m=" and the
		// method name, as the expected reply shows.
		Global.SERVERURL = base + "/x";
		// An empty parameter map still produces a POST, with an empty body.
		assertEquals("POST _m=login ", HttpHelper.sendAndGetData("login", new HashMap<String, String>()).asString());
	}

	@Test
	public void postFromABackgroundThreadWithoutAConnectionIsStillAttempted() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Global.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null info for both Wi-Fi and mobile makes the device look offline to code that checks
		// connectivity.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Runs the post on its own thread, away from the main looper, and collects the reply
		// through the FutureTask.
		FutureTask<String> post = new FutureTask<String>(() -> new HttpHelper().post(base + "/x?_m=login", null).asString());
		new Thread(post).start();
		assertEquals("POST _m=login ", post.get(10, TimeUnit.SECONDS));
		// The toast is posted to the main looper from the background thread, so the looper must be
		// idled before the toast text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no internet server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failureStatusThrows() {
		try {
			new HttpHelper().get(base + "/missing");
			// Reached only if get returned normally, meaning the 404 did not raise KRException.
			fail();
		} catch (KRException expected) {
		}
	}
}
