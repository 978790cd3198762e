/*
 * Persists alerts, incidents, root causes and metric-pair statistics to a PostgreSQL database, and
 * reads the pair tables manual_smc and auto_smc back as correlation scores. Writers get a
 * connection from MakeConnection.connect and bind object getters to positional parameters; the
 * list writers send rows in batches of Constants.batchSize. Readers open their own JDBC connection
 * to localhost:5432 using the static fields filled at class load. Single-table lookups feed the
 * scoring methods, where a manual_smc value takes precedence over a percentage derived from
 * auto_smc counts. Almost every method catches and prints its own exceptions, so callers see empty
 * or partial results rather than errors.
 */
package db.psql;

import com.google.gson.Gson;

import db.Constants;
import db.schema.Alert;
import db.schema.AutoSMC;
import db.schema.Incident;
import db.schema.ManualSMC;
import db.schema.MetricCorrelation;
import db.schema.RootCause;
import db.schema.SmartMetric;
import db.schema.SuggestedSMC;
import db.schema.TierIncidentAlert;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ExecuteQuery {
	
	/**
	 * One formatter, built from the pattern in Constants.dateFormat, parses every date string the
	 * writers bind. A string that does not match throws ParseException, which the enclosing catch
	 * prints, and the method stops at that row.
	 */
	private final static SimpleDateFormat dateFormat= new SimpleDateFormat(Constants.dateFormat);
	private static String dbName;
	private static String user;
	private static String passwd;
	private static String IP;
	private static long sleepMillis;

	/**
	 * Runs once at class load and copies the database name and credentials from Constants into the
	 * fields that the DriverManager-based readers combine into a localhost:5432 URL. The write
	 * methods instead pass Constants.dbName to MakeConnection.connect.
	 */
	static 
	{
		dbName = Constants.dbName;
		user = Constants.userName;
		passwd = Constants.password;
	}
	
/**
 * Replaces the whole contents of the active table with a single row holding the given string: the
 * first step deletes every row and the second inserts one. The steps sit in separate try blocks,
 * so a failing delete is printed and the insert is still attempted.
 */
public static void writeActive(String CompressedJSON) {
  
  String queryText="";
  Connection connect = null;
  PreparedStatement preparedStatement = null;
 
  try {
			connect = MakeConnection.connect(Constants.dbName);
	   	    queryText = "delete from active";
            preparedStatement = connect.prepareStatement(queryText);
            preparedStatement.executeUpdate();
    } catch (Exception e) {
            e.printStackTrace();
    }
     // The insert reuses the connection opened above. If the delete succeeded and this insert
     // fails, the table is left empty.
     try {
    	     queryText = "insert into active values ( ? )";
    	     preparedStatement = connect.prepareStatement(queryText);
    		 preparedStatement.setString (1, CompressedJSON);
    		 preparedStatement.executeUpdate();
         } 
      catch (Exception e) {
            e.printStackTrace();
    } finally {
              try {
                    if (preparedStatement != null) {
                            preparedStatement.close();
                    }
                    if (connect != null) {
                            connect.close();
                    }
              } catch (Exception e) {
                    e.printStackTrace();
              }
       }

 
      
  }

/**
 * Removes the activeIncident row whose Id equals the argument. A null or empty id prints a message
 * and returns before any connection is opened, and an id with no matching row deletes nothing
 * without raising anything.
 */
public static void deleteActiveIncident(String incidentId)
{
	
	if( incidentId==null || incidentId.isEmpty()) {System.out.println(" ID has Null value "); return; }
	Connection connect = null;
    PreparedStatement preparedStatement = null;

	try {
		connect = MakeConnection.connect(Constants.dbName);
		
		String query = "delete from activeIncident where Id = ?";
		preparedStatement = connect.prepareStatement(query);
		preparedStatement.setString(1, incidentId);
		preparedStatement.executeUpdate();
			 		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		try {
			if (preparedStatement != null) {
				preparedStatement.close();
			}

			if (connect != null) {
				connect.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/**
 * Inserts each incident into activeIncident with eight named columns, turning the start and end
 * strings into timestamps through dateFormat.
 */
public static void writeActiveIncidents(ArrayList<Incident> activeIncidents) {
	 
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "insert into activeIncident(Id,Status,StartTime,EndTime,Server,Tier,AlertCount,Anomalous) values ( ?, ?, ?, ?, ?, ?, ?, ?)";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 // i counts the rows added. Every batchSize rows the batch is sent, and the
					 // call after the loop sends the remainder. With batchSize 100 and 250
					 // incidents, batches go out after rows 100 and 200, and the final call sends
					 // the last 50. An empty list reaches the final call with nothing queued.
					 int i =0;
					 int batchSize = Constants.batchSize;
					 
					 for (Incident inc : activeIncidents ) {

							
							preparedStatement.setString(1, inc.getId());
							preparedStatement.setString(2, inc.getStatus());
							// Both times must parse. A null or malformed string jumps to the catch
							// from here, so the rows queued since the last flush are never sent
							// and later incidents are skipped.
							preparedStatement.setTimestamp(3, new Timestamp(dateFormat.parse(inc.getStartTime()).getTime()));
							preparedStatement.setTimestamp(4, new Timestamp(dateFormat.parse(inc.getEndTime()).getTime()));
							preparedStatement.setString(5, inc.getServer());
							preparedStatement.setString(6, inc.getTier());
							preparedStatement.setInt(7, inc.getAlertCount());
							preparedStatement.setInt(8, inc.getAnomalous());
							
							preparedStatement.addBatch();
							
							i++;

							if (i % batchSize == 0) {
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();

	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }

	 }

/**
 * Extends an existing activeIncident: it sets the end time and the anomalous value and raises
 * AlertCount by one, reading the current count through a subquery on the same id. The id is bound
 * twice, once for the subquery and once for the WHERE clause. An unknown id updates no row. A null
 * anomalous fails on unboxing in setInt, and that exception is printed like any other.
 */
public static void updateActiveIncident(String incidentId,String endTime, Integer anomalous) {
	 
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "UPDATE activeincident SET endtime=?,alertcount=(Select alertcount from activeincident where id=?)+1,anomalous=? where id=?";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 
							preparedStatement.setTimestamp(1, new Timestamp(dateFormat.parse(endTime).getTime()));
							preparedStatement.setString(2, incidentId);
							preparedStatement.setInt(3, anomalous);
							preparedStatement.setString(4, incidentId);
							preparedStatement.executeUpdate();
				


	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }

	 }

/**
 * Batch-inserts alerts into Alert with sixteen named columns. Only alerttime is converted, from a
 * dateFormat string to a timestamp, and anomalous is bound as an int; every other field is bound
 * as a string.
 */
public static void writeAlerts(ArrayList<Alert> alerts) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "insert into Alert( id, alerttype, status, tier, server, groupid, graphid, severity, prevseverity, alerttime, incidentid, alertvalue, threshold, alertmessage, anomalous,rname) values ( ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ?, ?)";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 int i =0;
					 int batchSize = Constants.batchSize;
					 
					 for (Alert al : alerts ) {
							
							preparedStatement.setString(1, al.getId());
							preparedStatement.setString(2, al.getAlertType());
							preparedStatement.setString(3, al.getStatus());
							preparedStatement.setString(4, al.getTier());
							preparedStatement.setString(5, al.getServer());
							preparedStatement.setString(6, al.getGroupId());
							preparedStatement.setString(7, al.getGraphId());
							preparedStatement.setString(8, al.getSeverity());
							preparedStatement.setString(9, al.getPrevSeverity());
							preparedStatement.setTimestamp(10,new Timestamp(dateFormat.parse(al.getAlertTime()).getTime()));
							preparedStatement.setString(11, al.getIncidentId());
							preparedStatement.setString(12, al.getAlertValue());
							preparedStatement.setString(13, al.getThreshold());
							preparedStatement.setString(14, al.getAlert_Message());
							preparedStatement.setInt(15, al.getAnomalous());
							preparedStatement.setString(16, al.getrName());
							
							
							preparedStatement.addBatch();
							i++;

							if (i % batchSize == 0) {
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();

	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }

	
}

/**
 * Inserts one row into tierIncidents, binding the tier incident id, the alert id and the alert
 * time by position. No column list is given, so this order has to match the table's column order.
 */
public static void writeTierIncident(TierIncidentAlert entry) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "insert into tierIncidents values ( ?, ?, ?)";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					preparedStatement.setString(1,entry.getTierIncidentId());
					preparedStatement.setString(2,entry.getAlertId());
					preparedStatement.setTimestamp(3,new Timestamp(dateFormat.parse(entry.getAlerttime()).getTime()));
					preparedStatement.executeUpdate();
	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }



	}

/**
 * Batch-inserts incidents into Incident as twelve positional values with no column list, so the
 * bind order from 1 to 12 must follow the table's column order. The start and end strings become
 * timestamps through dateFormat.
 */
public static void writeIncidents(ArrayList<Incident> incidents) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "insert into Incident values ( ?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?)";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 int i =0;
					 int batchSize = Constants.batchSize;
					 
					 for (Incident inc : incidents ) {
							
							
							preparedStatement.setString(1, inc.getId());
							preparedStatement.setString(2, inc.getStatus());
							preparedStatement.setString(3, inc.getIncidentType());
							preparedStatement.setTimestamp(4,new Timestamp(dateFormat.parse(inc.getStartTime()).getTime()));
							preparedStatement.setTimestamp(5,new Timestamp(dateFormat.parse(inc.getEndTime()).getTime()));
							preparedStatement.setString(6, inc.getRootCause());
							preparedStatement.setString(7, inc.getProbableRootCause());
							preparedStatement.setString(8, inc.getServer());
							preparedStatement.setString(9, inc.getTier());
							preparedStatement.setString(10, inc.getAllProbableRootCauses());
							preparedStatement.setInt(11, inc.getAlertCount());
							preparedStatement.setInt(12, inc.getAnomalous());
							
							preparedStatement.addBatch();
							i++;
							if (i % batchSize == 0) {
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();
	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }


	}

/**
 * Inserts each root cause keyed by incident type. When the type already exists, the stored
 * TypeCount becomes its current value plus one, read by a subquery. The object's own count, cause
 * and graph are written only on a first insert.
 */
public static void writeRootCause(ArrayList<RootCause> rootCause) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null;
	 
	  try {
					String query = "insert into rootcause values ( ?, ?, ?, ? )"
							+ "on conflict(IncidentType) DO UPDATE set TypeCount= (Select typecount from rootcause where incidenttype= ? ) + 1";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 int i =0;
					 int batchSize = Constants.batchSize;
					 
					 for (RootCause rc : rootCause ) {
							
							
							preparedStatement.setString(1,rc.getIncidentType());
							preparedStatement.setInt(2, rc.getTypeCount());
							preparedStatement.setString(3, rc.getPrimaryCause());
							preparedStatement.setString(4, rc.getIncidentGraph());
							// Parameter 5 sits inside the ON CONFLICT subquery and repeats the
							// incident type, so the count that is read belongs to the conflicting
							// row. Each statement in a batch runs in turn, so a type appearing
							// twice in one list is inserted once and then raised by one.
							preparedStatement.setString(5,rc.getIncidentType());
							
							preparedStatement.addBatch();
							i++;

							if (i % batchSize == 0) {
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();

	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }


	}

/**
 * Merges pair statistics into auto_smc, where a pair may be stored as (A, B) or as (B, A). For
 * each metric it first looks up which orientation is stored, then binds the insert in that
 * orientation so ON CONFLICT (metricaid, metricbid) hits the existing row instead of creating its
 * mirror. A new pair starts with its a, b and ab counts and zero weights and previous counts. An
 * existing pair gets the incoming counts and weights added, and its prev columns take the values
 * it held before this update.
 */
public static void writeAutoSMC(ArrayList<SmartMetric> smartMetrics) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null, lookupStatement = null;
	  ResultSet rs = null;
	 
	  try {
					// In a PostgreSQL ON CONFLICT update every right-hand side reads the row as it
					// was, so prevacount gets the old acount, not the sum. Excluded refers to the
					// values this insert tried to write. Parameters 8 and 9 appear only in the
					// update branch. Example: stored acount 10 and incoming aCount 3 give acount
					// 13 and prevacount 10.
					String query = "insert into auto_smc values( ?, ?, ?, ?, 0, 0, ? ,?, ?, 0, 0 ,0) "
							+ "on conflict (metricaid,metricbid) do update set "
							+ "forweightcount=auto_smc.forweightcount+(?),"
							+ "backweightcount=auto_smc.backweightcount+(?),acount "
							+"=auto_smc.acount+Excluded.acount, "
							+"bcount=auto_smc.bcount+Excluded.bcount, abcount=auto_smc.abcount+Excluded.abcount,"
							+"prevacount =auto_smc.acount,"
							+" prevbcount=auto_smc.bcount,"
							+" prevabcount=auto_smc.abcount;";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 int i =0;
					 int batchSize = Constants.batchSize;

					 String lookupQuery = "";

					 for (SmartMetric sm : smartMetrics ) {
						// Matches both orientations of the pair, and also rows pairing one of the
						// metrics with itself. The lookup sees only rows already written, not rows
						// still queued in the current batch of this loop.
						lookupQuery = "select * from auto_smc where metricaid in (?,?) and metricbid in (?,?)";


						lookupStatement = connect.prepareStatement(lookupQuery);



						lookupStatement.setString(1, sm.getMetricAid());
						lookupStatement.setString(2, sm.getMetricBid());
						lookupStatement.setString(3, sm.getMetricAid());
						lookupStatement.setString(4, sm.getMetricBid());
                        rs = lookupStatement.executeQuery();
						// the first stored row of the pair decides: -1 means it is stored as (B, A)
						int flag = 0;
						// Under select *, column 1 is metricaid and column 2 is metricbid. Rows
						// pairing a metric with itself fail both tests and are passed over, so
						// flag stays 0 when nothing else matches.
						while( rs.next()) {
							if(rs.getString(1).equals(sm.getMetricAid())  && rs.getString(2).equals(sm.getMetricBid()) )
							{
								flag = 1;
								break;
							}
							else if(rs.getString(1).equals(sm.getMetricBid()) && rs.getString(2).equals(sm.getMetricAid()) )
							{
								flag = -1;
								break;
							}
						}
						// Closing the lookup statement also closes its ResultSet before the next
						// metric prepares a fresh one.
						lookupStatement.close();

							
							// Swapped binding for a pair stored as (B, A): ids, names and the a
							// and b counts trade places so each lands in the stored row's matching
							// column. Example: stored (m2, m1), incoming A=m1 with aCount 3 and
							// B=m2 with bCount 5 binds acount 5 and bcount 3, so m2's count is
							// added to m2's column.
							if(flag==-1)
							{
								preparedStatement.setString(1,sm.getMetricBid());
								preparedStatement.setString(2, sm.getMetricAid());
								preparedStatement.setString(3, sm.getMetricBname());
								preparedStatement.setString(4,sm.getMetricAname());
								preparedStatement.setInt(5, sm.getbCount());
								preparedStatement.setInt(6, sm.getaCount());
								preparedStatement.setInt(7, sm.getAbCount());
								preparedStatement.setInt(8, sm.getForWeightCount());
								preparedStatement.setInt(9, sm.getBackWeightCount());

								preparedStatement.addBatch();
							}
							else
							{
							// Flag 1 (stored as given) and flag 0 (not stored yet) both bind in
							// the incoming order, so a new pair is created as (A, B).
							preparedStatement.setString(1,sm.getMetricAid());
							preparedStatement.setString(2, sm.getMetricBid());
							preparedStatement.setString(3, sm.getMetricAname());
							preparedStatement.setString(4,sm.getMetricBname());
							preparedStatement.setInt(5, sm.getaCount());
							preparedStatement.setInt(6, sm.getbCount());
							preparedStatement.setInt(7, sm.getAbCount());
							preparedStatement.setInt(8, sm.getForWeightCount());
							preparedStatement.setInt(9, sm.getBackWeightCount());

							preparedStatement.addBatch();
							}
							i++;

							if (i % batchSize == 0)
							{
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();
	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }


	}

/**
 * Applies the same orientation-aware merge as writeAutoSMC to suggested_smc, whose conflict key
 * also includes the created timestamp parsed from each object. The orientation lookup ignores
 * created, so the first matching row of the pair, whatever its date, decides the binding. On
 * conflict, created is kept and lastupdated is set to the database's now().
 */
public static void writeSuggestedSMC(ArrayList<SuggestedSMC> suggestedSMCS) {
	  
	  Connection connect = null;
	  PreparedStatement preparedStatement = null, lookupStatement = null;
	  ResultSet rs = null;

	  try {
					// A pair with the same ids but a different created value does not conflict. It
					// is inserted as a separate row, starting with zero weights and zero previous
					// counts.
					String query = "insert into suggested_smc(metricaid, metricbid, metricaname, metricbname, forweightcount, backweightcount, acount, bcount, abcount, prevacount, prevbcount, prevabcount, created) values( ?, ?, ?, ?, 0, 0, ? ,?, ?, 0, 0 ,0, ?) "
							+ "on conflict (metricAid,metricBid,created) do update set "
							+ "forweightcount=suggested_smc.forweightcount+(?)," +
							 "backweightcount=suggested_smc.backweightcount+(?)," +
							 "acount =suggested_smc.acount+Excluded.acount, "
							+ "bcount=suggested_smc.bcount+Excluded.bcount, " +
							 "abcount=suggested_smc.abcount+Excluded.abcount,"
							+"prevacount =suggested_smc.acount, "
							+"prevbcount=suggested_smc.bcount, "
							+"prevabcount=suggested_smc.abcount, "
							+"created=suggested_smc.created, "
							+"lastupdated=now();";
					connect = MakeConnection.connect(Constants.dbName);
		            preparedStatement = connect.prepareStatement(query);
					 int i =0;
					 int batchSize = Constants.batchSize;

					 String lookupQuery = "";

					 for (SuggestedSMC sm : suggestedSMCS ) {
						lookupQuery = "select * from suggested_smc where metricaid in (?,?) and metricbid in (?,?)";


						lookupStatement = connect.prepareStatement(lookupQuery);



						lookupStatement.setString(1, sm.getMetricAid());
						lookupStatement.setString(2, sm.getMetricBid());
						lookupStatement.setString(3, sm.getMetricAid());
						lookupStatement.setString(4, sm.getMetricBid());
                        rs = lookupStatement.executeQuery();
						// the first stored row of the pair decides: -1 means it is stored as (B, A)
						int flag = 0;
						while( rs.next()) {
							if(rs.getString(1).equals(sm.getMetricAid())  && rs.getString(2).equals(sm.getMetricBid()) )
							{
								flag = 1;
								break;
							}
							else if(rs.getString(1).equals(sm.getMetricBid()) && rs.getString(2).equals(sm.getMetricAid()) )
							{
								flag = -1;
								break;
							}
						}
						lookupStatement.close();

							
							if(flag==-1)
							{
								preparedStatement.setString(1,sm.getMetricBid());
								preparedStatement.setString(2, sm.getMetricAid());
								preparedStatement.setString(3, sm.getMetricBname());
								preparedStatement.setString(4,sm.getMetricAname());
								preparedStatement.setInt(5, sm.getbCount());
								preparedStatement.setInt(6, sm.getaCount());
								preparedStatement.setInt(7, sm.getAbCount());
								// Parameter 8 is part of the conflict key, so the parsed time must
								// equal the stored created value exactly for the increments to
								// reach an existing row.
								preparedStatement.setTimestamp(8,new Timestamp(dateFormat.parse(sm.getCreated()).getTime()));
								preparedStatement.setInt(9, sm.getForWeightCount());
								preparedStatement.setInt(10, sm.getBackWeightCount());
		
								preparedStatement.addBatch();
							}
							else
							{
							preparedStatement.setString(1,sm.getMetricAid());
							preparedStatement.setString(2, sm.getMetricBid());
							preparedStatement.setString(3, sm.getMetricAname());
							preparedStatement.setString(4,sm.getMetricBname());
							preparedStatement.setInt(5, sm.getaCount());
							preparedStatement.setInt(6, sm.getbCount());
							preparedStatement.setInt(7, sm.getAbCount());
							preparedStatement.setTimestamp(8,new Timestamp(dateFormat.parse(sm.getCreated()).getTime()));
							preparedStatement.setInt(9, sm.getForWeightCount());
							preparedStatement.setInt(10, sm.getBackWeightCount());

							preparedStatement.addBatch();
							}
							i++;

							if (i % batchSize == 0)
							{
								preparedStatement.executeBatch();
							}
						}
						 preparedStatement.executeBatch();

	    } 
	      catch (Exception e) {
	            e.printStackTrace();
	    } finally {
	              try {
	                    if (preparedStatement != null) {
	                            preparedStatement.close();
	                    }
	                    if (connect != null) {
	                            connect.close();
	                    }
	              } catch (Exception e) {
	                    e.printStackTrace();
	              }
	       }


}

	
	/**
	 * Builds a MetricCorrelation for the ordered pair (name1, name2), with the forward value
	 * preset to -1 for when no single record applies. A manual_smc row decides when exactly one
	 * matches. auto_smc is consulted only when none matches, and two or more manual rows leave -1
	 * without looking at auto_smc.
	 */
	public static MetricCorrelation getMetricCorrelation(String groupGraphName1, String groupGraphName2)
	{
	   MetricCorrelation mcorr = new MetricCorrelation();
	   mcorr.setMetric1(groupGraphName1);
	   mcorr.setMetric2(groupGraphName2);
	   mcorr.setForwardcorrelation(-1);

	   ArrayList<ManualSMC> mansmcList=getCorrManualSMC(groupGraphName1, groupGraphName2);

	   if(mansmcList.size()==1) {
		   for(ManualSMC msmc:mansmcList)
		   {
			   String groupA = msmc.getMetricAname();
			   String groupB = msmc.getMetricBName();
			   double correlationAB = msmc.getForSurety();
			   double correlationBA = msmc.getBackSurety();


			   // The manual row counts as stored in the requested order only when A equals name1
			   // and B equals name2. Any other row from the lookup, such as (name2, name1),
			   // supplies backSurety.
			   if( groupA.equals(groupGraphName1) && (groupB.equals(groupGraphName2)) ) {

				 mcorr.setForwardcorrelation(correlationAB);
			   }
			   else {
				   mcorr.setForwardcorrelation(correlationBA);
			   }
		   }
	   }
	   else if(mansmcList.size()<=1) {
		ArrayList<AutoSMC> autosmcList = getCorrAutoSMC(groupGraphName1, groupGraphName2); 
		if (autosmcList.size()==1) {
			   for(AutoSMC asmc:autosmcList)
			   {
				   String groupA = asmc.getMetricAname();
				   String groupB = asmc.getMetricbname();
				   // Percentages from counts: acount 8, bcount 4 and abcount 2 give correlationAB
				   // 25.0 and correlationBA 50.0. Because this is double division, a zero acount
				   // or bcount gives Infinity, or NaN when abcount is also zero.
				   double correlationAB = (double)asmc.getAbCount()/asmc.getaCount();
				   correlationAB *= 100.0;
				   double correlationBA = (double)asmc.getAbCount()/asmc.getbCount();
				   correlationBA *= 100.0;
				   
				   if( groupA.equals(groupGraphName1) && (groupB.equals(groupGraphName2)) ) {

				       mcorr.setForwardcorrelation(correlationAB);
				   }
				   else if( groupB.equals(groupGraphName1) && (groupA.equals(groupGraphName2)) ) {

					   mcorr.setForwardcorrelation(correlationBA);
				   
				   }

			   }
		}
		   else if(autosmcList.size()>1) {
			   // More than one auto_smc row for the pair is not resolved here. The exception
			   // propagates to the caller, unlike the database errors caught inside the lookups.
			   throw new UnsupportedOperationException("Multiple Correlations Found");
		   }
	   }

	return mcorr;
	}
	
	
	/**
	 * Builds, for every metric name found in auto_smc or manual_smc, the set of names that
	 * getbackCorrMetrices links back to it. Each name costs its own connection and two queries, so
	 * the work grows with the number of distinct names.
	 */
	public static HashMap<String,HashSet<String>> getConsequentsMetrices() 
	{
		HashMap<String,HashSet<String>> resultMap = new HashMap<String,HashSet<String>>();
		HashSet<String> groupGraphNames = getAllMetrices();
		
		// The names come from a set, so each is queried once, and the map's key order follows
		// HashMap, not the tables.
		for (String ggName : groupGraphNames) {
			
			HashSet<String> backCorrMetrices = getbackCorrMetrices(ggName);
			
			resultMap.put(ggName,backCorrMetrices);
			
		}	
		return resultMap;
	}
	

	private static HashSet<String> getAllMetrices()
	{
		return AllMetrices();
	}
	
	
	/**
	 * Collects every name on either side of an auto_smc row. The set removes duplicates, so a name
	 * present in many pairs appears once. On any failure, the names read so far are returned.
	 */
	public static HashSet<String> AutoMetrices() 
	{
		HashSet<String> metSet = new HashSet<String>();
		Connection con = null;
		try
		{
			// Loads the PostgreSQL driver class before DriverManager is asked for a connection.
			Class.forName("org.postgresql.Driver");     
			 con=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 String query = "select metricaname,metricbname from auto_smc";
			  PreparedStatement ps = con.prepareStatement(query); 
			  ResultSet rs = ps.executeQuery();
			  
			   while (rs.next()) 
			   {
				   metSet.add(rs.getString(1));
				   metSet.add(rs.getString(2));
			   }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return metSet;
	}
	
	/**
	 * Works like AutoMetrices but reads manual_smc.
	 */
	public static HashSet<String> ManualMetrices() 
	{
		HashSet<String> metSet = new HashSet<String>();
		Connection con = null;
		try
		{
			Class.forName("org.postgresql.Driver");     
			 con=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 			 
			 String query = "select metricaname,metricbname from manual_smc";
			 PreparedStatement ps = con.prepareStatement(query); 
			 ResultSet rs = ps.executeQuery();
			 while (rs.next()) 
			 {
				 metSet.add(rs.getString(1));
				 metSet.add(rs.getString(2));
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return metSet;
	}
	
	/**
	 * Union of both name sets. Each reader opens and closes its own connection.
	 */
	private static HashSet<String> AllMetrices()
	{
		HashSet<String> metSet = new HashSet<String>();
		metSet.addAll(AutoMetrices());
		metSet.addAll(ManualMetrices());
		return metSet;
	}
	
	
	/**
	 * Returns the metrics linked back to ggName with a score above 50, combining both tables.
	 * Manual rows are read first and decide: a partner scored above 50 is added, while one scored
	 * 50 or below goes into toNotCheck and is then excluded from the auto_smc pass. A manual low
	 * score therefore vetoes an auto correlation. The threshold is strict, so exactly 50 never
	 * qualifies.
	 */
	public static HashSet<String> getbackCorrMetrices(String ggName) 

{
		HashSet<String> metSet = new HashSet<String>();
		HashSet<String> toNotCheck = new HashSet<String>();
		Connection con = null;
		try
		{
			Class.forName("org.postgresql.Driver");     
			 con=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 // Either side may hold ggName, so each row is tested for both positions below. When
			 // ggName is A the backSurety applies, and when it is B the forSurety applies.
			 String query = "select metricaname,metricbname,forsurety,backsurety from manual_smc where metricaname=? or metricbname=?";
			 PreparedStatement ps = con.prepareStatement(query); 
			 ps.setString(1, ggName);
			 ps.setString(2, ggName);
			  ResultSet rs = ps.executeQuery();
			  
			   while (rs.next()) 
			   {
				   String metricA = rs.getString(1);
				   String metricB = rs.getString(2);
				   // The surety columns are read with getInt and widened to double before the
				   // comparison.
				   double forSurety = rs.getInt(3);
				   double backSurety = rs.getInt(4);
				   
				   if(metricA.equals(ggName)) 
				   {
					   if(backSurety>50.0) 
					   {
						   metSet.add(metricB);
					   }
					   else 
					   {
						   toNotCheck.add(metricB);
					   }
				   }
				   if(metricB.equals(ggName)) 
				   {
					   if(forSurety>50.0) 
					   {
						   metSet.add(metricA);
					   }
					   else 
					   {
						   toNotCheck.add(metricA);
					   }
				   }
				   
			   }
			   // A second pass on the same connection runs after the manual pass has filled
			   // toNotCheck. Running the passes the other way round would let auto results bypass
			   // the manual veto.
			   query = "select metricaname,metricbname,acount,bcount,abcount from auto_smc where metricaname=? or metricbname=?";
			   ps = con.prepareStatement(query); 
			   ps.setString(1, ggName);
			   ps.setString(2, ggName);
			   rs = ps.executeQuery();
				while (rs.next())
				{
					String metricA = rs.getString(1);
					String metricB = rs.getString(2);
					int acount = rs.getInt(3);
					int bcount = rs.getInt(4);
					int abcount = rs.getInt(5);
					// Example: acount 10, bcount 4 and abcount 3 give forCorr 30.0 and backCorr
					// 75.0. If ggName is metric A, B is added because 75 > 50, unless toNotCheck
					// holds it. A zero count yields Infinity or NaN from double division; Infinity
					// passes the > 50 test and NaN fails it.
					double forCorr = ((double)abcount/acount)*100.0;
					double backCorr = ((double)abcount/bcount)*100.0;
					if(metricA.equals(ggName))
					{
						if(backCorr>50.0)
						{
							if(!toNotCheck.contains(metricB)) 
							{
								metSet.add(metricB);
							}
						}
					}
					if(metricB.equals(ggName))
					{
						if(forCorr>50.0)
						{
							if(!toNotCheck.contains(metricA))
							{
								metSet.add(metricA);
							}
						}
					}
				}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return metSet;
	}
	

	/**
	 * Capitalised alias that returns exactly what getbackCorrMetrices returns.
	 */
	public static HashSet<String> getBackCorrMetrices(String groupGraphName)
	{
		return getbackCorrMetrices(groupGraphName);
	}
	
	/**
	 * Uses the same selection rules as getbackCorrMetrices, but compares ggId against the
	 * metricaid and metricbid columns and returns ids rather than names.
	 */
	public static HashSet<String> getBackCorrMetricesIds(String ggId)
	{
		HashSet<String> metSet = new HashSet<String>();
		HashSet<String> toNotCheck = new HashSet<String>();
		Connection con = null;
		try
		{
			Class.forName("org.postgresql.Driver");     
			 con=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 String query = "select metricaid,metricbid,forsurety,backsurety from manual_smc where metricaid=? or metricbid=?";
			 PreparedStatement ps = con.prepareStatement(query); 
			 ps.setString(1, ggId);
			 ps.setString(2, ggId);
			  ResultSet rs = ps.executeQuery();
			  
			   while (rs.next()) 
			   {
				   String metricA = rs.getString(1);
				   String metricB = rs.getString(2);
				   double forSurety = rs.getInt(3);
				   double backSurety = rs.getInt(4);
				   
				   if(metricA.equals(ggId)) 
				   {
					   if(backSurety>50.0) 
					   {
						   metSet.add(metricB);
					   }
					   else 
					   {
						   toNotCheck.add(metricB);
					   }
				   }
				   if(metricB.equals(ggId)) 
				   {
					   if(forSurety>50.0) 
					   {
						   metSet.add(metricA);
					   }
					   else 
					   {
						   toNotCheck.add(metricA);
					   }
				   }
				   
			   }
			   query = "select metricaid,metricbid,acount,bcount,abcount from auto_smc where metricaid=? or metricbid=?";
			   ps = con.prepareStatement(query); 
			   ps.setString(1, ggId);
			   ps.setString(2, ggId);
			   rs = ps.executeQuery();
				while (rs.next())
				{
					String metricA = rs.getString(1);
					String metricB = rs.getString(2);
					int acount = rs.getInt(3);
					int bcount = rs.getInt(4);
					int abcount = rs.getInt(5);
					double forCorr = ((double)abcount/acount)*100.0;
					double backCorr = ((double)abcount/bcount)*100.0;
					if(metricA.equals(ggId))
					{
						if(backCorr>50.0)
						{
							if(!toNotCheck.contains(metricB)) 
							{
								metSet.add(metricB);
							}
						}
					}
					if(metricB.equals(ggId))
					{
						if(forCorr>50.0)
						{
							if(!toNotCheck.contains(metricA))
							{
								metSet.add(metricA);
							}
						}
					}
				}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return metSet;
	}

	/**
	 * Fetches manual_smc rows whose A and B names are both among the two given names. This covers
	 * (groupA, groupB), (groupB, groupA), and rows pairing either name with itself. Only names and
	 * surety values are filled in, and any error leaves the list empty or partial after printing.
	 */
	public static ArrayList<ManualSMC> getCorrManualSMC(String groupA,String groupB)
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<ManualSMC> manualSMCs =  new ArrayList<ManualSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect= DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 
			 preparedStatement =connect.prepareStatement("select metricaname,metricbname,forsurety,backsurety from manual_smc where (metricAname=? or metricAname=?) and (metricBname=? or metricBname=?)");
			 preparedStatement.setString(1, groupA);
			 preparedStatement.setString(2, groupB);
			 preparedStatement.setString(3, groupA);
			 preparedStatement.setString(4, groupB);
			 rs =  preparedStatement.executeQuery();
			 while(rs.next())
				{
					ManualSMC manualSMC = new ManualSMC();
					manualSMC.setMetricAname(rs.getString(1));
					manualSMC.setMetricBName(rs.getString(2));
					manualSMC.setForSurety(rs.getInt(3));
					manualSMC.setBackSurety(rs.getInt(4));
					manualSMCs.add(manualSMC);
				}
		 }
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			 try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		return manualSMCs;
	}

	/**
	 * Does what getCorrManualSMC does, for auto_smc. Because select * is mapped by position,
	 * columns 1 to 12 must stay in the order metricaid, metricbid, metricaname, metricbname,
	 * forweightcount, backweightcount, acount, bcount, abcount, prevacount, prevbcount,
	 * prevabcount, the order the one-name overload names explicitly.
	 */
	public static ArrayList<AutoSMC> getCorrAutoSMC(String groupA,String groupB)
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<AutoSMC> autoSMCs = new ArrayList<AutoSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 preparedStatement = connect.prepareStatement("select * from auto_smc where (metricAname=? or metricAname=?) and (metricBname=? or metricBname=?)");
			 preparedStatement.setString(1, groupA);
			 preparedStatement.setString(2, groupB);
			 preparedStatement.setString(3, groupA);
			 preparedStatement.setString(4, groupB);
			 rs = preparedStatement.executeQuery();
			 while(rs.next())
				{
				 AutoSMC autoSMC = new AutoSMC();
				 autoSMC.setMetricAid(rs.getString(1));
				 autoSMC.setMetricBid(rs.getString(2));
				 autoSMC.setMetricAname(rs.getString(3));
				 autoSMC.setMetricbname(rs.getString(4));
				 autoSMC.setForWeightCount(rs.getInt(5));
				 autoSMC.setBackWeightCount(rs.getInt(6));
				 autoSMC.setaCount(rs.getInt(7));
				 autoSMC.setbCount(rs.getInt(8));
				 autoSMC.setAbCount(rs.getInt(9));
				 autoSMC.setPrevACount(rs.getInt(10));
				 autoSMC.setPrevBCount(rs.getInt(11));
				 autoSMC.setPrevABCount(rs.getInt(12));
				 autoSMCs.add(autoSMC);
				}
		 }
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			 try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		 }
		return autoSMCs;
	}

	/**
	 * Prefix-match variant: each name gets a trailing %, so "cpu" also matches "cpu_load", and any
	 * % or _ already in the argument acts as a LIKE wildcard too. Both sides of a returned row
	 * start with one of the two prefixes.
	 */
	public static ArrayList<ManualSMC> getManualSMC(String groupA,String groupB)  
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<ManualSMC> manualSMCs =  new ArrayList<ManualSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect= DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 preparedStatement =connect.prepareStatement("select metricaname,metricbname,forsurety,backsurety from manual_smc where (metricAname like ? or metricAname like ?)  and (metricBname like ? or metricBname like ?)");
			 preparedStatement.setString(1, groupA + "%");
			 preparedStatement.setString(2, groupB + "%");
			 preparedStatement.setString(3, groupA + "%");
			 preparedStatement.setString(4, groupB + "%");
			 rs =  preparedStatement.executeQuery();
			 while(rs.next())
				{
					ManualSMC manualSMC = new ManualSMC();
					manualSMC.setMetricAname(rs.getString(1));
					manualSMC.setMetricBName(rs.getString(2));
					manualSMC.setForSurety(rs.getInt(3));
					manualSMC.setBackSurety(rs.getInt(4));
					manualSMCs.add(manualSMC);
				}
		 }
		 
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
		return manualSMCs;
	}
	
	/**
	 * Prefix-match variant over auto_smc, with the same positional mapping of select * as
	 * getCorrAutoSMC.
	 */
	public static ArrayList<AutoSMC> getAutoSMC(String groupA,String groupB)  
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<AutoSMC> autoSMCs = new ArrayList<AutoSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 

			 preparedStatement = connect.prepareStatement("select * from auto_smc where (metricAname like ? or metricAname like ?)  and (metricBname like ? or metricBname like ?)");
			 preparedStatement.setString(1, groupA + "%");
			 preparedStatement.setString(2, groupB + "%");
			 preparedStatement.setString(3, groupA + "%");
			 preparedStatement.setString(4, groupB + "%");
			 rs = preparedStatement.executeQuery();
			 while(rs.next())
				{
				 AutoSMC autoSMC = new AutoSMC();
				 autoSMC.setMetricAid(rs.getString(1));
				 autoSMC.setMetricBid(rs.getString(2));
				 autoSMC.setMetricAname(rs.getString(3));
				 autoSMC.setMetricbname(rs.getString(4));
				 autoSMC.setForWeightCount(rs.getInt(5));
				 autoSMC.setBackWeightCount(rs.getInt(6));
				 autoSMC.setaCount(rs.getInt(7));
				 autoSMC.setbCount(rs.getInt(8));
				 autoSMC.setAbCount(rs.getInt(9));
				 autoSMC.setPrevACount(rs.getInt(10));
				 autoSMC.setPrevBCount(rs.getInt(11));
				 autoSMC.setPrevABCount(rs.getInt(12));
				 autoSMCs.add(autoSMC);
				}
		 }
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			 try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		return autoSMCs;
	}

	/**
	 * Returns the manual_smc rows in which either side's name starts with the given prefix.
	 */
	public static ArrayList<ManualSMC> getManualSMC(String group)  
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<ManualSMC> manualSMCs =  new ArrayList<ManualSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect= DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 preparedStatement =connect.prepareStatement("select metricaname,metricbname,forsurety,backsurety from manual_smc "
			 		+ "where (metricAname like ?) or (metricBname like ?)");
			 preparedStatement.setString(1, group + "%");
			 preparedStatement.setString(2, group + "%");
			 rs =  preparedStatement.executeQuery();
			 while(rs.next())
				{
					ManualSMC manualSMC = new ManualSMC();
					manualSMC.setMetricAname(rs.getString(1));
					manualSMC.setMetricBName(rs.getString(2));
					manualSMC.setForSurety(rs.getInt(3));
					manualSMC.setBackSurety(rs.getInt(4));
					manualSMCs.add(manualSMC);
				}
		 }
		 
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
		return manualSMCs;
	}
	
	/**
	 * Prefix match on either side of auto_smc. The twelve columns are named in the SQL, so the
	 * positional reads below do not depend on the table's column order.
	 */
	public static ArrayList<AutoSMC> getAutoSMC(String group)  
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<AutoSMC> autoSMCs = new ArrayList<AutoSMC>();
		try 
		{
			Class.forName("org.postgresql.Driver");
			connect = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + dbName, user, passwd);

			preparedStatement = connect.prepareStatement(
					"select metricaid, metricbid, metricaname, metricbname, forweightcount, backweightcount, acount, bcount, abcount, prevacount, prevbcount, prevabcount from auto_smc where (metricAname like ?) or (metricBname like ?)");
			preparedStatement.setString(1, group + "%");
			preparedStatement.setString(2, group + "%");
			rs = preparedStatement.executeQuery();
			while (rs.next()) {
				AutoSMC autoSMC = new AutoSMC();
				autoSMC.setMetricAid(rs.getString(1));
				autoSMC.setMetricBid(rs.getString(2));
				autoSMC.setMetricAname(rs.getString(3));
				autoSMC.setMetricbname(rs.getString(4));
				autoSMC.setForWeightCount(rs.getInt(5));
				autoSMC.setBackWeightCount(rs.getInt(6));
				autoSMC.setaCount(rs.getInt(7));
				autoSMC.setbCount(rs.getInt(8));
				autoSMC.setAbCount(rs.getInt(9));
				autoSMC.setPrevACount(rs.getInt(10));
				autoSMC.setPrevBCount(rs.getInt(11));
				autoSMC.setPrevABCount(rs.getInt(12));
				autoSMCs.add(autoSMC);
			}
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (preparedStatement != null) {
					preparedStatement.close();
				}

				if (connect != null) {
					connect.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return autoSMCs;
	}

	/**
	 * Maps each metric paired with groupGraphName to the correlation read from groupGraphName
	 * toward it. Manual rows come first: if groupGraphName is A, B gets forSurety, and if it is B,
	 * A gets backSurety. Auto rows then fill only names not yet present, so a manual value always
	 * wins. Example: auto row (g, x) with acount 4 and abcount 3 maps x to 75.0 unless a manual
	 * row already gave x a value.
	 */
	public static HashMap<String,Double> getForMetricCorrelation(String groupGraphName)
	{
	   HashMap<String,Double> corrmap = new HashMap<String,Double>();
	   ArrayList<ManualSMC> mansmcList=getCorrManualSMC(groupGraphName);

	   if(mansmcList.size()>0) {
		   for(ManualSMC msmc:mansmcList)
		   {
			   String groupA = msmc.getMetricAname();
			   String groupB = msmc.getMetricBName();
			   double correlationAB = msmc.getForSurety();
			   double correlationBA = msmc.getBackSurety();


			   // Several manual rows for the same partner overwrite one another, leaving the value
			   // from the last row read.
			   if( groupGraphName.equals(groupA)) {

				 corrmap.put(groupB, correlationAB);
			   }
			   else if(groupGraphName.equals(groupB))
			   {
				   corrmap.put(groupA, correlationBA);
			   }
		   }
	   }

		// Auto rows are read even when manual rows were found, since they may cover partners that
		// manual_smc lacks.
		System.out.println("Checking in Auto smc.........");
		ArrayList<AutoSMC> autosmcList = getCorrAutoSMC(groupGraphName);
		if(autosmcList.size()>0) {
			   for(AutoSMC asmc:autosmcList)
			   {
				   String groupA = asmc.getMetricAname();
				   String groupB = asmc.getMetricbname();
				   double correlationAB = (double)asmc.getAbCount()/asmc.getaCount();
				   correlationAB *= 100.0;
				   double correlationBA = (double)asmc.getAbCount()/asmc.getbCount();
				   correlationBA *= 100.0;
				   
				   if( !corrmap.containsKey(groupB) && (groupGraphName.equals(groupA))) {

				 corrmap.put(groupB, correlationAB);
				   }
				   else if( !corrmap.containsKey(groupA) && (groupGraphName.equals(groupB))) {

					   corrmap.put(groupA, correlationBA);
				   }

			   }
		   }

		   
	   
	   return corrmap;
	}
	
	
	 
	
	/**
	 * Mirror of getForMetricCorrelation: each partner maps to the correlation read in the opposite
	 * direction. When groupGraphName is B, A gets forSurety, or abcount/acount*100 from auto_smc.
	 * When it is A, B gets backSurety, or abcount/bcount*100. Manual values again take precedence
	 * because auto values only fill missing keys. Example: auto row (x, g) with acount 5, bcount
	 * 10 and abcount 4 maps x to 80.0.
	 */
	public static HashMap<String,Double> getBackMetricCorrelation(String groupGraphName)
	{
	   HashMap<String,Double> corrmap = new HashMap<String,Double>();
	   ArrayList<ManualSMC> mansmcList=getCorrManualSMC(groupGraphName);

	   if(mansmcList.size()>0) {
		   for(ManualSMC msmc:mansmcList)
		   {
			   String groupA = msmc.getMetricAname();
			   String groupB = msmc.getMetricBName();
			   double correlationAB = msmc.getForSurety();
			   double correlationBA = msmc.getBackSurety();


			   if( groupGraphName.equals(groupB)) {

				 corrmap.put(groupA, correlationAB);
			   }
			   else if(groupGraphName.equals(groupA))
			   {
				   corrmap.put(groupB, correlationBA);
			   }
		   }
	   }
		System.out.println("Checking in Auto smc.........");
		ArrayList<AutoSMC> autosmcList = getCorrAutoSMC(groupGraphName);
		if(autosmcList.size()>0) {
			   for(AutoSMC asmc:autosmcList)
			   {
				   String groupA = asmc.getMetricAname();
				   String groupB = asmc.getMetricbname();
				   double correlationAB = (double)asmc.getAbCount()/asmc.getaCount();
				   correlationAB *= 100.0;
				   double correlationBA = (double)asmc.getAbCount()/asmc.getbCount();
				   correlationBA *= 100.0;
				   
				   if( !corrmap.containsKey(groupA) && (groupGraphName.equals(groupB))) {

				 corrmap.put(groupA, correlationAB);
				   }
				   else if( !corrmap.containsKey(groupB) && (groupGraphName.equals(groupA)))
				   {
					   corrmap.put(groupB, correlationBA);
				   }

			   }
		   }
		   
	   return corrmap;
	}
	
	
	
	/**
	 * Exact-name lookup of the manual_smc rows that have group_Graph on either side. It feeds both
	 * correlation map builders.
	 */
	public static ArrayList<ManualSMC> getCorrManualSMC(String group_Graph)
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<ManualSMC> manualSMCs =  new ArrayList<ManualSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect= DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 String sql = "select metricaname,metricbname,forsurety,backsurety from manual_smc where (metricAname=?) or (metricBname=?)";
			 preparedStatement =connect.prepareStatement(sql);
			 preparedStatement.setString(1, group_Graph);
			 preparedStatement.setString(2, group_Graph);
			 rs =  preparedStatement.executeQuery();
			 while(rs.next())
				{
					ManualSMC manualSMC = new ManualSMC();
					manualSMC.setMetricAname(rs.getString(1));
					manualSMC.setMetricBName(rs.getString(2));
					manualSMC.setForSurety(rs.getInt(3));
					manualSMC.setBackSurety(rs.getInt(4));
					manualSMCs.add(manualSMC);
				}
		 }
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			 try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		return manualSMCs;
	}

	/**
	 * Exact-name lookup of the auto_smc rows that have group_Graph on either side. The twelve
	 * columns are named in the SQL, so the positional reads follow that list.
	 */
	public static ArrayList<AutoSMC> getCorrAutoSMC(String group_Graph)
	{
		Connection connect = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		ArrayList<AutoSMC> autoSMCs = new ArrayList<AutoSMC>();
		try
		 {
			 Class.forName("org.postgresql.Driver");     
			 connect=DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,user,passwd); 
			 String sql = "select metricAid,metricBid,metricAname,metricBname,forWeightCount,backWeightCount,ACount,BCount,ABCount,prevACount,prevBCount,prevABCount from auto_smc where (metricAname=?) or (metricBname=?)";
			 preparedStatement = connect.prepareStatement(sql);
			 preparedStatement.setString(1, group_Graph);
			 preparedStatement.setString(2, group_Graph);
			 rs = preparedStatement.executeQuery();
			 while(rs.next())
				{
				 AutoSMC autoSMC = new AutoSMC();
				 autoSMC.setMetricAid(rs.getString(1));
				 autoSMC.setMetricBid(rs.getString(2));
				 autoSMC.setMetricAname(rs.getString(3));
				 autoSMC.setMetricbname(rs.getString(4));
				 autoSMC.setForWeightCount(rs.getInt(5));
				 autoSMC.setBackWeightCount(rs.getInt(6));
				 autoSMC.setaCount(rs.getInt(7));
				 autoSMC.setbCount(rs.getInt(8));
				 autoSMC.setAbCount(rs.getInt(9));
				 autoSMC.setPrevACount(rs.getInt(10));
				 autoSMC.setPrevBCount(rs.getInt(11));
				 autoSMC.setPrevABCount(rs.getInt(12));
				 autoSMCs.add(autoSMC);
				}
		 }
		 catch(Exception e)
		 {
			 System.out.println(e);
			 e.printStackTrace();
		 }
		 finally
		 {
			 try {
					if (rs != null) {
						rs.close();
					}

					if (preparedStatement != null) {
						preparedStatement.close();
					}

					if (connect != null) {
						connect.close();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		 }
		return autoSMCs;
	}
	

	
	/**
	 * Serializes the pair result with Gson. An UnsupportedOperationException raised by
	 * getMetricCorrelation for several auto rows passes through to the caller.
	 */
	public static String getJsonMetricCorrelation(String groupGraphName1, String groupGraphName2)
	{ 
		MetricCorrelation metricCorrelation = getMetricCorrelation(groupGraphName1, groupGraphName2);
		Gson gson = new Gson();
	    return gson.toJson(metricCorrelation);
	}
	
	/**
	 * Serializes the id set from getBackCorrMetricesIds as a JSON array. A database failure yields
	 * the partial or empty set, which is [] when nothing was read.
	 */
	public static String getJsonBackCorrMetricesIds(String ggId)
	{
		Gson gson = new  Gson();
		return gson.toJson(getBackCorrMetricesIds(ggId));
	}
}
