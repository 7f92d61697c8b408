/*
 * A rounded image view that loads a picture from a URL. When the SDK instance provides an image
 * loader, the request goes entirely to it. Otherwise an empty cache key or URL shows the
 * placeholder resource. An https URL is displayed through Universal Image Loader, with that
 * resource for the loading, empty and failed states, and any other URL gets only the placeholder.
 */
package tv.miroro.playsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdk.widget.roundedimageview.RoundedImageView;

public class HttpThumbnailView extends RoundedImageView {
	
	private static HashMap<String, WeakReference<Drawable>> weakCache = new HashMap<String, WeakReference<Drawable>>();
	
	private String imageUrl = null;
	private String cacheKey = null;
	private int placeholderRes = 0;

	public HttpThumbnailView(Context context) {
		super(context);
	}
	
	public HttpThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public void loadImage(String url, String cacheKey, int res) {

        if(MiroRoTVSDK.instance().getmCSImageLoader() != null){
            MiroRoTVSDK.instance().getmCSImageLoader().loadView(this,url,res);
        }else {

            // cacheKey only decides whether loading proceeds and is stored; it is never passed to
            // the loader.
            if (cacheKey == null || cacheKey.length() <= 0) {
                this.setImageResource(res);
                this.imageUrl = url;
                this.cacheKey = cacheKey;
                return;
            } else if (url == null || url.length() <= 0) {
                this.setImageResource(res);
                this.imageUrl = url;
                this.cacheKey = cacheKey;
                return;
            }
            imageUrl = url;
            this.cacheKey = cacheKey;
            this.placeholderRes = res;

            // The prefix test is case-sensitive, so plain http URLs and an upper-case scheme both
            // fall through to the placeholder.
            if (imageUrl.startsWith("https")) {
                // RGB_565 decoding uses two bytes per pixel, and IN_SAMPLE_INT shrinks large
                // images by whole-number factors.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(res) //设置图片在下载期间显示的图片
                        .showImageForEmptyUri(res)//设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(res)  //设置图片加载或解码过程中发生错误显示的图片
                        .resetViewBeforeLoading(false)  //设置图片在下载前是否重置，复位
                        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                        .considerExifParams(false) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                        .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                        .build();

                ImageLoader.getInstance().displayImage(url, this, options);
            }else{
                this.setImageResource(placeholderRes);
            }
        }

    }


}
