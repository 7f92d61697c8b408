/*
 * Carries a forum post's id together with a list of image strings. objectUpdate replaces both with
 * the source model's values, sharing its list reference rather than copying it, and does nothing
 * when given null.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.List;

public class ForumPostContentReturnModel extends BaseModel implements Updatable<ForumPostContentReturnModel> {
    private String absId;
    private List<String> image;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

	@Override
	public void objectUpdate(ForumPostContentReturnModel model) {
		if (model != null) {
			setAbsId(model.getAbsId());
			setImage(model.getImage());
		}
	}
}
