package db;

import db.psql.ExecuteQuery;
import db.schema.SmartMetric;

import java.util.ArrayList;

/**
 * What a caller does: sets the credentials, writes metric pairs, then reads correlations back.
 */
public class Example {

	public static void main(String[] args) {
		// Constants must be constructed before ExecuteQuery is first touched.
		new Constants("alertcorr", "postgres", "postgres");
		ArrayList<SmartMetric> pairs = new ArrayList<SmartMetric>();
		pairs.add(new SmartMetric("1", "2", "cpu", "memory", 40, 60, 30));
		pairs.add(new SmartMetric("1", "3", "cpu", "disk", 40, 10, 8));
		pairs.add(new SmartMetric("4", "1", "network", "cpu", 20, 50, 5));
		ExecuteQuery.writeAutoSMC(pairs);
		System.out.println(ExecuteQuery.getJsonMetricCorrelation("cpu", "memory"));
		System.out.println(ExecuteQuery.getJsonBackCorrMetricesIds("1"));
	}
}
