/*
 * Holds one alert record. With no constructor or setters, its fields are filled only by
 * reflection, as Gson does, and read back through the getters.
 */
package db.schema;

/**
 * One alert, as written by ExecuteQuery.writeAlerts. Filled from JSON with Gson; alertTime is in
 * Constants.dateFormat.
 */
public class Alert {
	/**
	 * The Alert row that ExecuteQueryTest reads back lists its columns in the same order as these
	 * fields, from id through rName.
	 */
	private String id;
	private String alertType;
	private String status;
	private String tier;
	private String server;
	private String groupId;
	private String graphId;
	private String severity;
	private String prevSeverity;
	private String alertTime;
	private String incidentId;
	private String alertValue;
	private String threshold;
	private String alert_Message;
	/**
	 * An int, unlike the other fields. It stays 0 when the JSON leaves it out.
	 */
	private int anomalous;
	private String rName;

	public String getId() { return id; }
	public String getAlertType() { return alertType; }
	public String getStatus() { return status; }
	public String getTier() { return tier; }
	public String getServer() { return server; }
	public String getGroupId() { return groupId; }
	public String getGraphId() { return graphId; }
	public String getSeverity() { return severity; }
	public String getPrevSeverity() { return prevSeverity; }
	public String getAlertTime() { return alertTime; }
	public String getIncidentId() { return incidentId; }
	public String getAlertValue() { return alertValue; }
	public String getThreshold() { return threshold; }
	public String getAlert_Message() { return alert_Message; }
	public int getAnomalous() { return anomalous; }
	public String getrName() { return rName; }
}
