/*
 * A driver that exercises pieces of the program by printing results to the console. run builds
 * five sample records, prints them as a JSON array, and then prints a time window computed back
 * from the current clock. runMain prints a fixed URL and tests a canned JSON response for the word
 * Error. Two private helpers send a string body with HTTP PUT to a fixed endpoint and parse a
 * comma-separated file into metric objects.
 */
package db;

import com.google.gson.Gson;

import db.schema.SmartMetric;
import db.schema.SuggestedSMC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class MainTest {

	private final static String USER_AGENT = "Mozilla/5.0";
	private final static String PUT_URL = "http://localhost:8084/PSQLAlertCorrApi/rest/alertCorr/writeSuggestedSmc";
	
	
	/**
	 * The Constants constructor is called only for its side effect of setting the shared static
	 * connection settings.
	 */
	public static void run(String []args) throws IOException, ParseException {
		new Constants("alertcorr", "postgres", "postgres");
		ArrayList<SuggestedSMC> suggestedSMCS = new ArrayList<SuggestedSMC>();
		String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
		// Record i gets i in every count field and ids and names ending in i. The five records
		// therefore hold counts 0 through 4 and share one created timestamp.
		for (int i=0;i<5;i++) {
		 SuggestedSMC suggestedSMC = new SuggestedSMC();
		suggestedSMC.setMetricAid("metricAid"+i);
		suggestedSMC.setMetricBid("metricbid"+i);
		suggestedSMC.setMetricAname("metricAname"+i);
		suggestedSMC.setMetricBname("metricBname"+i);
		suggestedSMC.setaCount(i);
		suggestedSMC.setbCount(i);
		suggestedSMC.setAbCount(i);
		suggestedSMC.setPrevACount(i);
		suggestedSMC.setPrevBCount(i);
		suggestedSMC.setPrevABCount(i);
		suggestedSMC.setBackWeightCount(i);
		suggestedSMC.setForWeightCount(i);
		suggestedSMC.setCreated("2019-04-09 20:00:00.003");
		suggestedSMCS.add(suggestedSMC);
		
		}
		Gson gson = new Gson();
		// Gson turns the list into a JSON array with one object per record, built from that
		// record's fields.
		String json = gson.toJson(suggestedSMCS);
		System.out.println(json);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

		Date date1 = new Date();
		int No_of_partitions = 21;
		  //Get Formatted Start and END Time
	    Calendar calendar = Calendar.getInstance();
	    long timeMilli = calendar.getTimeInMillis();
	    // The window ends eight hours before now.
	    long endMilli = timeMilli - (8*60*60*1000);
	    // Clamping to at least one partition keeps the start from falling after the end. With 21
	    // partitions, startPartitionHrs is 8 × 20 = 160, so the window runs from 168 hours before
	    // now to 8 hours before now.
	    No_of_partitions = No_of_partitions<1?1:No_of_partitions;
	    int startPartitionHrs = 8*(No_of_partitions-1);
	    long startMilli = endMilli - (60*60*1000*startPartitionHrs);

		// System.nanoTime has an arbitrary origin, so its value here means something only when
		// compared with another nanoTime reading.
		System.out.println(simpleDateFormat.format(date1)+"_Nano:"+Logger.getTime()+"_CurrTime"+System.currentTimeMillis()+"_Cal"+calendar.getTimeInMillis());
	      String endDate = MillistoDate(endMilli, dateFormat);
		    String  startDate =MillistoDate(startMilli, dateFormat);
		    System.out.println("out:"+startDate+"->"+endDate);
		
	}
	
	public static void runMain(String []args) throws IOException {
		String str = "https://203.0.113.8/DashboardServer/web/dev/checkGraphDatav1?testRun=33333&startTime=03/30/2019%2023:48:37&endTime=03/31/2019%2000:13:37&groupId=10013&graphId=2&vectorName=cprod-blue-tvsecompublisher>cprod-blue-tvsecompublisher-k77q.*&mode=0&strict=false&isLongFormat=false&isPattern=true&incDistGraphs=true";
		// replace swaps every "mode=2" for "mode=0" and returns a new string. If the literal
		// contains no "mode=2", it is printed unchanged.
		System.out.println(str.replace("mode=2", "mode=0"));
		
		String json = "{\"Total_Packets\":0,\"Start Time\":\"03/30/19 23:48:37\",\"End Time\":\"03/31/19 00:13:37\",\"Cache_INFO\":\"Current Position = 1065, Start Position = 1066, MaxPackets = 1500, Start Packet Time = 04/02/19 02:57:37, Current Packet Time = 04/03/19 04:16:19\",\"Mode\":0,\"data\":[{\"Error\":\"ERROR: Packets not available within time range in cache. In Cache Mode(Normal/Aggregated) data availability is checked only from cache range.\\nService Usage.\\nThis command is used for checking server data of netstorm dashboard server.\\n You can run service with following Parameters.\\ntestRun => TestRun Number. Test should be running and numeric.\\nstartTime => Start Time should be in MM/dd/yyyy HH:mm:ss format.\\nendTime => End Time should be in MM/dd/yyyy HH:mm:ss format.\\ngroupId => Group Id of Graph, same as in GDF file, should be numeric.\\ngraphId => Graph Id of Graph, same as in GDF file, should be numeric.\\nvectorName => Vector Name should be same as in GDF file.\\nmode => Mode decides for Normal/Aggregate Cache/RTG files read mode. 0 - Normal Cache, 1 - Aggregated Cache, 2 - Normal RTG Files, 3 - Aggregated RTG Files.\\nisPattern => Optional input, gets the data based on vector pattern(true - If vector has pattern, default is false).\\nincDistGraphs -> Used with isPattern input, get graphs data which are deleted in specified time period.\\nstrict => Strict allows to forcefully generate data in offline mode.\\nfavoriteName => Favorite name with absolute path for getting data based on favorite graphs For example, favoriteName=QAFavorite/SystemMatricFav.\\n Favorite must be available in target machine.\\nLFT => Long format output includes partition Name, version, GDF information, Graph Index etc.\\n*token => It is a key that is generated after login into productUI page when user clicks on generate token option from left panel options.\\nThis generated token will valid only till the time user had specified in token. If it is not added in this url then this request will be treated as invalid request.\\n*All Inputs name should be same as mentioned above. It support both (GET/POST) methods. The Sample URL is as follows.\\nhttp://IP:Port/DashboardServer/web/commons/checkGraphData?testRun=11127&startTime=09/16/2016 12:00:00&endTime=09/16/2016 12:20:00&groupId=1&graphId=1&vectorName=NA&mode=0&strict=false&isLongFormat&token=YOUR_TOKEN\\n** In some browsers URL is not working with special charecters, it must be in encoded format. For Special Charecter encoding please refer the following link.\\nhttp://www.w3schools.com/tags/ref_urlencode.asp\\nFor POST Type request need to send inputs in JSON Format. The format template is as follows.\\n{\\ntestRun: 11127,\\ngroupId:1\\n....\\n....\\n}\",\"groupId\":10013,\"graphId\":2,\"vectorName\":\"cprod-blue-tvsecompublisher>cprod-blue-tvsecompublisher-k77q\"}]}";
		// Pattern.matches must match the whole string, hence the leading and trailing ".*". The
		// dot does not match line terminators by default, so the result is true only if "Error"
		// appears and the text has no real line breaks. The "\\n" sequences in the literal are a
		// backslash followed by n, not newlines.
		System.out.println(Pattern.matches(".*Error.*", json));
		System.out.println(" \n \t Consider its Done !");
	}
	
	/**
	 * Behaves like Logger.MillistoDate: a null format falls back to the month/day/year pattern,
	 * and a new formatter is built on each call.
	 */
	public static String MillistoDate(final Long timestamp, String FORMAT) {
		if(FORMAT == null)
			FORMAT = "MM/dd/yyyy HH:mm:ss";
		
		final SimpleDateFormat sf = new SimpleDateFormat(FORMAT);
		final Date date = new Date(timestamp);
		return sf.format(date);
	}
	// HTTP PUT request
		private static void sendPUT(String content) throws IOException {

			URL obj = new URL(PUT_URL);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();

			// optional default is GET
			con.setRequestMethod("PUT");

			//add request header
			con.setRequestProperty("User-Agent", USER_AGENT);
			
			// Send request body
					con.setDoOutput(true);
					// setDoOutput(true) must come before getOutputStream, which otherwise throws
					// ProtocolException. getBytes encodes the body with the platform default
					// charset.
					OutputStream os = con.getOutputStream();
					os.write(content.getBytes());
					os.flush();
					os.close();

					// Reading the response code completes the exchange after the body stream is
					// closed. Only a 200 response has its body read, joined without line breaks
					// and printed. Any other code prints just a notice.
					int responseCode = con.getResponseCode();
					System.out.println("PUT Response Code :: " + responseCode);

					if (responseCode == HttpURLConnection.HTTP_OK) { // success
						BufferedReader in = new BufferedReader(new InputStreamReader(
								con.getInputStream()));
						String inputLine;
						StringBuffer response = new StringBuffer();

						while ((inputLine = in.readLine()) != null) {
							response.append(inputLine);
						}
						in.close();
						System.out.println(response.toString());
					} else {
						System.out.println("PUT request not worked");
					}

		}
		
		/**
		 * Expects a header row, then rows of at least seven comma-separated fields: A id, B id, A
		 * name, B name, AB count, A count, B count.
		 */
		private static ArrayList<SmartMetric> getData(File file) throws IOException {
			ArrayList<SmartMetric> smcList = new ArrayList<SmartMetric>();
			// try-with-resources closes the reader even when a parse error propagates. A file that
			// is empty, or holds only the header, yields an empty list.
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				// first line is the header
				String line = br.readLine();
				while ((line = br.readLine()) != null) {
					// A row with fewer than seven fields throws ArrayIndexOutOfBoundsException. A
					// count that is not an integer throws NumberFormatException. Either exception
					// ends the whole read.
					String[] strings = line.split(",");
					String metricAid = strings[0];
					String metricBid = strings[1];
					String metricAname = strings[2];
					String metricBname = strings[3];
					// The file puts the AB count before the A and B counts, while the constructor
					// takes A, B, then AB. Column 4 therefore goes last in the constructor call.
					int Abcount = Integer.parseInt(strings[4]);
					int Acount = Integer.parseInt(strings[5]);
					int Bcount = Integer.parseInt(strings[6]);
					SmartMetric smc = new SmartMetric(metricAid, metricBid, metricAname, metricBname, Acount, Bcount, Abcount);
					smcList.add(smc);
				}
			}
			return smcList;
		}
}
