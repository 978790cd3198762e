/*
 * Runs MainTest's two entry points with System.out captured and checks the printed lines: the
 * sample rows as a JSON array, a time window, a URL and a final marker.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class MainTestTest {

	/**
	 * Works like Runnable, but run may throw checked exceptions, so the lambdas can call methods
	 * that declare Exception.
	 */
	interface Body {
		void run() throws Exception;
	}

	private static String[] printed(Body body) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			body.run();
		} finally {
			// Restored in finally, so a failing body does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		return buffer.toString().split("\n");
	}

	@Test
	void runPrintsSampleRowsAndTimeWindow() throws Exception {
		String[] lines = printed(() -> MainTest.run(new String[0]));
		JsonArray rows = JsonParser.parseString(lines[0]).getAsJsonArray();
		assertEquals(5, rows.size());
		JsonObject last = rows.get(4).getAsJsonObject();
		assertEquals("metricAid4", last.get("metricAid").getAsString());
		assertEquals(4, last.get("abCount").getAsInt());
		assertEquals("2019-04-09 20:00:00.003", last.get("created").getAsString());

		// lines[1] is not checked. The window line has the form out:start->end.
		String window = lines[2];
		assertTrue(window.startsWith("out:"), window);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String[] ends = window.substring(4).split("->");
		long span = format.parse(ends[1]).getTime() - format.parse(ends[0]).getTime();
		// The two ends must be 160 hours apart, which is 576000000 ms.
		assertEquals(160L * 60 * 60 * 1000, span);
		long endAgo = System.currentTimeMillis() - format.parse(ends[1]).getTime();
		// The end must fall 8 hours before now, give or take one minute (60000 ms).
		assertTrue(Math.abs(endAgo - 8L * 60 * 60 * 1000) < 60000, "end is 8 hours ago");
	}

	@Test
	void runMainPrintsUrlAndErrorMarker() throws Exception {
		String[] lines = printed(() -> MainTest.runMain(new String[0]));
		assertTrue(lines[0].contains("&mode=0&"), lines[0]);
		assertEquals("true", lines[1]);
	}
}
