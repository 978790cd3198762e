/*
 * Reads a text file into trimmed lines and writes lists or maps one entry per line, either
 * replacing a file or appending a marked block to it. Each method opens, writes and closes its own
 * writer and shares no state with the others. Failures are printed as stack traces instead of
 * thrown, so callers get no signal that a read or write failed.
 */
package db;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class FileRW {
	
	/**
	 * Blank lines are kept as empty strings. If opening or reading fails, the list holds whatever
	 * was read before the error, possibly nothing.
	 */
	public static ArrayList<String> getDataFromFile(String path){
		BufferedReader br = null;
		ArrayList<String> result = new ArrayList<String>();
		try {
			System.out.println("Processing File: "+path);
			br = new BufferedReader(new FileReader(path));
			String line = "";
			while((line = br.readLine())!=null)
				result.add(line.trim());
			br.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	  public static void putListToFile(String Filepath,ArrayList<Object> Data) {

			BufferedWriter csvW = null;	

			try {
				System.out.println("File Created: "+Filepath);

				// A FileWriter without the append flag truncates, so any earlier content is
				// replaced.
				csvW = new BufferedWriter(new FileWriter(Filepath));

				for(Object object : Data) {
					// String.valueOf writes a null element as the text "null" instead of failing.
					csvW.write(String.valueOf(object));
					csvW.newLine();
				}

				csvW.close();

			} catch (Exception e) { e.printStackTrace(); }
		}
	  
	  
	  public static void appendListToFile(String FilePath,ArrayList<Object> Data,String message) {

			BufferedWriter csvW = null;	

			File F = new File(FilePath);


			try {
				if(!F.exists()) {
					F.createNewFile();
					csvW = new BufferedWriter(new FileWriter(F.getAbsolutePath()));
				}else {
					csvW = new BufferedWriter(new FileWriter(F.getAbsolutePath(),true));
				}


				System.out.println("Writing File: "+F.getAbsolutePath());

				// The "#===message===" marker is written only for a non-empty list, so an empty
				// call adds no lines but still leaves the file in place.
				if(Data.size()>0) {

					csvW.write("#==="+message+"===");
					csvW.newLine();
				}

				for(Object object : Data) {

					csvW.write(String.valueOf(object));
					csvW.newLine();
				}

				csvW.close();

			} catch (Exception e) { e.printStackTrace(); }
	  }
	  
	  public static void putMapToFile(String Filepath,HashMap<Object,Object> Data) {

			BufferedWriter csvW = null;	

			try {
				System.out.println("File Created: "+Filepath);

				csvW = new BufferedWriter(new FileWriter(Filepath));

				// HashMap key order is unspecified, so the "key,value" lines come out in hash
				// order, not insertion order.
				for(Object object : Data.keySet()) {
					csvW.write(String.valueOf(object)+","+String.valueOf(Data.get(object)));
					csvW.newLine();
				}

				csvW.close();

			} catch (Exception e) { e.printStackTrace(); }
		}
	  
	  public static void appendMapToFile(String FilePath,HashMap<Object,Object> Data,String message) {

			BufferedWriter csvW = null;	

			File F = new File(FilePath);


			try {
				if(!F.exists()) {
					F.createNewFile();
					csvW = new BufferedWriter(new FileWriter(F.getAbsolutePath()));
				}else {
					csvW = new BufferedWriter(new FileWriter(F.getAbsolutePath(),true));
				}


				System.out.println("Writing File: "+F.getAbsolutePath());

				if(Data.size()>0) {

					csvW.write("#==="+message+"===");
					csvW.newLine();
				}

				for(Object object : Data.keySet()) {

					csvW.write(String.valueOf(object)+","+String.valueOf(Data.get(object)));
					csvW.newLine();
				}

				csvW.close();

			} catch (Exception e) { e.printStackTrace(); }
	  }
	
}
