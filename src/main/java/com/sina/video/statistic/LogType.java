/*
 * Lists the log categories, each carrying a fixed integer code from 0 to 21 in declaration order;
 * LogStatistic reads that code through index() and writes it into each record's type field.
 */
package com.sina.video.statistic;

public enum LogType {
	SVPLOGAVplayerErrorLog(0),
	SVPLOGAVplayerAcessLog(1),
	SVPLOGPlayListStart(2),
	SVPLOGPreparedVideo(3),
	SVPLOGStateInit(4),
	SVPLOGBufferStateUnknown(5),
	SVPLOGStatePlaying(6),
	SVPLOGStateStop(7),
	SVPLOGStateReady(8),
	SVPLOGPreTime(9),
	SVPLOGStateFail(10),
	SVPLOGError(11),
	SVPLOGStateUnknown(12),
	SVPLOGBufferStateEmpty(13),
	SVPLOGBufferStateKeepUp(14),
	SVPLOGBufferTime(15),
	SVPLOGBufferStateFull(16),
	SVPLOGPlayEnd(17),
	SVPLOGPlaySeek(18),
	SVPLOGPlayIdx(19),
	SVPLOGPreSetFail(20),
	SVPLOGPlayOverFlow(21);
    

    private int index = 0;

    private LogType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
	 
}
