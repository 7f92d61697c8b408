/*
 * Runs a loop that takes one permit from DownloadManager2.slots and then the next queued record,
 * resuming it when its state is 6 and starting it otherwise. enqueue skips a record the queue
 * already contains.
 */
package com.sina.sina973.bussiness.downloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载队列类<br>
 * 用于管理下载队列
 */
public class DownloadQueueThread extends Thread {

    private volatile boolean stopped = false;

    private BlockingQueue<DownloadRecord> recordQueue = new LinkedBlockingQueue<DownloadRecord>();

    /**
     * Sets stopped before interrupting. An interrupt caught in acquire or take otherwise leaves
     * the loop running.
     */
    public void shutdown() {
        stopped = true;
        this.interrupt();
    }

    /**
     * 下载入队列<br>
     */
    public boolean enqueue(final DownloadRecord record) {
        // 如果存在，不进行入队列
        if (recordQueue.contains(record)) {
            return false;
        } else {
            return recordQueue.add(record);
        }
    }

    /**
     * 下载出队列<br>
     */
    public boolean dequeue(final DownloadRecord record) {
        return recordQueue.remove(record);
    }

    @Override
    public void run() {
        while (!this.isInterrupted()) {
            try {
                // The permit comes before the record, so queued records wait until a slot is free.
                DownloadManager2.slots.acquire();

                DownloadRecord record = recordQueue.take();
                if (record.getDownloadState() == 6) {
                    DownloadManager2.getInstance().resume(record.getId());
                } else {
                    DownloadManager2.getInstance().startTask(record);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (stopped) {
                    break;
                }
            }
        }
    }

    /**
     * 判断队列中是否存在相应的下载<br>
     */
    boolean containsRecord(final DownloadRecord record) {
        return recordQueue.contains(record);
    }
}
