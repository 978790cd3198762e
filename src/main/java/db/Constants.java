/*
 * Static settings shared across the process: database name, user, password, date pattern and batch
 * size. Constructing an instance overwrites the first three for every reader.
 */
package db;

public class Constants {
	public static String dbName = "";
	public static String userName = "";
	public static String password = "";
	public static String dateFormat = "yyyy-MM-dd HH:mm:ss";
	public static int batchSize = 1000;
	public Constants(String dbName, String userName, String password) {
		Constants.dbName = dbName;
		Constants.userName = userName;
		Constants.password = password;
	}
}
