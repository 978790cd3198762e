package db.schema;

/**
 * An incident or an active incident, as written by ExecuteQuery. Filled from JSON with Gson;
 * startTime and endTime are in Constants.dateFormat.
 */
public class Incident {
	private String id;
	private String status;
	private String incidentType;
	private String startTime;
	private String endTime;
	private String rootCause;
	private String probableRootCause;
	private String server;
	private String tier;
	private String allProbableRootCauses;
	private int alertCount;
	private int anomalous;

	public String getId() { return id; }
	public String getStatus() { return status; }
	public String getIncidentType() { return incidentType; }
	public String getStartTime() { return startTime; }
	public String getEndTime() { return endTime; }
	public String getRootCause() { return rootCause; }
	public String getProbableRootCause() { return probableRootCause; }
	public String getServer() { return server; }
	public String getTier() { return tier; }
	public String getAllProbableRootCauses() { return allProbableRootCauses; }
	public int getAlertCount() { return alertCount; }
	public int getAnomalous() { return anomalous; }
}
