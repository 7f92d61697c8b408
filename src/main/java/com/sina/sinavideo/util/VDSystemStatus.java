/*
 * Takes a one-time snapshot of the current process's resource use from Linux /proc files. The
 * constructor records the PID, the CPU name from the shared VDSystemStatusCPUInfo singleton, a CPU
 * percentage sampled across a 100 ms sleep, total RAM, the process's resident size in kB, and the
 * ratio of those two sizes. All values go into one VDSystemStatusData owned by a lazily created
 * singleton, so they are fixed at the first getInstance call and nothing in this class refreshes
 * them. The first exception stops the filling, and every field after it stays unset.
 */
package com.sina.sinavideo.util;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class VDSystemStatus {
	public VDSystemStatusData mStatusData = null;

	/**
	 * The first call loads the holder class, which runs the constructor once on the calling
	 * thread, including its 100 ms sleep.
	 */
	public static VDSystemStatus getInstance() {
		return VDSystemStatusInstance.instance;
	}

	public VDSystemStatus() {
		mStatusData = new VDSystemStatusData();
		try {
			mStatusData.mCurrentPID = this.getPid();
			mStatusData.mCpuInfo = VDSystemStatusCPUInfo.getInstance().name;
			mStatusData.mCpuRate = this
					.getCurrentProcessCpuRate(mStatusData.mCurrentPID);
			mStatusData.mRamTotal = this.getRamTotal();
			mStatusData.mRamUsage = this
					.getCurrentProcessRamSize(mStatusData.mCurrentPID);
			// This guards the division when no MemTotal line was found. Both sizes are in kB, so
			// 51200 used of 2048000 total gives 0.025.
			if (0 == mStatusData.mRamTotal) {
				mStatusData.mRamRate = 0;
			} else {
				mStatusData.mRamRate = (float) mStatusData.mRamUsage
						/ mStatusData.mRamTotal;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Joins the PID, CPU name and CPU rate with colons, for example "1234:<name>:12.5".
	 */
	public String description() {
		return new String(mStatusData.mCurrentPID + ":"
				+ mStatusData.mCpuInfo + ":"
				+ mStatusData.mCpuRate);
	}
	
	private int getPid()
	{
	    return android.os.Process.myPid();
	}

	private int getTid()
	{
	    return android.os.Process.myTid();
	}
	
	/**
	 * Scans every line of /proc/meminfo and keeps the number from the MemTotal line after removing
	 * its kB unit. It returns 0 if no line matches.
	 */
	private long getRamTotal() throws IOException {
		long ret = 0;

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream("/proc/meminfo")));
		String line = reader.readLine();
		while (null != line) {
			if (line.contains("MemTotal")) {
				String[] value = line.split(":");
				ret = Long.valueOf(value[1].replace("kB", "").trim());
			}
			line = reader.readLine();
		}
		reader.close();

		return ret;
	}

	/**
	 * Reads the single line of /proc/<pid>/stat, where zero-based fields 13 to 16 are utime,
	 * stime, cutime and cstime in clock ticks. An empty file gives four zeros.
	 */
	private int[] getCurrentProcessCpuJiffies(int pid) throws IOException {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream("/proc/" + pid
						+ "/stat")));
		int[] ret = new int[4];
		String lines = reader.readLine();
		if (lines != null) {
			String[] lineArgs = lines.split(" ");
			ret[0] = Integer.valueOf(lineArgs[13]);
			ret[1] = Integer.valueOf(lineArgs[14]);
			ret[2] = Integer.valueOf(lineArgs[15]);
			ret[3] = Integer.valueOf(lineArgs[16]);
		}
		reader.close();
		return ret;
	}

	// user / nice / system / idle / iowait / irq / softirq / steal / guest
	private int[] getTotalCpuJiffies() throws IOException {
		int[] ret = new int[9];

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream("/proc/stat")));
		String lines = reader.readLine();
		if (lines != null) {
			// The first line is the aggregate "cpu" line. Two spaces follow that label, so split("
			// ") puts an empty token at index 1 and the counters start at index 2.
			String[] lineArgs = lines.split(" ");
			ret[0] = Integer.valueOf(lineArgs[2]);
			ret[1] = Integer.valueOf(lineArgs[3]);
			ret[2] = Integer.valueOf(lineArgs[4]);
			ret[3] = Integer.valueOf(lineArgs[5]);
			ret[4] = Integer.valueOf(lineArgs[6]);
			ret[5] = Integer.valueOf(lineArgs[7]);
			ret[6] = Integer.valueOf(lineArgs[8]);
			ret[7] = Integer.valueOf(lineArgs[9]);
			ret[8] = Integer.valueOf(lineArgs[10]);
		}
		reader.close();
		return ret;
	}

	private int getProcessCpuTime(int[] array) {
		int ret = 0;
		for (int d : array) {
			ret += d;
		}
		return ret;
	}

	/**
	 * Idle and iowait are summed too, so the difference between two samples covers all elapsed CPU
	 * time on all cores.
	 */
	private int getTotalCpuTime(int[] array) {
		int ret = 0;
		for (int d : array) {
			ret += d;
		}
		return ret;
	}
	
	private float getCurrentProcessCpuRate(int pid) throws IOException, InterruptedException {
		int[] cpuProcessJiffies1;
		int[] cpuTotalJiffies1;
		int[] cpuProcessJiffies2;
		int[] cpuTotalJiffies2;
		int cpuProcessTime1;
		int cpuTotalTime1;
		int cpuProcessTime2;
		int cpuTotalTime2;

		// The samples are taken 100 ms apart, so that the clock ticks (10 ms each) move between them.
		cpuProcessJiffies1 = this.getCurrentProcessCpuJiffies(pid);
		cpuProcessTime1 = this.getProcessCpuTime(cpuProcessJiffies1);
		cpuTotalJiffies1 = this.getTotalCpuJiffies();
		cpuTotalTime1 = this.getTotalCpuTime(cpuTotalJiffies1);
		Thread.sleep(100);

		cpuProcessJiffies2 = this.getCurrentProcessCpuJiffies(pid);
		cpuProcessTime2 = this.getProcessCpuTime(cpuProcessJiffies2);
		cpuTotalJiffies2 = this.getTotalCpuJiffies();
		cpuTotalTime2 = this.getTotalCpuTime(cpuTotalJiffies2);

		// The aggregate total counts ticks on every core, so scaling by the core count gives a
		// percentage where one fully busy core is about 100.
		int cpuNumber = VDSystemStatusCPUInfo.getInstance().number;
		// Float math evaluated left to right. For example, a process delta of 5 and a total delta
		// of 200 on 4 CPUs gives 500/200=2.5, then 2.5*4=10.
		float ret = (cpuProcessTime2 - cpuProcessTime1)*100f / (cpuTotalTime2 - cpuTotalTime1)*cpuNumber;
		
		return ret;		
	}

	private int getCurrentThreadCpuJiffies(int pid){
        return 0;
	}
	
    private long getCurrentProcessRamSize(int pid) throws IOException {
        long ret = 0;
		BufferedReader reader;

		// A non-positive pid skips the statm read, and the method returns 0.
		if (pid > 0) {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/" + pid + "/statm")));
			String lines = reader.readLine();
			if (lines != null) {
				String[] lineArgs = lines.split(" ");
				// The second field of statm is the resident set size, counted in pages; turned into kB
				// like MemTotal (4 kB pages below Lollipop).
				ret = Long.valueOf(lineArgs[1]) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
						? Os.sysconf(OsConstants._SC_PAGESIZE) / 1024 : 4);
			}
			reader.close();
		}

		return ret;
    }

	private static class VDSystemStatusInstance {
		public static VDSystemStatus instance = new VDSystemStatus();
	}
}
