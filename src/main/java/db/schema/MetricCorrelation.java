package db.schema;

/**
 * The correlation of metric1 with metric2 in percent, -1 when none is found. Serialized with Gson.
 */
public class MetricCorrelation {
	private String metric1;
	private String metric2;
	private double forwardcorrelation;

	public void setMetric1(String metric1) { this.metric1 = metric1; }
	public void setMetric2(String metric2) { this.metric2 = metric2; }
	public void setForwardcorrelation(double forwardcorrelation) { this.forwardcorrelation = forwardcorrelation; }
}
