/*
 * Event that carries a selected game detail, an untyped item model and a message. The poster sets
 * them and a receiver reads them.
 */
package common.framework.app.event.model;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * A game, or the text item of a game, was selected.
 */
public class GameSelectedEvent {

    private MaoZhuaGameDetailModel game;

    /**
     * The field is typed as Object, so a receiver has to cast it. Nothing here requires both game
     * and itemModel to be set, so either one can be null.
     */
    private Object itemModel;

    private String message;

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public Object getItemModel() {
        return itemModel;
    }

    public void setItemModel(Object itemModel) {
        this.itemModel = itemModel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
