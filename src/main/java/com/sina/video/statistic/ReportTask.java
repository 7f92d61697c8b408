/*
 * Runs on the report pool thread and writes one batch of records to the statistics file, skipping
 * a null batch.
 */
package com.sina.video.statistic;

import android.content.Context;

import java.util.ArrayList;

public class ReportTask implements Runnable {

	private ArrayList<String> data;
	
	private Context ctt;
	
	public ReportTask(ArrayList<String> data,Context ctt){
		this.data = data;
		this.ctt = ctt;
	}
	
	@Override
	public void run() {
		if(data != null){
			FileUtil.write2File(data, ctt);
		}
	}

}
