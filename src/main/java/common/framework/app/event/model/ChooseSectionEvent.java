/*
 * Holds a section and a game side by side. They are separate fields, each null until its setter
 * runs, and nothing here checks them. HotTypeSelectedEvent fills the section through setSection.
 */
package common.framework.app.event.model;

import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * A forum section was chosen to post in.
 */
public class ChooseSectionEvent {

    private HotTypeDetail section;

    private MaoZhuaGameDetailModel game;

    public HotTypeDetail getSection() {
        return section;
    }

    public void setSection(HotTypeDetail section) {
        this.section = section;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }
}
