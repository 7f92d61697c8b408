/*
 * Plain holder for sharing data: room title, room link, cover image URL and share text.
 */
package tv.miroro.playsdklib.constants;

public class CSShareInfo {

    /**房间标题*/
    public String mName;

    /**访问房间的远程链接*/
    public String mUrl;

    /**封面图片的远程Url*/
    public String mThumbnail;

    /**分享内容*/
    public String mContent;

    public CSShareInfo() {
    }

}
