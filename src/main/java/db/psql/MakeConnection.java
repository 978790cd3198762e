package db.psql;

import db.Constants;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens the connection that the write methods of ExecuteQuery use: the same server, port and
 * credentials as its read methods.
 */
public class MakeConnection {

	public static Connection connect(String dbName) throws Exception {
		Class.forName("org.postgresql.Driver");
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+dbName,Constants.userName,Constants.password);
	}
}
