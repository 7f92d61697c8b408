/*
 * Appends each string in a batch as its own line to one shared file; a null list returns before
 * any file work.
 */
package com.sina.video.statistic;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {

	public static void write2File(ArrayList<String> data,Context ctt) {
		Log.e("file", "write2File -- > ");
		if(data == null){
			return;
		}
		Log.e("file", "write2File -- > size : "+data.size());
		// The target is statistics2.dat in the external storage root; a failed create is only
		// printed, and the write below is still attempted.
		File file = new File(Environment.getExternalStorageDirectory(), "statistics2.dat");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileWriter fw = null;
		try {
			// Append mode keeps earlier batches, so each call adds lines after the existing ones
			// instead of replacing them.
			fw = new FileWriter(file,true);
			BufferedWriter bw = new BufferedWriter(fw);
			int size = data.size();
			for(int i = 0;i<size;i++){
				Log.e("file", "write --> "+data.get(i));
				bw.write(data.get(i));
				bw.newLine();
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
