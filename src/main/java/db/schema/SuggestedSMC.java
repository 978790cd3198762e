/*
 * Carries the counts for one metric pair at one created time. A caller fills it through the
 * setters, and ExecuteQuery.writeSuggestedSMC stores it, adding to the stored row when the created
 * time repeats, as ExecuteQueryTest shows.
 */
package db.schema;

/**
 * Counts for one metric pair at one created time, offered to ExecuteQuery.writeSuggestedSMC.
 * created is in Constants.dateFormat.
 */
public class SuggestedSMC {
	private String metricAid;
	private String metricBid;
	private String metricAname;
	private String metricBname;
	/**
	 * In ExecuteQueryTest, writing counts 3,2,1 twice at the same created time stores 6,4,2.
	 * Writing them at a new created time starts a fresh row at 3,2,1.
	 */
	private int aCount;
	private int bCount;
	private int abCount;
	/**
	 * These have only setters. In ExecuteQueryTest the stored previous counts become the earlier
	 * totals, 3,2,1, on a repeat write, and stay 0 on a fresh row.
	 */
	private int prevACount;
	private int prevBCount;
	private int prevABCount;
	/**
	 * ExecuteQueryTest does not set the weights, so they stay 0 there.
	 */
	private int forWeightCount;
	private int backWeightCount;
	private String created;

	public String getMetricAid() { return metricAid; }
	public void setMetricAid(String metricAid) { this.metricAid = metricAid; }
	public String getMetricBid() { return metricBid; }
	public void setMetricBid(String metricBid) { this.metricBid = metricBid; }
	public String getMetricAname() { return metricAname; }
	public void setMetricAname(String metricAname) { this.metricAname = metricAname; }
	public String getMetricBname() { return metricBname; }
	public void setMetricBname(String metricBname) { this.metricBname = metricBname; }
	public int getaCount() { return aCount; }
	public void setaCount(int aCount) { this.aCount = aCount; }
	public int getbCount() { return bCount; }
	public void setbCount(int bCount) { this.bCount = bCount; }
	public int getAbCount() { return abCount; }
	public void setAbCount(int abCount) { this.abCount = abCount; }
	public void setPrevACount(int prevACount) { this.prevACount = prevACount; }
	public void setPrevBCount(int prevBCount) { this.prevBCount = prevBCount; }
	public void setPrevABCount(int prevABCount) { this.prevABCount = prevABCount; }
	public int getForWeightCount() { return forWeightCount; }
	public void setForWeightCount(int forWeightCount) { this.forWeightCount = forWeightCount; }
	public int getBackWeightCount() { return backWeightCount; }
	public void setBackWeightCount(int backWeightCount) { this.backWeightCount = backWeightCount; }
	public String getCreated() { return created; }
	public void setCreated(String created) { this.created = created; }
}
