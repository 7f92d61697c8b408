/*
 * Keeps an in-memory map of hints keyed by a generated id and mirrors it into HintTable. The
 * manager registers itself with the running environment as a load listener. onLoad reads up to ten
 * rows, starting at the end of the table's cursor, and hands them to the UI thread, where onLoaded
 * fills the map. saveHint and remove change the map at once and then queue the matching insert or
 * delete as a background task.
 */
package com.sina.sinagame.video;

import android.database.Cursor;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class HintManager implements OnLoadListener, Serializable {

    /**
     * Caps how many rows onLoad copies from the cursor.
     */
    protected static final int PRELOADED_HINTS = 10;
    /**
     * The TreeMap orders hints by id as strings, so for ids with the same prefix, a counter of 10
     * sorts before a counter of 2.
     */
    protected TreeMap<String, HintData> stored = new TreeMap<String, HintData>();

    protected static HintManager instance = new HintManager();

    /**
     * Get the only one instance of this hint manager.
     */
    public static HintManager getInstance() {
        return instance;
    }
    
    public void onLoad() {
        final List<HintData> list = new ArrayList<HintData>();
        Cursor cursor = HintTable.getInstance().list();
        try {
	        // The cursor is walked backward from its last row, and the loop stops after ten hints
	        // or at the first row.
	        if (cursor.moveToLast()) {
	            do {
	                list.add(new HintData(HintTable.getId(cursor), HintTable.getTitle(cursor), HintTable.getTimeStamp(cursor)));
	            } while (list.size() < PRELOADED_HINTS && cursor.moveToPrevious());
	        }
        } finally {
        	// The cursor is closed in finally, so it is released even if reading a row throws.
        	cursor.close();
        }
        
        // The map is filled on the UI thread rather than on the thread that read the database.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                onLoaded(list);
            }
        });
        
    }
    
    protected void onLoaded(List<HintData> list) {
    	for(HintData data : list) {
    		if(data != null) {
    			stored.put(data.getId(), data);
    		}
    	}
    }
    
    public Collection<HintData> getHints() {
    	// Returns a read-only view of the map's values, so it reflects later saves and removes,
    	// and callers cannot modify the map through it.
    	return Collections.unmodifiableCollection(stored.values());
    }

    public synchronized void saveHint(String title) {
    	// A null or empty title is ignored, so nothing is stored and no id is consumed.
    	if(title != null && title.length() != 0) {
			String id = nextID();
			HintData data = new HintData(id, title, new Date());
			stored.put(id, data);
			// The map holds the new hint before the background write runs.
			requestToWriteHint(data.getId(), data.getTitle(), data.getTime());
    	}
    }
    
    public synchronized void remove(String id, String title) {
    	// The row is deleted only where both id and title match.
    	stored.remove(id);
    	requestToRemoveHint(id, title);
    }
    
    protected void requestToWriteHint(final String id, final String title, final Date timestamp) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            public void run() {
            	HintTable.getInstance().add(id, title, timestamp);
            }
        });
    }
    
    protected void requestToRemoveHint(final String id, final String title) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            public void run() {
            	HintTable.getInstance().remove(id, title);
            }
        });
    }

	/**
	 * The random prefix of generated hint IDs.
	 */
	private static String prefix;
	/**
	 * The counter part of the next generated hint ID.
	 */
	private static long id;

	static {
		RunningEnvironment.getInstance().addManager(instance);
		// Ids have the form prefix plus counter, such as a five-character random string, then
		// "-0", then "-1", and the prefix is chosen once for each class load.
		prefix = StringUtils.randomString(5) + "-";
		id = 0;
	}

	/**
	 * Generate the next unique hint ID.
	 * 
	 * @return The generated ID.
	 */
	protected synchronized static String nextID() {
		// Being synchronized and static, this hands out each counter value once while the class
		// stays loaded.
		return prefix + Long.toString(id ++);
	}
}
