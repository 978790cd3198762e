/*
 * Exercises each ExecuteQuery write and lookup against a live PostgreSQL database. Each test calls
 * ExecuteQuery, then reads the tables back with plain SQL through MakeConnection and compares the
 * rows as joined strings. Tests that change Constants.batchSize or Constants.dbName restore them
 * in finally. In the worked numbers, a pair's forward percentage is abCount over aCount and its
 * backward percentage is abCount over bCount.
 */
package db.psql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import db.Constants;
import db.schema.Alert;
import db.schema.AutoSMC;
import db.schema.Incident;
import db.schema.ManualSMC;
import db.schema.RootCause;
import db.schema.SmartMetric;
import db.schema.SuggestedSMC;
import db.schema.TierIncidentAlert;

/**
 * Runs against the database that the README sets up; every test starts from empty tables.
 */
class ExecuteQueryTest {

	static {
		// Being static, this runs at class load, ahead of every test and of the truncate in
		// emptyTables.
		new Constants("alertcorr", "postgres", "postgres");
	}

	private static final Gson gson = new Gson();

	@BeforeEach
	void emptyTables() throws Exception {
		// Truncates all nine tables the tests touch, so counts from one test do not add into
		// another's.
		sql("truncate active, activeIncident, Alert, tierIncidents, Incident, rootcause, auto_smc, suggested_smc, manual_smc");
	}

	private static void sql(String statement) throws Exception {
		try (Connection con = MakeConnection.connect(Constants.dbName); Statement st = con.createStatement()) {
			st.execute(statement);
		}
	}

