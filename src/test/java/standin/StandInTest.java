package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flex.messaging.io.amf.client.AMFConnection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in for the game's servers, read the way the program's clients read it. */
public class StandInTest {

	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	/** What net/HttpConnection does with a call: AMFConnection, then Gson 2.1 to JSON. */
	private JsonObject call(String url, String method, Object arg) throws Exception {
		AMFConnection amf = new AMFConnection();
		amf.connect(url);
		amf.addHttpRequestHeader("Cookie", "gamekey=k1");
		Object result = amf.call(method, arg);
		amf.close();
		String json = new GsonBuilder().serializeNulls().create().toJson(result);
		return new JsonParser().parse(json).getAsJsonObject();
	}

	@Test
	public void testJavaMainPrintsTheStoredStaffList() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			test.Test.main(new String[] { standIn.getGameUrl() });
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		assertTrue(printed, printed.contains("flag=1"));
		assertTrue(printed, printed.contains("王经理"));
		assertTrue(printed, printed.contains("赵店员"));
		assertEquals(1, standIn.getCalls("StaffUI.StaffList").size());
		assertEquals("[]", standIn.getCalls("StaffUI.StaffList").get(0).argsJson());
	}

	@Test
	public void testConfigAndPlayerRepliesCarryTheStandInsAddresses() throws Exception {
		JsonObject cfg = call(standIn.getManagerUrl(), "AndroidGameUI.MainLoginServer", new HashMap<String, Object>());
		assertEquals(1, cfg.get("flag").getAsInt());
		JsonObject body = cfg.getAsJsonObject("body");
		assertEquals(standIn.getGameUrl(), body.get("AMFURL").getAsString());
		assertTrue(body.get("RESLOADURL").getAsString().endsWith("/"));
		assertEquals(standIn.getHelpUrl(), body.get("HELPURL").getAsString());
		assertEquals("0", body.get("FORCEUPDATE").toString());

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("Fashion", "Android");
		JsonObject player = call(standIn.getGameUrl(), "PlayerUI.OnLoadPlayer", params)
				.getAsJsonObject("body").getAsJsonObject("playerinfo");
		assertEquals("127.0.0.1", player.get("ChatIp").getAsString());
		assertEquals(String.valueOf(standIn.getChatPort()), player.get("ChatPort").toString());
		assertEquals("\"12\"", player.get("userlevel").toString());
		assertEquals("10001", player.get("userid").toString());

		StandIn.Call c = standIn.getCalls("PlayerUI.OnLoadPlayer").get(0);
		assertEquals("[{\"Fashion\":\"Android\"}]", c.argsJson());
		assertEquals("/game/gateway.php", c.path);
		assertEquals("gamekey=k1", c.cookie);
		assertEquals("/manager/gateway.php", standIn.getCalls("AndroidGameUI.MainLoginServer").get(0).path);
	}

	@Test
	public void testUnknownMethodFailsAndATestCanSetOneReply() throws Exception {
		JsonObject r = call(standIn.getGameUrl(), "ShopUI.ShopList", new HashMap<String, Object>());
		assertEquals("{\"flag\":0,\"message\":{\"-1\":\"\"}}", r.toString());

		standIn.setReply("ShopUI.ShopList", "{\"List\":[1,2.5,\"x\"],\"ok\":true}");
		r = call(standIn.getGameUrl(), "ShopUI.ShopList", new HashMap<String, Object>());
		assertEquals("[1,2.5,\"x\"]", r.getAsJsonObject("body").get("List").toString());
		assertEquals("true", r.getAsJsonObject("body").get("ok").toString());

		standIn.setFailure("PlayerUI.OnLoadPlayer", "{\"-110004001\":\"a,b\"}");
		r = call(standIn.getGameUrl(), "PlayerUI.OnLoadPlayer", new HashMap<String, Object>());
		assertEquals(0, r.get("flag").getAsInt());
		assertEquals("a,b", r.getAsJsonObject("message").get("-110004001").getAsString());
		standIn.clearReply("PlayerUI.OnLoadPlayer");
		assertEquals(1, call(standIn.getGameUrl(), "PlayerUI.OnLoadPlayer", null).get("flag").getAsInt());
	}

	@Test
	public void testMapTownEchoesItsRequestAndBillingStaysUnpaid() throws Exception {
		JsonObject r = call(standIn.getGameUrl(), "MapUI.MapTown", "1,2|2,2|1,1|2,1|");
		assertEquals("1,2|2,2|1,1|2,1|", r.getAsJsonObject("body").get("showdata").getAsString());
		r = call(standIn.getManagerUrl(), "PurchaseAndUI.subOrder", new HashMap<String, Object>());
		assertEquals("[]", r.get("body").toString());
	}

	private static void writeFrame(DataOutputStream out, String json) throws Exception {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}

	private static String readFrame(DataInputStream in) throws Exception {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	@Test
	public void testChatSocketLoginAndChatComeBack() throws Exception {
		try (Socket s = new Socket(standIn.getChatHost(), standIn.getChatPort())) {
			s.setSoTimeout(5000);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			DataInputStream in = new DataInputStream(s.getInputStream());
			writeFrame(out, "{\"opt_id\":80001,\"body\":{\"pykey\":\"standin-pykey\"}}");
			assertEquals("{\"opt_id\":80001,\"body\":{\"flag\":1}}", readFrame(in));

			writeFrame(out, "{\"opt_id\":90001,\"body\":{\"chat_content\":\"大家好\",\"chat_type\":3}}");
			JsonObject push = new JsonParser().parse(readFrame(in)).getAsJsonObject();
			assertEquals(90001, push.get("opt_id").getAsInt());
			JsonObject body = push.getAsJsonObject("body");
			assertEquals(3, body.get("chat_type").getAsInt());
			assertEquals("大家好", body.get("chat_content").getAsString());
			assertEquals("10001", body.get("chat_userid").getAsString());
			assertEquals("张小富", body.get("chat_nickname").getAsString());

			HashMap<String, Object> chat = new HashMap<String, Object>();
			chat.put("Chat", "世界你好");
			assertEquals(1, call(standIn.getGameUrl(), "ChatUI.WorldChat", chat).get("flag").getAsInt());
			body = new JsonParser().parse(readFrame(in)).getAsJsonObject().getAsJsonObject("body");
			assertEquals(1, body.get("chat_type").getAsInt());
			assertEquals("世界你好", body.get("chat_content").getAsString());
			assertEquals(2, standIn.getSocketFrames().size());
		}
	}

	@Test
	public void testImagesAndHelpPage() throws Exception {
		BufferedImage a = ImageIO.read(new URL(standIn.getResUrl() + "reg/Secretary1"));
		BufferedImage b = ImageIO.read(new URL(standIn.getResUrl() + "effect/x.png"));
		assertEquals(64, a.getWidth());
		assertTrue(a.getRGB(0, 0) == a.getRGB(63, 63));
		assertTrue(a.getRGB(0, 0) != b.getRGB(0, 0));
		try (InputStream in = new URL(standIn.getHelpUrl()).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("<html>"));
		}
	}
}
