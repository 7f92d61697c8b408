/*
 * Stores a related-video count and a list of AboutVideo entries, and can take over both from
 * another instance. The held list instance never changes; setters replace only its contents.
 */
package com.sina.sinagame.video;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

public class VideoRelations extends BaseModel implements Updatable<VideoRelations>{
    
    private int count;
    private ArrayList<AboutVideo> aboutViedoArray = new ArrayList<AboutVideo>();
    
    @Override
    public void objectUpdate(VideoRelations object) {
        // A null source leaves both fields unchanged.
        if (object != null) {
        	this.setCount(object.getCount());
            this.setAboutViedoArray(object.getAboutViedoArray());
        }
    }
    
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public ArrayList<AboutVideo> getAboutViedoArray() {
        return aboutViedoArray;
    }
    public void setAboutViedoArray(ArrayList<AboutVideo> aboutViedoArray) {
    	// Clears and refills the existing list instead of keeping the caller's list, so later
    	// changes to the caller's list do not reach this one.
    	this.aboutViedoArray.clear();
        this.aboutViedoArray.addAll(aboutViedoArray);
    }
    
}
