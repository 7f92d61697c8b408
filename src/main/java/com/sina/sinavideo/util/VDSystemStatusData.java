package com.sina.sinavideo.util;

/**
 * The process's state at one moment: pid, cpu name and use, ram size and use.
 */
public class VDSystemStatusData {

	public int mCurrentPID = 0;
	public String mCpuInfo = "";
	public float mCpuRate = 0;
	public long mRamTotal = 0;
	public long mRamUsage = 0;
	public float mRamRate = 0;
}
