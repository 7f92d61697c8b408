package tv.miroro.playsdk.constants;

/**
 * What a combo banner shows: its text, icon and colours ("#RRGGBB").
 */
public class ComboInfo {

    public String text;
    public String textColor;
    public String iconUrl;
    public String backgroundColor;
    public String borderColor;
}
