// A stand-in for the game's chat socket server, not the real thing. Framing both ways: a 4-byte big-endian
// length, then UTF-8 JSON {"opt_id":n,"body":{...}}. It answers the 80001 login with {"flag":1} and
// sends each chat line back as the 90001 push the client shows.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ChatServer {

	private final StandIn standIn;
	private final ServerSocket server;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final List<String> frames = Collections.synchronizedList(new ArrayList<String>());

	ChatServer(StandIn standIn, int port) throws IOException {
		this.standIn = standIn;
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread t = new Thread(this::accept, "standin-chat-accept");
		t.setDaemon(true);
		t.start();
	}

	int getPort() {
		return server.getLocalPort();
	}

	List<String> getFrames() {
		synchronized (frames) {
			return new ArrayList<String>(frames);
		}
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				clients.add(s);
				Thread t = new Thread(() -> read(s), "standin-chat-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				int len = in.readInt();
				byte[] b = new byte[len];
				in.readFully(b);
				String text = new String(b, StandardCharsets.UTF_8);
				frames.add(text);
				JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
				int opt = frame.get("opt_id").getAsInt();
				JsonObject body = frame.has("body") && frame.get("body").isJsonObject()
						? frame.getAsJsonObject("body") : new JsonObject();
				if (opt == 80001) {
					send(s, "{\"opt_id\":80001,\"body\":{\"flag\":1}}");
				} else if (opt == 90001) {
					int type = body.has("chat_type") ? body.get("chat_type").getAsInt() : 1;
					JsonElement to = body.get("recv_userid");
					// a private line (4) comes back as private chat (2) "to" its recipient
					chatPush(type == 4 ? 2 : type, body.has("chat_content") ? body.get("chat_content").getAsString() : "",
							type == 4 && to != null ? to.getAsString() : null);
				}
			}
		} catch (Exception e) {
			clients.remove(s);
			try {
				s.close();
			} catch (IOException x) {
				// closing anyway
			}
		}
	}

	/** A 90001 chat line from the player of the stored player reply, to every client. */
	void chatPush(int chatType, String content, String toNickname) {
		JsonObject b = new JsonObject();
		b.addProperty("chat_type", chatType);
		String uid = standIn.playerField("userid");
		b.addProperty("chat_userid", uid.isEmpty() ? "0" : uid);
		b.addProperty("chat_nickname", toNickname != null ? toNickname : standIn.playerField("usernickname"));
		b.addProperty("chat_content", content);
		b.addProperty("chat_sex", "1");
		b.addProperty("chat_medal", "");
		b.addProperty("chat_viplevel", 0);
		b.addProperty("myself", 1);
		JsonObject f = new JsonObject();
		f.addProperty("opt_id", 90001);
		f.add("body", b);
		broadcast(f.toString());
	}

	void broadcast(String json) {
		for (Socket s : clients) {
			send(s, json);
		}
	}

	/** Header and body in one write. */
	private void send(Socket s, String json) {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		ByteBuffer buf = ByteBuffer.allocate(4 + b.length);
		buf.putInt(b.length).put(b);
		try {
			synchronized (s) {
				OutputStream out = s.getOutputStream();
				out.write(buf.array());
				out.flush();
			}
		} catch (IOException e) {
			clients.remove(s);
		}
	}
}
