/*
 * Carries the picked game and a message to whoever receives the event. Both are plain fields, null
 * until their setters run.
 */
package common.framework.app.event.model;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * A game was picked to be added.
 */
public class AddGameEvent {

    private MaoZhuaGameDetailModel game;

    private String message;

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
