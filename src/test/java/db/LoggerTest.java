/*
 * Checks Logger's two file logs and its date formatting. It points user.dir at a temporary
 * directory so the log files are written and read there.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerTest {

	@TempDir
	Path dir;
	private String cwd;

	@BeforeEach
	void useTempDir() {
		cwd = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
	}

	@AfterEach
	void restoreDir() {
		System.setProperty("user.dir", cwd);
	}

	@Test
	void entriesAppendToTheirFiles() throws Exception {
		// Start and end act as nanoseconds: a gap of 1500000000 prints as 1.5 seconds, on a second
		// line after the message and its trailing space.
		Logger.entry(0L, 1500000000L, "query");
		Logger.entry(0L, 2000000000L, "again");
		assertEquals(List.of("query ", "\t=> Elapsed Time: 1.5 Seconds", "again ", "\t=> Elapsed Time: 2.0 Seconds"),
				Files.readAllLines(dir.resolve("dbLogger.out")));

		Logger.entry("started");
		Logger.entry("stopped");
		List<String> lines = Files.readAllLines(dir.resolve("Logger.out"));
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).matches("@Time\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\|started"), lines.get(0));
		assertTrue(lines.get(1).endsWith("|stopped"));
	}

	@Test
	void millisToDateFallsBackToMonthFirst() {
		// GregorianCalendar counts months from zero, so 3 is April.
		long millis = new java.util.GregorianCalendar(2019, 3, 9, 20, 5, 7).getTimeInMillis();
		assertEquals("2019-04-09 20:05:07", Logger.MillistoDate(millis, Constants.dateFormat));
		// With no format given, the date is written month first, with slashes.
		assertEquals("04/09/2019 20:05:07", Logger.MillistoDate(millis, null));
	}
}
