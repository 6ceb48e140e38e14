package com.software.malataedu.homeworkqa.common;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picture fetched over Volley from a local server reaches the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

	private HttpServer server;
	private Bitmap loaded;

	@After
	public void stopServer() {
		// Zero means stop at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	@Test
	public void loadImageHandsTheDownloadedBitmapToTheCallback() throws Exception {
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 6 picture is encoded in memory, and the same bytes are served for every request.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 asks the system for a free port; the port it chose is read back from getAddress
		// when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.getResponseHeaders().add("Content-Type", "image/png");
				// The length given is the body's exact size, so the response has a fixed length
				// the client reads to the end.
				exchange.sendResponseHeaders(200, png.size());
				final OutputStream out = exchange.getResponseBody();
				out.write(png.toByteArray());
				out.close();
			}
		});
		server.start();

		final Application app = RuntimeEnvironment.getApplication();
		new ImageLoader(app).loadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png",
				new ImageLoader.ImageCallback() {
					@Override
					public void onImageLoaded(Bitmap bitmap) {
						// Only a non-null bitmap ends the wait, so a failed load leaves loaded
						// null and the assert fails.
						if (null != bitmap) {
							loaded = bitmap;
						}
					}
				});
		// Volley's loader hands batched responses on 100 ms later, on the main looper.
		for (int i = 0; i < 500 && null == loaded; i++) {
			// Each round sleeps so Volley's network thread can progress, then moves the main
			// looper's clock 100 ms so batched deliveries run; 500 rounds cap the sleeping at
			// about 10 s.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNotNull(loaded);
	}
}
