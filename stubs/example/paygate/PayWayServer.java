/*
 * Stand-in for the pay-way server, which can't be had here. It listens on 127.0.0.1 port 80
 * (a hosts entry points api.paygate.example here) and answers
 * /stickman/api/v1/pay/getPayWay?op=<carrier>&id=<ICCID> with {"payway":"2"} (third-party) when
 * the id is empty or "null", else {"payway":"1"} (SMS); any other path gets 404.
 * Start it by hand with: java stubs/example/paygate/PayWayServer.java
 */
package example.paygate;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PayWayServer {
	public static final String PATH = "/stickman/api/v1/pay/getPayWay";

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String id = "";
			String query = exchange.getRequestURI().getQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("id=")) {
					id = pair.substring(3);
				}
			}
			int status = 404;
			String body = "not found";
			if (PATH.equals(exchange.getRequestURI().getPath())) {
				status = 200;
				body = id.isEmpty() || id.equals("null") ? "{\"payway\":\"2\"}" : "{\"payway\":\"1\"}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("pay-way server on 127.0.0.1:80");
	}
}
