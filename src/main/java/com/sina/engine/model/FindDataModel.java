/*
 * Groups three lists of slide, game and app entries, each created empty at construction. Its
 * setters and objectUpdate refill these same lists instead of swapping them, so references
 * obtained from the getters stay live across updates.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.ArrayList;
import java.util.List;

public class FindDataModel extends BaseModel implements
	Updatable<FindDataModel> {

    private static final long serialVersionUID = 1L;

    private List<FindDataSlideModel> slide = new ArrayList<FindDataSlideModel>();
    private List<FindDataGameModel> game = new ArrayList<FindDataGameModel>();
    private List<FindDataAppModel> app = new ArrayList<FindDataAppModel>();

    public List<FindDataSlideModel> getSlide() {
	return slide;
    }

    /**
     * The entries are shared with the caller's list, not copied. A null argument throws
     * NullPointerException after the list has been cleared; setGame and setApp work the same way.
     */
    public void setSlide(List<FindDataSlideModel> slide) {
	this.slide.clear();
	this.slide.addAll(slide);
    }

    public List<FindDataGameModel> getGame() {
	return game;
    }

    public void setGame(List<FindDataGameModel> game) {
	this.game.clear();
	this.game.addAll(game);
    }

    public List<FindDataAppModel> getApp() {
	return app;
    }

    public void setApp(List<FindDataAppModel> app) {
	this.app.clear();
	this.app.addAll(app);
    }

    @Override
    public void objectUpdate(FindDataModel model) {
	if (model != null) {
	    this.setSlide(model.getSlide());
	    this.setGame(model.getGame());
	    this.setApp(model.getApp());
	}
    }

}
