// Stand-in for the app's own server (not available here): an HTTP server on a free loopback port that
// serves the config JSON it is given (config) at /maindata and records each regId POSTed to /register.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
	public final List<String> regIds = new CopyOnWriteArrayList<String>();
	public volatile byte[] config;
	private final HttpServer http;

	public AppServer(byte[] config) throws IOException {
		this.config = config;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/maindata", exchange -> reply(exchange, this.config));
		http.createContext("/register", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&"))
				if (pair.startsWith("regId="))
					regIds.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
			reply(exchange, new byte[0]);
		});
		http.start();
	}

	/** The address of a path on this server. */
	public String url(String path) {
		return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		http.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
