/*
 * Writes timing entries and timestamped messages to two text files in the working directory. Each
 * call opens the file, appends to it if it exists, writes one entry and closes it, so every entry
 * is on disk when the call returns.
 */
package db;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	
	public static long getTime() {
		return System.nanoTime();
	}
	
	public static void entry(long startNanoTime,long endNanoTime,String message) {
		String cwd = System.getProperty("user.dir");
		long timeElapsed = endNanoTime - startNanoTime;
		// Converts nanoseconds to seconds. For example, a difference of 1,500,000,000 gives 1.5.
		double seconds = timeElapsed / 1000000000.0;

		BufferedWriter BW = null;
		try
		{
			File F = new File(cwd+"/dbLogger.out");
			if(!F.exists()) {
				F.createNewFile();
				BW = new BufferedWriter(new FileWriter(F.getAbsolutePath()));
			}else {
				BW = new BufferedWriter(new FileWriter(F.getAbsolutePath(),true));
			}
			
			// The message is followed by a newline and a tab, so each entry spans two lines: the
			// message, then the indented elapsed time.
			BW.write(message+" \n\t=> Elapsed Time: "+seconds+" Seconds");
			BW.newLine();
		}catch (IOException i){
			i.printStackTrace();
		}finally {
			try {
				if(BW != null)
					BW.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void entry(String message) {
		String cwd = System.getProperty("user.dir");
		String dbdateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
		BufferedWriter BW = null;
		try
		{
			File F = new File(cwd+"/Logger.out");
			if(!F.exists()) {
				F.createNewFile();
				BW = new BufferedWriter(new FileWriter(F.getAbsolutePath()));
			}else {
				BW = new BufferedWriter(new FileWriter(F.getAbsolutePath(),true));
			}
			
			// Each line is "@Time", the current local time to the millisecond, and the message,
			// joined by '|'.
			BW.write("@Time"+"|"+MillistoDate(System.currentTimeMillis(), dbdateFormat)+"|"+message);
			BW.newLine();
		}catch (IOException i){
			i.printStackTrace();
		}finally {
			try {
				if(BW != null)
					BW.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null format falls back to month/day/year with seconds. A new SimpleDateFormat is built on
	 * every call, so no formatter state is shared between callers. A null timestamp fails when it
	 * is unboxed.
	 */
	public static String MillistoDate(final Long timestamp, String FORMAT) {
		if(FORMAT == null)
			FORMAT = "MM/dd/yyyy HH:mm:ss";
		
		final SimpleDateFormat sf = new SimpleDateFormat(FORMAT);
		final Date date = new Date(timestamp);
		return sf.format(date);
	}

	
}
