package com.sina.sina973.fragment;

/**
 * Saves the searched text as a search record, off the main thread.
 */
class SearchMatchRunnable implements Runnable {
    final SearchEditorActionListener listener;
    final String text;

    SearchMatchRunnable(SearchEditorActionListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        listener.fragment.saveSearchRecord(text);
    }
}
