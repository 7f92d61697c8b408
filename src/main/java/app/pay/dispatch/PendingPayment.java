/*
 * Holds the game and purchase type of the payment being started, so the result handling can act on
 * them later.
 */
package app.pay.dispatch;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

public class PendingPayment {
    MaoZhuaGameDetailModel game;
    int type; //0.首次购买,1.公团

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
