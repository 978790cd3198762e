package db.schema;

/**
 * Links an alert to a tier incident. Filled from JSON with Gson; alerttime is in
 * Constants.dateFormat.
 */
public class TierIncidentAlert {
	private String tierIncidentId;
	private String alertId;
	private String alerttime;

	public String getTierIncidentId() { return tierIncidentId; }
	public String getAlertId() { return alertId; }
	public String getAlerttime() { return alerttime; }
}
