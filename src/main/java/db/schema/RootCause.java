package db.schema;

/**
 * One incident type and how often it was seen. Filled from JSON with Gson.
 */
public class RootCause {
	private String incidentType;
	private int typeCount;
	private String primaryCause;
	private String incidentGraph;

	public String getIncidentType() { return incidentType; }
	public int getTypeCount() { return typeCount; }
	public String getPrimaryCause() { return primaryCause; }
	public String getIncidentGraph() { return incidentGraph; }
}
