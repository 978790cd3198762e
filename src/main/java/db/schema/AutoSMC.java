/*
 * Holds one auto_smc pair with its running counts. Only the names and current counts have getters,
 * so ids, weights and previous counts can be set but not read back.
 */
package db.schema;

/**
 * One auto_smc row, as read by ExecuteQuery.
 */
public class AutoSMC {
	/**
	 * The fields follow the auto_smc column order that ExecuteQueryTest reads back: ids, names,
	 * the two weights, current counts, then previous counts.
	 */
	private String metricAid;
	private String metricBid;
	private String metricAname;
	private String metricbname;
	private int forWeightCount;
	private int backWeightCount;
	/**
	 * These are running totals: writing the pair a,b with counts 5,6,3 and then 2,1,1 leaves 7,7,4
	 * here.
	 */
	private int aCount;
	private int bCount;
	private int abCount;
	/**
	 * These hold the counts from before the latest write; after the two writes above they are
	 * 5,6,3.
	 */
	private int prevACount;
	private int prevBCount;
	private int prevABCount;

	public void setMetricAid(String metricAid) { this.metricAid = metricAid; }
	public void setMetricBid(String metricBid) { this.metricBid = metricBid; }
	public String getMetricAname() { return metricAname; }
	public void setMetricAname(String metricAname) { this.metricAname = metricAname; }
	public String getMetricbname() { return metricbname; }
	public void setMetricbname(String metricbname) { this.metricbname = metricbname; }
	public void setForWeightCount(int forWeightCount) { this.forWeightCount = forWeightCount; }
	public void setBackWeightCount(int backWeightCount) { this.backWeightCount = backWeightCount; }
	public int getaCount() { return aCount; }
	public void setaCount(int aCount) { this.aCount = aCount; }
	public int getbCount() { return bCount; }
	public void setbCount(int bCount) { this.bCount = bCount; }
	public int getAbCount() { return abCount; }
	public void setAbCount(int abCount) { this.abCount = abCount; }
	public void setPrevACount(int prevACount) { this.prevACount = prevACount; }
	public void setPrevBCount(int prevBCount) { this.prevBCount = prevBCount; }
	public void setPrevABCount(int prevABCount) { this.prevABCount = prevABCount; }
}
