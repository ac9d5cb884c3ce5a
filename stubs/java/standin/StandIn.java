// A stand-in for the game's servers, not the real thing: it lets the program run on this machine.
// It answers the manager's and the game's AMF calls with the bodies stored in stubs/replies/<Service>.json,
// serves a plain placeholder image for any image name, a plain help page and a plain pay page, and runs the
// chat socket (ChatServer). Billing answers unpaid: an order is taken and nothing is paid (a card order gets
// subOrder's stored body, an order on another channel subOrder.online's: the pay page, which says so).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandIn {

	/** One AMF call as the program sent it. */
	public static class Call {
		public final String path;      // gateway path: /manager/gateway.php or /game/gateway.php
		public final String method;    // "Service.Method"
		public final List<Object> args; // AMF values as read (HashMap, String, ...)
		public final String cookie;    // Cookie header, e.g. "gamekey=..."

		Call(String path, String method, List<Object> args, String cookie) {
			this.path = path;
			this.method = method;
			this.args = args;
			this.cookie = cookie;
		}

		/** The arguments as JSON, e.g. [{"Fashion":"Android"}]. */
		public String argsJson() {
			return new Gson().toJson(args);
		}

		@Override
		public String toString() {
			return method + " " + argsJson();
		}
	}

	private static final Pattern VAR = Pattern.compile("\\$\\{(\\w+)\\}");
	/** The recharge channels (purtype) that take a card, as RechargeSelectView has them. */
	private static final List<String> CARD_CHANNELS = Arrays.asList("14", "17", "12");

	private final File repliesDir;
	private final Map<String, String> overrides = new ConcurrentHashMap<String, String>();
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	private HttpServer http;
	private ExecutorService executor;
	private ChatServer chat;

	public StandIn(File repliesDir) {
		this.repliesDir = repliesDir;
	}

	/** Starts on free ports, reading the replies from stubs/replies. */
	public static StandIn start() throws IOException {
		return start(0, 0);
	}

	public static StandIn start(int httpPort, int chatPort) throws IOException {
		StandIn s = new StandIn(new File("stubs/replies"));
		s.startServers(httpPort, chatPort);
		return s;
	}

	public void startServers(int httpPort, int chatPort) throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		chat = new ChatServer(this, chatPort);
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		http.createContext("/manager/gateway.php", this::gateway);
		http.createContext("/game/gateway.php", this::gateway);
		http.createContext("/res/", this::image);
		http.createContext("/help", this::help);
		http.createContext("/pay", this::pay);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
		}
		if (chat != null) {
			chat.stop();
		}
	}

	// ---- addresses ----

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The value for Init.MANAGERURL. */
	public String getManagerUrl() {
		return getBaseUrl() + "/manager/gateway.php";
	}

	/** The game gateway, AMFURL in the manager's config reply. */
	public String getGameUrl() {
		return getBaseUrl() + "/game/gateway.php";
	}

	/** The image base, RESLOADURL. */
	public String getResUrl() {
		return getBaseUrl() + "/res/";
	}

	public String getHelpUrl() {
		return getBaseUrl() + "/help";
	}

	/** The pay page an online order is sent to. */
	public String getPayUrl() {
		return getBaseUrl() + "/pay";
	}

	public String getChatHost() {
		return "127.0.0.1";
	}

	public int getChatPort() {
		return chat.getPort();
	}

	// ---- calls and replies for tests ----

	/** Every AMF call so far, in order. */
	public List<Call> getCalls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	/** The calls of one "Service.Method". */
	public List<Call> getCalls(String method) {
		List<Call> l = new ArrayList<Call>();
		for (Call c : getCalls()) {
			if (c.method.equals(method)) {
				l.add(c);
			}
		}
		return l;
	}

	public void clearCalls() {
		calls.clear();
	}

	/** The JSON frames the chat socket received, in order. */
	public List<String> getSocketFrames() {
		return chat.getFrames();
	}

	/** Answers method with {"flag":1,"body":jsonBody} until changed. */
	public void setReply(String method, String jsonBody) {
		overrides.put(method, "{\"flag\":1,\"body\":" + jsonBody + "}");
	}

	/** Answers method with {"flag":1,"body":jsonBody,"message":jsonMessage} until changed. */
	public void setReply(String method, String jsonBody, String jsonMessage) {
		overrides.put(method, "{\"flag\":1,\"body\":" + jsonBody + ",\"message\":" + jsonMessage + "}");
	}

	/** Answers method with {"flag":0,"message":jsonMessage}, e.g. {"-1":""}. */
	public void setFailure(String method, String jsonMessage) {
		overrides.put(method, "{\"flag\":0,\"message\":" + jsonMessage + "}");
	}

	/** Back to the stored reply. */
	public void clearReply(String method) {
		overrides.remove(method);
	}

	/** Sends a push {"opt_id":optId,"body":jsonBody} to every connected chat client. */
	public void push(int optId, String jsonBody) {
		chat.broadcast("{\"opt_id\":" + optId + ",\"body\":" + jsonBody + "}");
	}

	// ---- replies ----

	/** The whole reply of a method: a set one, the stored body, or a failure. */
	JsonObject reply(String method) {
		String set = overrides.get(method);
		if (set != null) {
			return new JsonParser().parse(set).getAsJsonObject();
		}
		int dot = method.indexOf('.');
		File f = new File(repliesDir, (dot < 0 ? method : method.substring(0, dot)) + ".json");
		JsonObject r = new JsonObject();
		if (dot > 0 && f.isFile()) {
			try {
				JsonObject all = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()),
						StandardCharsets.UTF_8)).getAsJsonObject();
				JsonElement body = all.get(method.substring(dot + 1));
				if (body != null) {
					r.addProperty("flag", 1);
					r.add("body", body);
					// a success reply may carry a message too, stored under "<Method>.message"
					JsonElement message = all.get(method.substring(dot + 1) + ".message");
					if (message != null) {
						r.add("message", message);
					}
					return r;
				}
			} catch (IOException e) {
				throw new RuntimeException(f + ": " + e);
			}
		}
		JsonObject message = new JsonObject();
		message.addProperty("-1", "");
		r.addProperty("flag", 0);
		r.add("message", message);
		return r;
	}

	/** A field of the player reply's playerinfo (for chat pushes), "" when absent. */
	String playerField(String name) {
		JsonElement body = reply("PlayerUI.OnLoadPlayer").get("body");
		if (body != null && body.isJsonObject() && body.getAsJsonObject().get("playerinfo") != null) {
			JsonElement v = body.getAsJsonObject().getAsJsonObject("playerinfo").get(name);
			if (v != null && v.isJsonPrimitive()) {
				return v.getAsString();
			}
		}
		return "";
	}

	private Map<String, Object> vars(List<Object> args) {
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("AMFURL", getGameUrl());
		v.put("MANAGERURL", getManagerUrl());
		v.put("RESLOADURL", getResUrl());
		v.put("HELPURL", getHelpUrl());
		v.put("PAYURL", getPayUrl());
		v.put("CHATHOST", getChatHost());
		v.put("CHATPORT", getChatPort());
		if (!args.isEmpty() && args.get(0) instanceof String) {
			v.put("ARG", args.get(0));
		}
		return v;
	}

	/**
	 * JSON to AMF values: objects to ASObject, arrays to Object[], whole numbers to Integer, other
	 * numbers to Double. A string "${NAME}" becomes the value of NAME (a number stays a number).
	 */
	static Object toAmf(JsonElement e, Map<String, Object> vars) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			ASObject o = new ASObject();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				o.put(en.getKey(), toAmf(en.getValue(), vars));
			}
			return o;
		}
		if (e.isJsonArray()) {
			List<Object> l = new ArrayList<Object>();
			for (JsonElement x : e.getAsJsonArray()) {
				l.add(toAmf(x, vars));
			}
			return l.toArray();
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) {
			return p.getAsBoolean();
		}
		String s = p.getAsString();
		if (p.isNumber()) {
			if (s.matches("-?\\d+")) {
				try {
					return Integer.valueOf(s);
				} catch (NumberFormatException tooBig) {
					// falls through to Double
				}
			}
			return Double.valueOf(s);
		}
		Matcher m = VAR.matcher(s);
		if (m.matches() && vars.containsKey(m.group(1))) {
			return vars.get(m.group(1));
		}
		StringBuffer sb = new StringBuffer();
		m.reset();
		while (m.find()) {
			Object v = vars.get(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	// ---- HTTP ----

	private void gateway(HttpExchange ex) throws IOException {
		try {
			SerializationContext ctx = new SerializationContext();
			ActionMessage req = new ActionMessage();
			AmfMessageDeserializer in = new AmfMessageDeserializer();
			in.initialize(ctx, ex.getRequestBody(), null);
			in.readMessage(req, new ActionContext());

			ActionMessage resp = new ActionMessage(req.getVersion());
			for (int i = 0; i < req.getBodyCount(); i++) {
				MessageBody b = req.getBody(i);
				Object data = b.getData();
				List<Object> args;
				if (data instanceof Object[]) {
					args = new ArrayList<Object>(Arrays.asList((Object[]) data));
				} else if (data instanceof List) {
					args = new ArrayList<Object>((List<?>) data);
				} else {
					args = new ArrayList<Object>(Collections.singletonList(data));
				}
				String method = b.getTargetURI();
				calls.add(new Call(ex.getRequestURI().getPath(), method, args,
						ex.getRequestHeaders().getFirst("Cookie")));
				Object purtype = args.isEmpty() || !(args.get(0) instanceof Map) ? null
						: ((Map<?, ?>) args.get(0)).get("purtype");
				String name = method.equals("PurchaseAndUI.subOrder") && !CARD_CHANNELS.contains(purtype)
						? method + ".online" : method;
				Object value = toAmf(reply(name), vars(args));
				resp.addBody(new MessageBody(b.getResponseURI() + "/onResult", "null", value));
				if (method.equals("ChatUI.WorldChat")) {
					Object chatText = args.isEmpty() || !(args.get(0) instanceof Map) ? null
							: ((Map<?, ?>) args.get(0)).get("Chat");
					chat.chatPush(1, Objects.toString(chatText, ""), null);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			AmfMessageSerializer ser = new AmfMessageSerializer();
			ser.initialize(ctx, out, null);
			ser.writeMessage(resp);
			send(ex, 200, "application/x-amf", out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A plain solid square whose colour follows the name. */
	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/res/".length());
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	private void help(HttpExchange ex) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助</title></head>"
				+ "<body><h1>帮助</h1><p>这是本机替身服务器的帮助页。</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private void pay(HttpExchange ex) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head>"
				+ "<body><h1>支付</h1><p>这是本机替身服务器的支付页：订单未支付，没有扣款，也没有到账。</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/** Usage: StandIn [httpPort [chatPort [repliesDir]]]; defaults 8765, 8766, stubs/replies. */
	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : 8766;
		StandIn s = new StandIn(new File(args.length > 2 ? args[2] : "stubs/replies"));
		s.startServers(httpPort, chatPort);
		System.out.println("Stand-in for the game's servers (not the real thing) is running.");
		System.out.println("Manager URL (Init.MANAGERURL): " + s.getManagerUrl());
		System.out.println("Game gateway: " + s.getGameUrl() + "   chat socket: " + s.getChatHost() + ":"
				+ s.getChatPort());
	}
}
