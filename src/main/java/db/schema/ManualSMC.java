/*
 * Holds one manual pair by name with its two hand-set sureties; the id columns of manual_smc have
 * no field here.
 */
package db.schema;

/**
 * One manual_smc row, as read by ExecuteQuery. The sureties are percentages.
 */
public class ManualSMC {
	private String metricAname;
	private String metricBName;
	/**
	 * A row a,b with sureties 80 and 20 gives a to b 80 and b to a 20.
	 */
	private int forSurety;
	private int backSurety;

	public String getMetricAname() { return metricAname; }
	public void setMetricAname(String metricAname) { this.metricAname = metricAname; }
	public String getMetricBName() { return metricBName; }
	public void setMetricBName(String metricBName) { this.metricBName = metricBName; }
	public int getForSurety() { return forSurety; }
	public void setForSurety(int forSurety) { this.forSurety = forSurety; }
	public int getBackSurety() { return backSurety; }
	public void setBackSurety(int backSurety) { this.backSurety = backSurety; }
}