	/** Each row as its columns joined by commas. */
	private static List<String> rows(String query) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection con = MakeConnection.connect(Constants.dbName);
				ResultSet rs = con.createStatement().executeQuery(query)) {
			while (rs.next()) {
				List<String> columns = new ArrayList<String>();
				// JDBC columns start at 1. Values are joined without quoting, so a value
				// containing a comma, such as p,q in allProbableRootCauses, reads as two columns
				// in the expected strings.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					columns.add(rs.getString(i));
				rows.add(String.join(",", columns));
			}
		}
		return rows;
	}

	/**
	 * Gson parses the JSON into an array, which is copied into the ArrayList the ExecuteQuery
	 * writers are given. The test JSON uses single quotes and bare names, which Gson's lenient
	 * parsing accepts.
	 */
	private static <T> ArrayList<T> fromJson(Class<T[]> type, String json) {
		return new ArrayList<T>(List.of(gson.fromJson(json, type)));
	}

	private static Incident incident(String id) {
		return gson.fromJson("{id:'" + id + "',status:'open',incidentType:'cpu',startTime:'2019-04-09 20:00:00',"
				+ "endTime:'2019-04-09 20:05:00',rootCause:'r',probableRootCause:'p',server:'s1',tier:'t1',"
				+ "allProbableRootCauses:'p,q',alertCount:1,anomalous:0}", Incident.class);
	}

	private static SmartMetric pair(String a, String b, int aCount, int bCount, int abCount) {
		// Each name doubles as its id, so a pair written as a,b has ids a,b.
		return new SmartMetric(a, b, a, b, aCount, bCount, abCount);
	}

	private static void writeAuto(SmartMetric... pairs) {
		ExecuteQuery.writeAutoSMC(new ArrayList<SmartMetric>(List.of(pairs)));
	}

	/**
	 * Captures System.out and System.err together in one buffer, and restores both even if the
	 * body throws.
	 */
	private static String printed(Runnable body) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream both = new PrintStream(buffer, true);
		System.setOut(both);
		System.setErr(both);
		try {
			body.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString();
	}

	@Test
	void writeActiveKeepsOnlyTheLatestValue() throws Exception {
		ExecuteQuery.writeActive("first");
		ExecuteQuery.writeActive("second");
		assertEquals(List.of("second"), rows("select * from active"));
	}

	@Test
	void writeActiveIncidentsSendsEveryBatch() throws Exception {
		int batchSize = Constants.batchSize;
		// With a batch size of 2, three incidents make one full batch and one partial batch. The
		// assertion checks that i3, in the partial batch, is written too.
		Constants.batchSize = 2;
		try {
			ExecuteQuery.writeActiveIncidents(new ArrayList<Incident>(List.of(incident("i1"), incident("i2"), incident("i3"))));
		} finally {
			Constants.batchSize = batchSize;
		}
		assertEquals(List.of("i1", "i2", "i3"), rows("select id from activeIncident order by id"));
		// activeIncident keeps id, status, times, server, tier, count and anomalous, but not
		// incidentType or the root-cause fields.
		assertEquals(List.of("i1,open,2019-04-09 20:00:00,2019-04-09 20:05:00,s1,t1,1,0"), rows("select * from activeIncident where id = 'i1'"));
	}

	@Test
	void updateActiveIncidentSetsEndRaisesCountAndSetsAnomalous() throws Exception {
		ExecuteQuery.writeActiveIncidents(new ArrayList<Incident>(List.of(incident("i1"), incident("i2"))));
		ExecuteQuery.updateActiveIncident("i1", "2019-04-09 21:00:00", 1);
		// i1's endtime becomes the given time, its alertcount goes from 1 to 2 and anomalous
		// becomes 1; i2 is left as written.
		assertEquals(List.of("i1,2019-04-09 21:00:00,2,1", "i2,2019-04-09 20:05:00,1,0"),
				rows("select id, endtime, alertcount, anomalous from activeIncident order by id"));
	}

	@Test
	void deleteActiveIncidentRemovesTheRow() throws Exception {
		ExecuteQuery.writeActiveIncidents(new ArrayList<Incident>(List.of(incident("i1"), incident("i2"))));
		ExecuteQuery.deleteActiveIncident("i1");
		assertEquals(List.of("i2"), rows("select id from activeIncident"));
	}

	@Test
	void deleteActiveIncidentWithoutIdOpensNoConnection() {
		String dbName = Constants.dbName;
		// Pointing at a database that does not exist would make a connection attempt fail. Output
		// of exactly the null-value message therefore shows no connection was tried for a null or
		// empty id.
		Constants.dbName = "no_such_database";
		try {
			assertEquals(" ID has Null value \n", printed(() -> ExecuteQuery.deleteActiveIncident(null)));
			assertEquals(" ID has Null value \n", printed(() -> ExecuteQuery.deleteActiveIncident("")));
		} finally {
			Constants.dbName = dbName;
		}
	}

	@Test
	void writeAlertsInsertsAlerts() throws Exception {
		ExecuteQuery.writeAlerts(fromJson(Alert[].class, "[{id:'a1',alertType:'type',status:'open',tier:'t1',"
				+ "server:'s1',groupId:'g',graphId:'gr',severity:'major',prevSeverity:'minor',alertTime:'2019-04-09 20:00:00',"
				+ "incidentId:'i1',alertValue:'95',threshold:'90',alert_Message:'high',anomalous:1,rName:'r'}]"));
		assertEquals(List.of("a1,type,open,t1,s1,g,gr,major,minor,2019-04-09 20:00:00,i1,95,90,high,1,r"),
				rows("select * from Alert"));
	}

	@Test
	void writeTierIncidentLinksAnAlert() throws Exception {
		ExecuteQuery.writeTierIncident(gson.fromJson("{tierIncidentId:'ti1',alertId:'a1',alerttime:'2019-04-09 20:00:00'}",
				TierIncidentAlert.class));
		assertEquals(List.of("ti1,a1,2019-04-09 20:00:00"), rows("select * from tierIncidents"));
	}

	@Test
	void writeIncidentsInsertsIncidents() throws Exception {
		ExecuteQuery.writeIncidents(new ArrayList<Incident>(List.of(incident("i1"))));
		assertEquals(List.of("i1,open,cpu,2019-04-09 20:00:00,2019-04-09 20:05:00,r,p,s1,t1,p,q,1,0"),
				rows("select * from Incident"));
	}

	@Test
	void writeRootCauseInsertsThenCountsRepeats() throws Exception {
		ExecuteQuery.writeRootCause(fromJson(RootCause[].class, "[{incidentType:'cpu',typeCount:4,primaryCause:'load',incidentGraph:'g'}]"));
		ExecuteQuery.writeRootCause(fromJson(RootCause[].class, "[{incidentType:'cpu',typeCount:9,primaryCause:'other',incidentGraph:'h'},"
				+ "{incidentType:'disk',typeCount:1,primaryCause:'full',incidentGraph:'d'}]"));
		// A repeated incidentType raises typeCount by one, from 4 to 5, ignoring the new 9 and
		// keeping the first primaryCause and graph. A new type, disk, is stored with 1.
		assertEquals(List.of("cpu,5,load,g", "disk,1,full,d"), rows("select * from rootcause order by incidenttype"));
	}

	@Test
	void writeAutoSMCAccumulatesAndKeepsPreviousCounts() throws Exception {
		writeAuto(pair("a", "b", 5, 6, 3));
		writeAuto(pair("a", "b", 2, 1, 1));
		// The columns are ids, names, two weights left at 0, counts 5+2, 6+1 and 3+1, then the
		// first write's 5,6,3 as previous counts.
		assertEquals(List.of("a,b,a,b,0,0,7,7,4,5,6,3"), rows("select * from auto_smc"));
	}

	@Test
	void writeAutoSMCAddsReversedPairOntoStoredPair() throws Exception {
		writeAuto(pair("a", "b", 4, 2, 1));
		writeAuto(pair("b", "a", 10, 20, 3));
		// The reversed pair b,a with 10,20,3 is folded into the stored a,b with its A and B counts
		// swapped: 4+20=24, 2+10=12, 1+3=4. The previous counts become 4,2,1.
		assertEquals(List.of("a,b,a,b,0,0,24,12,4,4,2,1"), rows("select * from auto_smc"));
	}

	@Test
	void writeSuggestedSMCAccumulatesPerCreatedTime() throws Exception {
		for (String created : new String[] { "2019-04-09 20:00:00", "2019-04-09 20:00:00", "2019-04-10 08:00:00" }) {
			SuggestedSMC smc = new SuggestedSMC();
			smc.setMetricAid("a");
			smc.setMetricBid("b");
			smc.setMetricAname("a");
			smc.setMetricBname("b");
			smc.setaCount(3);
			smc.setbCount(2);
			smc.setAbCount(1);
			smc.setCreated(created);
			ExecuteQuery.writeSuggestedSMC(new ArrayList<SuggestedSMC>(List.of(smc)));
		}
		// At the same created time the totals become 6,4,2, the previous counts 3,2,1, and
		// lastupdated is set (t). A new created time gets a separate row with previous counts 0
		// and lastupdated null (f).
		assertEquals(List.of("2019-04-09 20:00:00,6,4,2,3,2,1,t", "2019-04-10 08:00:00,3,2,1,0,0,0,f"),
				rows("select created, acount, bcount, abcount, prevacount, prevbcount, prevabcount, lastupdated is not null"
						+ " from suggested_smc order by created"));
	}

	@Test
	void getMetricCorrelationComputesFromAutoCounts() {
		writeAuto(pair("a", "b", 40, 60, 30));
		// Forward is abCount over aCount, 30/40 = 75. Asking for b,a gives 30/60 = 50, so the
		// argument order picks the direction.
		assertEquals("{\"metric1\":\"a\",\"metric2\":\"b\",\"forwardcorrelation\":75.0}", ExecuteQuery.getJsonMetricCorrelation("a", "b"));
		assertEquals("{\"metric1\":\"b\",\"metric2\":\"a\",\"forwardcorrelation\":50.0}", ExecuteQuery.getJsonMetricCorrelation("b", "a"));
	}

	@Test
	void getMetricCorrelationPrefersOneManualRow() throws Exception {
		writeAuto(pair("a", "b", 40, 60, 30));
		sql("insert into manual_smc values ('a', 'b', 'a', 'b', 80, 20)");
		// A manual row replaces the auto figures: its 80 applies from a to b and its 20 from b to
		// a.
		assertEquals("{\"metric1\":\"a\",\"metric2\":\"b\",\"forwardcorrelation\":80.0}", ExecuteQuery.getJsonMetricCorrelation("a", "b"));
		assertEquals("{\"metric1\":\"b\",\"metric2\":\"a\",\"forwardcorrelation\":20.0}", ExecuteQuery.getJsonMetricCorrelation("b", "a"));
	}

	@Test
	void getMetricCorrelationWithoutOrWithSeveralAutoRows() {
		// With no row at all, the result is -1.
		assertEquals("{\"metric1\":\"a\",\"metric2\":\"b\",\"forwardcorrelation\":-1.0}", ExecuteQuery.getJsonMetricCorrelation("a", "b"));
		// Two auto rows share the names a,b under different ids, and getMetricCorrelation then
		// throws instead of choosing one.
		writeAuto(new SmartMetric("1", "2", "a", "b", 4, 4, 2), new SmartMetric("3", "4", "a", "b", 4, 4, 2));
		assertThrows(UnsupportedOperationException.class, () -> ExecuteQuery.getMetricCorrelation("a", "b"));
	}

	@Test
	void forAndBackCorrelationsPutManualBeforeAuto() throws Exception {
		writeAuto(pair("a", "b", 40, 60, 30), pair("a", "c", 10, 10, 5));
		sql("insert into manual_smc values ('a', 'c', 'a', 'c', 90, 10)");
		// Forward from a, b gets the auto 30/40=75 and c gets the manual 90, although its auto
		// value would be 5/10=50. From b the sides swap, so b's forward value is the pair's
		// backward 50.
		assertEquals(Map.of("b", 75.0, "c", 90.0), ExecuteQuery.getForMetricCorrelation("a"));
		assertEquals(Map.of("b", 50.0, "c", 10.0), ExecuteQuery.getBackMetricCorrelation("a"));
		assertEquals(Map.of("a", 50.0), ExecuteQuery.getForMetricCorrelation("b"));
		assertEquals(Map.of("a", 75.0), ExecuteQuery.getBackMetricCorrelation("b"));
	}

	@Test
	void backCorrelatedNamesLetManualRowsVetoAuto() throws Exception {
		writeAuto(pair("a", "b", 10, 10, 6), pair("a", "c", 10, 10, 9), pair("a", "e", 10, 10, 5));
		// The back values for a are b 6/10=60, e 5/10=50, c the manual 30 replacing auto 90, and d
		// the manual 70, since a is d's B side. Only b and d come back, so 60 and 70 pass while 50
		// and 30 do not, and both method spellings agree.
		sql("insert into manual_smc values ('a', 'c', 'a', 'c', 100, 30), ('d', 'a', 'd', 'a', 70, 0)");
		assertEquals(Set.of("b", "d"), ExecuteQuery.getbackCorrMetrices("a"));
		assertEquals(Set.of("b", "d"), ExecuteQuery.getBackCorrMetrices("a"));
	}

	@Test
	void backCorrelatedIdsAsJson() throws Exception {
		// For id 1: pair 1,2 gives 6/10=60 and keeps 2. Pair 3,1 has 1 on the B side, so its value
		// is 4/10=40 and 3 drops out. The manual 5,1 gives 60 and keeps 5.
		writeAuto(new SmartMetric("1", "2", "a", "b", 10, 10, 6), new SmartMetric("3", "1", "c", "a", 10, 10, 4));
		sql("insert into manual_smc values ('5', '1', 'e', 'a', 60, 0)");
		assertEquals(Set.of("2", "5"), ExecuteQuery.getBackCorrMetricesIds("1"));
		assertEquals(Set.of("2", "5"), new HashSet<String>(List.of(gson.fromJson(ExecuteQuery.getJsonBackCorrMetricesIds("1"), String[].class))));
	}

	@Test
	void consequentsCoverEveryNameInBothTables() throws Exception {
		writeAuto(pair("a", "b", 10, 10, 6));
		sql("insert into manual_smc values ('c', 'd', 'c', 'd', 70, 20)");
		assertEquals(Set.of("a", "b"), ExecuteQuery.AutoMetrices());
		assertEquals(Set.of("c", "d"), ExecuteQuery.ManualMetrices());
		// Each name maps to its back-correlated names. d gets c from the manual 70, but c gets
		// nothing from its backward 20; a name with none still maps to an empty set.
		assertEquals(Map.of("a", Set.of("b"), "b", Set.of("a"), "c", Set.of(), "d", Set.of("c")), ExecuteQuery.getConsequentsMetrices());
	}

	@Test
	void lookupsMatchExactlyOrByPrefix() throws Exception {
		writeAuto(pair("cpu.x", "mem.y", 4, 4, 2));
		sql("insert into manual_smc values ('1', '2', 'cpu.x', 'disk.z', 70, 20)");
		// getCorrAutoSMC and getCorrManualSMC match whole names, on either side and in either
		// argument order, so cpu alone finds nothing.
		assertEquals(List.of("cpu.x-mem.y"), autoNames(ExecuteQuery.getCorrAutoSMC("cpu.x")));
		assertEquals(List.of("cpu.x-mem.y"), autoNames(ExecuteQuery.getCorrAutoSMC("mem.y", "cpu.x")));
		assertEquals(List.of(), autoNames(ExecuteQuery.getCorrAutoSMC("cpu")));
		// getAutoSMC and getManualSMC match names by prefix, as mem matches mem.y and cpu matches
		// cpu.x.
		assertEquals(List.of("cpu.x-mem.y"), autoNames(ExecuteQuery.getAutoSMC("mem")));
		assertEquals(List.of("cpu.x-mem.y"), autoNames(ExecuteQuery.getAutoSMC("cpu", "mem")));
		assertEquals(List.of(), autoNames(ExecuteQuery.getAutoSMC("cpu", "disk")));

		assertEquals(List.of("cpu.x-disk.z-70-20"), manualRows(ExecuteQuery.getCorrManualSMC("disk.z")));
		assertEquals(List.of("cpu.x-disk.z-70-20"), manualRows(ExecuteQuery.getCorrManualSMC("disk.z", "cpu.x")));
		assertEquals(List.of(), manualRows(ExecuteQuery.getCorrManualSMC("disk")));
		assertEquals(List.of("cpu.x-disk.z-70-20"), manualRows(ExecuteQuery.getManualSMC("disk")));
		assertEquals(List.of("cpu.x-disk.z-70-20"), manualRows(ExecuteQuery.getManualSMC("disk", "cpu")));
		assertEquals(List.of(), manualRows(ExecuteQuery.getManualSMC("cpu", "mem")));
	}

	private static List<String> autoNames(List<AutoSMC> rows) {
		return rows.stream().map(row -> row.getMetricAname() + "-" + row.getMetricbname()).toList();
	}

	private static List<String> manualRows(List<ManualSMC> rows) {
		return rows.stream().map(row -> row.getMetricAname() + "-" + row.getMetricBName() + "-" + row.getForSurety() + "-" + row.getBackSurety()).toList();
	}
}
