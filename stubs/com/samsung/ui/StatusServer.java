// Stand-in for the status server that AppConfig.queryStatus asks: an HTTP server on loopback that
// answers every query with 1 (trial: nothing unlocked).
package com.samsung.ui;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StatusServer {

	private static HttpServer server;

	public static void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] answer = "1".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}
}
