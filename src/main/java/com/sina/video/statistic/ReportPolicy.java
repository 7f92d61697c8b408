package com.sina.video.statistic;

/**
 * When LogStatistic writes its cached lines out: after a number of lines, or of bytes.
 */
public enum ReportPolicy {
	POLICY_NUM, POLICY_BYTECOUNT
}
