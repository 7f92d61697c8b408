/*
 * Collects CPU details once per process. sync1 parses /proc/cpuinfo for the processor name,
 * feature list and architecture. sync2 counts the entries in /sys/devices/system/cpu whose names
 * are cpu plus one digit. The constructor runs both for the lazily created singleton and only logs
 * a failure, which leaves the fields not yet set at their initial values; sync runs both again but
 * passes an IOException from sync1 to its caller.
 */
package com.sina.sinavideo.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.regex.Pattern;

public class VDSystemStatusCPUInfo implements Serializable {

	private static final long serialVersionUID = 6389244678492418052L;

	public String name = "";
	public String arch = "";
	public int number = 0;
	public String[] features = null;

	public static VDSystemStatusCPUInfo getInstance() {
		return VDSystemStatusCPUInfoInstance.instance;
	}

	public VDSystemStatusCPUInfo() {
		try {
			this.sync1();
			this.sync2();
		} catch (Exception e) {
			LogS.d("VDSystemStatusCPUInfo", "VDSystemStatusCPUInfo error:"
					+ e.getMessage());
		}
	}

	private void sync1() throws IOException {
		int lock = 0;
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
		String line = reader.readLine();
		while (null != line) {
			// The lock keeps the name from the first line containing "Processor". Features and
			// architecture instead take the last matching line.
			if (line.contains("Processor") && 0 == lock) {
				String[] value = line.split(":");
				name = value[1].trim();
				lock = 1;
			} else if (line.contains("Features")) {
				String[] value = line.split(":");
				features = value[1].split(" ");
			} else if (line.contains("CPU architecture")) {
				String[] value = line.split(":");
				arch = value[1].trim();
			}
			line = reader.readLine();
		}
		reader.close();
	}

	private void sync2() {
		try {
			File dir = new File("/sys/devices/system/cpu/");
			// If the directory cannot be listed, listFiles returns null, and the resulting
			// exception sets the count to one CPU.
			File[] files = dir.listFiles(new CpuFilter());
			number = files.length;
		} catch (Exception e) {
			number = 1;
		}
	}

	public void sync() throws IOException {
		this.sync1();
		this.sync2();
	}

	private static class VDSystemStatusCPUInfoInstance {
		public static VDSystemStatusCPUInfo instance = new VDSystemStatusCPUInfo();
	}

	private class CpuFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			// Pattern.matches must match the whole name, so cpu0 to cpu9 count and entries such as
			// cpufreq do not.
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}

}
