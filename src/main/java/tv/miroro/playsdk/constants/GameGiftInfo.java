package tv.miroro.playsdk.constants;

/**
 * The gift a game panel sends and the id of whom it goes to.
 */
public class GameGiftInfo {

    public String targetId;
    public GiftItem gift;
}
