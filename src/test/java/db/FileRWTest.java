/*
 * Checks that FileRW round-trips data through a JUnit temporary directory. Values are written as
 * trimmed text lines, appended sections open with a marker line, and maps are stored as
 * comma-joined pairs; a missing file reads as no lines.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileRWTest {

	@TempDir
	Path dir;

	@Test
	void writesAppendsAndReadsListsAndMaps() throws Exception {
		String list = dir.resolve("list.txt").toString();
		// The padded string comes back as a and the integer 2 as its text "2".
		FileRW.putListToFile(list, new ArrayList<Object>(List.of("  a ", 2)));
		// Appending writes a #===label=== line, then the new items, after the existing lines.
		FileRW.appendListToFile(list, new ArrayList<Object>(List.of("c")), "more");
		assertEquals(List.of("a", "2", "#===more===", "c"), FileRW.getDataFromFile(list));

		String map = dir.resolve("map.txt").toString();
		FileRW.putMapToFile(map, new HashMap<Object, Object>(java.util.Map.of("k", "v")));
		FileRW.appendMapToFile(map, new HashMap<Object, Object>(java.util.Map.of("x", 1)), "m");
		assertEquals(List.of("k,v", "#===m===", "x,1"), FileRW.getDataFromFile(map));
	}

	@Test
	void appendingEmptyDataWritesNoHeader() throws Exception {
		Path list = dir.resolve("list.txt");
		// With empty data neither append writes even the header, so the file exists but is empty.
		FileRW.appendListToFile(list.toString(), new ArrayList<Object>(), "none");
		FileRW.appendMapToFile(list.toString(), new HashMap<Object, Object>(), "none");
		assertEquals("", Files.readString(list));
	}

	@Test
	void missingFileReadsAsNoLines() {
		assertEquals(List.of(), FileRW.getDataFromFile(dir.resolve("absent.txt").toString()));
	}
}
