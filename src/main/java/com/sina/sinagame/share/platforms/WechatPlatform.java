/*
 * Shares links and images, sends invites and runs authorized login through the WeChat SDK, then
 * fetches tokens and profile data over HTTPS on background threads. Each outgoing request gets a
 * transaction id made from a tag plus the current millisecond time, and a WxResponseHandler
 * carrying a numeric code is registered under that id with ShareManager. Login also keeps its id
 * in transactionId; fetchUserInfo later removes that handler and, if it holds a code, starts
 * AccessTokenTask. That task exchanges and refreshes the token and calls saveAccount, which stores
 * the account and starts UserInfoTask, whose result reaches updateAccount to fill in nickname,
 * avatar and gender.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.api.FriendsListener;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;
import com.sina.sinagame.sharesdk.WxResponseHandler;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.json.JSONObject;

public class WechatPlatform extends BasePlatform {

    /**
     * Defaults to a chat-session send; subclasses overwrite it in their constructor, as the
     * timeline platform does. share, invite and shareImage all read it.
     */
    protected int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Written only by login and read only by fetchUserInfo, so fetchUserInfo finds a handler only
     * after login has run on this same instance.
     */
    protected String transactionId;

    public WechatPlatform(Activity activity, ShareListener listener) {
        super(activity, listener);
        setType(PlatformType.Wechat);
    }

    @Override
    public boolean isAuthorized() {
        return super.isAuthorized();
    }

    @Override
    public void authorize() {
        // Authorization runs on a new thread, so this returns at once without waiting for it.
        Thread authorizeThread = new Thread(new PlatformRunnable(this));
        authorizeThread.start();
    }

    @Override
    public void share(final ShareParams shareParam) {

        // decodeFile returns null for a file it cannot decode, so a bad path replaces any bitmap
        // already in img with null and the share goes out without a thumbnail.
        if (!TextUtils.isEmpty(shareParam.imgPath)) {
            try {
                shareParam.img = BitmapFactory.decodeFile(shareParam.imgPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // A fresh API object is created per call and registerApp is not called here, unlike login;
        // it is keyed by the app key rather than the app id.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(),
                false);

        // Without the client the user sees a toast and the listener gets onError with the same
        // text; no handler is registered and nothing is sent.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
            getListener().onError(getType(), "请安装微信客户端");
            return;
        }

        String text = shareParam.text;
        // The text is cut to its first 1000 characters and written back into shareParam, so the
        // caller sees it shortened too; a 1500-character text keeps characters 0 to 999.
        if (text != null && text.length() > 1000){
            shareParam.text = shareParam.text.substring(0,1000);
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareParam.web_url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareParam.title;
        msg.description = shareParam.text;
        
        Bitmap thumb;
        // Only an existing bitmap is compressed into thumbData; the bitmap is not recycled because
        // recycle is false.
        if ((thumb = shareParam.img) != null) {
            msg.thumbData = compressThumbnail(thumb, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "userinfo" here as in login, so share and login ids differ only by their
        // timestamps.
        req.transaction = createUniqueId("userinfo");
        req.message = msg;
        req.scene = scene;
        LogUtils.d("WX", "MyPlatform: sendReq(" + req.transaction + ")");
        api.sendReq(req);
        // The handler is registered after sendReq, under the same transaction id, with code 5;
        // shareImage uses the same code.
        ShareManager.getInstance().addWxAgent(req.transaction,
                new WxResponseHandler(this, 5, getListener()));

    }

    @Override
    public void listFriends(String nextCur, FriendsListener listener) {
    }

    @Override
    public void login() {
        // Login gives up silently here when the activity is gone or there is no platform info; the
        // listener gets no callback in either case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        PlatformInfo platformInfo = getPlatformInfo();
        if(platformInfo == null) {
            return ;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(),
                true);

        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
            getListener().onError(getType(), "请安装微信客户端");
            return;
        }

        // 微信授权登陆
        if(!api.registerApp(platformInfo.getAppId())) {
        	Toast.makeText(getActivity(), "注册微信客户端失败", Toast.LENGTH_SHORT).show();
            getListener().onError(getType(), "注册微信客户端失败");
        	return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = createUniqueId("userinfo");
        // Kept so fetchUserInfo can later find this request's handler in ShareManager.
        transactionId = req.transaction;
        // The userinfo scope is requested so the later token can read the profile; state is sent
        // empty.
        req.scope = "snsapi_userinfo";
        req.state = "";
        api.sendReq(req);
        
        LogUtils.d("WX", "SendAuthReq:" + req);
        
        // Registered with code 1, unlike the code 5 and 7 handlers of the share paths.
        ShareManager.getInstance().addWxAgent(req.transaction,
                new WxResponseHandler(this, 1, getListener()));
    }

    
    public void fetchUserInfo(){
    	// Removing the handler means a second call for the same login finds nothing and returns; a
    	// missing handler or a handler with no code ends here with no listener callback.
    	WxResponseHandler handler = ShareManager.getInstance().removeWxAgent(transactionId);
    	if(handler == null || handler.getCode() == null){
    		return;
    	}
    	
    	// The token exchange runs on its own thread, with this platform's interface as the share
    	// item passed to later callbacks.
    	Thread accessTokenThread = new Thread(new AccessTokenTask(getActivity(),asInterface(),getListener(),handler.getCode()));
    	accessTokenThread.start();
    }
    

    /**
     * Looks up the account id stored for this platform's type, removes that account, then reports
     * state 2 to the listener if one is given.
     */
    protected void unbindAccount(Activity activity, SharePlatform platform, ShareListener listener) {
        String thirdUnionId = AccountManager.getInstance().getPlatformAccount(platform.getType());
        AccountManager.getInstance().removeAccount(thirdUnionId);
        if (listener != null) {
            listener.onStateChanged(platform, 2);
        }
    }

    @Override
    public void invite(ShareParams shareParam) {
    	// Invite follows the same steps as share but skips the 1000-character text cut and
    	// registers its handler with code 7.
    	if (!TextUtils.isEmpty(shareParam.imgPath)) {
            try {
                shareParam.img = BitmapFactory.decodeFile(shareParam.imgPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(),
                false);
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
            getListener().onError(getType(), "请安装微信客户端");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareParam.web_url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareParam.title;
        msg.description = shareParam.text;
        
        Bitmap thumb;
        if ((thumb = shareParam.img) != null) {
            msg.thumbData = compressThumbnail(thumb, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueId("userinfo");
        req.message = msg;
        req.scene = scene;
        LogUtils.d("WX", "MyPlatform: sendReq(" + req.transaction + ")");
        api.sendReq(req);
        ShareManager.getInstance().addWxAgent(req.transaction,
                new WxResponseHandler(this, 7, getListener()));
    }

    @Override
    public void shareImage(ShareParams shareParam) {
    	
    	// Same decode and client check as share; here the bitmap is required, not optional.
    	if (!TextUtils.isEmpty(shareParam.imgPath)) {
            try {
                shareParam.img = BitmapFactory.decodeFile(shareParam.imgPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(),
                false);

        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
            getListener().onError(getType(), "请安装微信客户端");
            return;
        }

        // WXImageObject needs the decoded bitmap, so a missing or undecodable image ends here
        // through onError only, with no toast.
        if (shareParam.img == null) {
            getListener().onError(getType(), "图片加载失败");
            return;
        }

        WXImageObject imageObj = new WXImageObject(shareParam.img);

        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = imageObj;
        // The thumbnail is scaled to exactly 100 by 200 pixels whatever the source shape, and
        // unlike share it does not go through compressThumbnail.
        mediaMsg.thumbData =  Util.bmpToByteArray(Bitmap.createScaledBitmap(shareParam.img, 100, 200, true), true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Image shares use the "img" tag, so their ids differ from link shares sent in the same
        // millisecond.
        req.transaction = createUniqueId("img"); 
        req.message = mediaMsg;
        req.scene = scene;
        LogUtils.d("WX", "MyPlatform: sendReq(" + req.transaction + ")");
        api.sendReq(req);
        ShareManager.getInstance().addWxAgent(req.transaction,
                new WxResponseHandler(this, 5, getListener()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 压缩缩略图,直到小于32K
     */
    protected byte[] compressThumbnail(Bitmap thumb, boolean recycle) {
        // Tries PNG first; the quality value has no effect for PNG. Each later pass replaces the
        // buffer with a JPEG at quality 100, 90 and so on down to 0.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        // Integer division means the loop stops once the size is under 32768 bytes; 32767 bytes
        // gives 31 and stops. After the quality 0 pass, quality becomes -10 and the loop ends even
        // if the data is still larger, so the result can exceed the limit after at most 11 JPEG
        // passes.
        while (output.toByteArray().length / 1024 > 31 && quality >= 0) {
            output.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        // Recycling waits until every compress pass is done, since each pass reads the bitmap
        // again.
        if (recycle && !thumb.isRecycled()) {
            thumb.recycle();
        }
        // The bytes are copied out before close, so the close step cannot affect the returned
        // data.
        byte[] result = output.toByteArray();
        try {
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String createUniqueId(String tag) {
        // A null tag gives just the millisecond time; otherwise the tag is prefixed, so "img" and
        // a time of 1234 give "img1234".
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag
                + System.currentTimeMillis();
    }

    protected void saveAccount(Activity activity, SharePlatform shareItem,
            ShareListener listener, String thirdUnionId, String thirdUserName,
            String authCode, String accessToken, String refreshToken, String expires) {

        // The fallback expiry is ten days ahead: 86400 seconds times 1000 gives 86,400,000 ms, and
        // multiplying by 10L in long arithmetic gives 864,000,000 ms.
        Date now = new Date();
        Date defaultExpire = new Date(now.getTime() + (86400 * 1000) * 10L);
        Long currentTime = new Date().getTime();
        Date expire = null;
        try {
            // expires is read as seconds: "7200" becomes 7,200,000 ms ahead. A null or non-numeric
            // value throws, leaving expire null.
            Long expireDelay = Long.valueOf(expires) * 1000;
            Long expireTime = currentTime + expireDelay;
            expire = new Date(expireTime);
        } catch (Exception e) {
            // ignore
        }
        // The stored expiry is never earlier than ten days from now; the 7200-second case above is
        // replaced by the ten-day default.
        if (expire == null || expire.getTime() < defaultExpire.getTime()) {
            expire = defaultExpire;
        }

        // The account is written only for a non-empty id, always under the Wechat platform name,
        // even when the timeline subclass runs this; thirdUserName holds the unionid from
        // AccessTokenTask.
        if (thirdUnionId != null && thirdUnionId.length() > 0) {
            AccountManager.getInstance().addAccount(thirdUnionId, null, null, null,
                    PlatformType.Wechat.name(), thirdUserName, accessToken, null,
                    1, now, expire, null, false);
        }

        // State 1 is reported before the profile is fetched, so a listener may later also see
        // state 6 or onFailure code 1 from UserInfoTask.
        if (listener != null) {
            listener.onStateChanged(shareItem, 1);
        }

        // The profile request runs on a new thread and starts even when no account was written
        // above.
        Thread userInfoThread = new Thread(new UserInfoTask(activity, shareItem, listener,
                thirdUnionId, accessToken));
        userInfoThread.start();
    }

    protected void updateAccount(Activity activity, SharePlatform shareItem, ShareListener listener,
            String thirdUnionId, String profileImage, String nickName, String gender) {

        // Only "2" in any case form maps to "2"; any other value, null included, maps to "1".
        String sgender = "2".equalsIgnoreCase(gender) ? String.valueOf(2) : String.valueOf(1);

        // Only an account already stored under this id is updated, through a cloned attribute set
        // whose changes take effect on submit.
        AccountItem item = AccountManager.getInstance().getAccount(thirdUnionId);
        if (item != null) {
            item.cloneAttributes().updateNickName(nickName).updateAvatar(profileImage)
                    .updateGender(sgender).submit();
        }
        // State 6 is reported even when no stored account matched and nothing was updated.
        if (listener != null) {
            listener.onStateChanged(shareItem, 6);
        }
    }

    /**
     * Runs the two-step token request; as an inner class it reads the app id and secret from the
     * enclosing platform.
     */
    protected class AccessTokenTask implements Runnable {

        Activity activity;
        SharePlatform shareItem;
        ShareListener listener;
        String authCode;

        public AccessTokenTask(Activity activity, SharePlatform shareItem, ShareListener listener,
                String authCode) {
            this.activity = activity;
            this.shareItem = shareItem;
            this.listener = listener;
            this.authCode = authCode;
        }

        protected void requestAccessToken(String code) {
            // 获取access_token
            StringBuffer location = new StringBuffer();
            URLConnection conn = null;
            BufferedReader in = null;

            try {
                // 官方access_token接口地址
                URL url = new URL("https://" + "api.weixin.qq.com/sns/oauth2/access_token"
                        + "?appid=" + getPlatformInfo().getAppId() + "&secret="
                        + getPlatformInfo().getAppSecret() + "&code=" + code
                        + "&grant_type=authorization_code");
                // The code is exchanged for tokens using the app id and secret sent in the query
                // string.
                conn = url.openConnection();
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // The first line is read separately and then the rest is appended, so the whole
                // body ends up as one string without line breaks.
                location.append(in.readLine().toString());
                String line = null;
                while ((line = in.readLine()) != null) {
                    location.append(line);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // Any failure clears the partial response, so the JSON parse below fails and all
                // fields end up null.
                location.setLength(0);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String loginResult = location.toString();
            LogUtils.d("WX", "authorize: response length " + loginResult.length());

            String thirdUnionId = null;
            String userName = null;
            String accessToken = null;
            String refreshToken = null;
            String expires = null;
            try {
                // getString throws when a key is missing, so one absent field nulls all five
                // values together.
                JSONObject accessTokenJson = new JSONObject(loginResult);
                accessToken = accessTokenJson.getString("access_token");
                refreshToken = accessTokenJson.getString("refresh_token");
                thirdUnionId = accessTokenJson.getString("openid"); // 作为帐号
                // The unionid is carried on as the user name that saveAccount stores.
                userName = accessTokenJson.getString("unionid");
                expires = accessTokenJson.getString("expires_in");
            } catch (Exception e) {
                e.printStackTrace();
                thirdUnionId = null;
                userName = null;
                accessToken = null;
                refreshToken = null;
                expires = null;
            }

            // 更新accessToken
            String refreshResult = "";
            try {
                // 官方refresh_token接口地址
                URL url = new URL("https://" + "api.weixin.qq.com/sns/oauth2/refresh_token"
                        + "?appid=" + getPlatformInfo().getAppId() + "&refresh_token="
                        + refreshToken + "&grant_type=refresh_token");
                // The refresh call uses the refresh token from the first response; on any failure
                // refreshResult stays empty and parsing it leaves newRefreshToken null.
                conn = url.openConnection();
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String response = in.readLine().toString();
                String line = null;
                while ((line = in.readLine()) != null) {
                    response += line;
                }
                refreshResult = response;
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.d("WX", "refresh token: response length " + refreshResult.length());
            String newRefreshToken = null;
            try {
                JSONObject refreshTokenJson = new JSONObject(refreshResult);
                newRefreshToken = refreshTokenJson.getString("refresh_token");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failure in either request ends here with onFailure code 1 and nothing saved; on
            // success saveAccount gets the refreshed token, not the first one.
            if (accessToken == null || thirdUnionId == null || expires == null
                    || newRefreshToken == null) {
                if (listener != null) {
                    listener.onFailure(shareItem, 1);
                }
                return;
            }

            saveAccount(activity, shareItem, listener, thirdUnionId, userName, authCode,
                    accessToken, newRefreshToken, expires);
        }

        @Override
        public void run() {
            // Runs on the thread started by fetchUserInfo, using the code taken from the login
            // handler.
            requestAccessToken(authCode);
        }
    }

    /**
     * Fetches the WeChat profile for a stored account and hands it to updateAccount.
     */
    public class UserInfoTask implements Runnable {

        Activity activity;
        SharePlatform shareItem;
        ShareListener listener;
        String thirdUnionId;
        String accessToken;

        public UserInfoTask(Activity activity, SharePlatform shareItem, ShareListener listener,
                String thirdUnionId, String accessToken) {
            this.activity = activity;
            this.shareItem = shareItem;
            this.listener = listener;
            this.thirdUnionId = thirdUnionId;
            this.accessToken = accessToken;
        }

        protected void requestUserInfo(String thirdUid, String accessToken) {
            // 获取userInfo
            StringBuffer location = new StringBuffer();
            URLConnection conn = null;
            BufferedReader in = null;
            try {
                // 官方userinfo接口地址
                URL url = new URL("https://" + "api.weixin.qq.com/sns/userinfo" + "?access_token="
                        + accessToken + "&openid=" + thirdUid + "&lang=zh_CN");
                conn = url.openConnection();
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                location.append(in.readLine().toString());
                String line = null;
                while ((line = in.readLine()) != null) {
                    location.append(line);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                location.setLength(0);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String userInfoResult = location.toString();
            // The full profile response is logged here, while the token responses above log only
            // their length.
            LogUtils.d("WX", "userinfo: " + userInfoResult);

            String thirdUserName = null;
            String nickName = null;
            String profileImage = null;
            String gender = null;
            // Fields are read in order, so a missing nickname also leaves gender and avatar null,
            // which fails the check below.
            try {
                JSONObject userJSON = new JSONObject(userInfoResult);
                thirdUserName = userJSON.getString("openid");
                nickName = userJSON.getString("nickname");
                gender = userJSON.getString("sex");
                profileImage = userJSON.getString("headimgurl");

            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean result = thirdUserName != null && nickName != null && gender != null
                    && profileImage != null;
            // The openid in the response must match the requested id, ignoring case; any mismatch
            // or missing field is reported as onFailure code 1 instead of an update.
            if (result && thirdUid.equalsIgnoreCase(thirdUserName)) {
                updateAccount(activity, shareItem, listener, thirdUid, profileImage, nickName,
                        gender);
            } else {
                if (listener != null) {
                    listener.onFailure(shareItem, 1);
                }
            }

        }

        @Override
        public void run() {
            // Uses the id and token that saveAccount passed in when it started this task.
            requestUserInfo(thirdUnionId, accessToken);
        }
    }
}
