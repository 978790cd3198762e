package db.schema;

/**
 * Counts for one metric pair offered to ExecuteQuery.writeAutoSMC. The weights are not set by the
 * constructor and stay 0 unless filled from JSON with Gson.
 */
public class SmartMetric {
	private String metricAid;
	private String metricBid;
	private String metricAname;
	private String metricBname;
	private int aCount;
	private int bCount;
	private int abCount;
	private int forWeightCount;
	private int backWeightCount;

	public SmartMetric(String metricAid, String metricBid, String metricAname, String metricBname, int aCount, int bCount, int abCount) {
		this.metricAid = metricAid;
		this.metricBid = metricBid;
		this.metricAname = metricAname;
		this.metricBname = metricBname;
		this.aCount = aCount;
		this.bCount = bCount;
		this.abCount = abCount;
	}

	public String getMetricAid() { return metricAid; }
	public String getMetricBid() { return metricBid; }
	public String getMetricAname() { return metricAname; }
	public String getMetricBname() { return metricBname; }
	public int getaCount() { return aCount; }
	public int getbCount() { return bCount; }
	public int getAbCount() { return abCount; }
	public int getForWeightCount() { return forWeightCount; }
	public int getBackWeightCount() { return backWeightCount; }
}
