/*
 * Sends album edits for the current user. The full editAlbum method fills an EditAlbumRequestModel
 * with the user's guid, gtoken and deadline, the absid, the mark and the game-news id. It then
 * adds fields chosen by mark and dispatches the request as a refresh with page 1, wrapping the
 * listener in an EditAlbumCallback. The short overload sends mark 2 with only the game-news id.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.EditAlbumRequestModel;
import com.sina.sina973.sharesdk.UserManager;

public class EditAlbumProcess {

    /**
     * 编辑帖子请求
     *
     * @param absid    帖子id
     */
    public static void editAlbum(EditAlbumListener listener, String absid, int mark, String title,
                                 String content, String gameId, String introct, String gameNewID) {
        RequestModel requestModel = new EditAlbumRequestModel(ApiConstants.albumBaseUrl, ApiConstants.editAlbumPath);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setUseCache(true);
        config.setHttpType(HttpTypeEnum.get);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setInvalidValue(ApiConstants.editAlbumInvalidValue);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);

        ((EditAlbumRequestModel) requestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((EditAlbumRequestModel) requestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((EditAlbumRequestModel) requestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((EditAlbumRequestModel) requestModel).setAbsId(absid);
        ((EditAlbumRequestModel) requestModel).setMark(mark);
        ((EditAlbumRequestModel) requestModel).setGameNews(gameNewID);
        // mark selects the extra fields: 0 sends title and content, and 1 sends the game id and
        // introduction. Any other value, such as the 2 from the short overload, sends neither
        // pair, so those arguments may be null.
        if (mark == 0) {
            ((EditAlbumRequestModel) requestModel).setTitle(title);
            ((EditAlbumRequestModel) requestModel).setContent(content);
        } else if (mark == 1) {
            ((EditAlbumRequestModel) requestModel).setGameId(gameId);
            ((EditAlbumRequestModel) requestModel).setGameIntroduct(introct);
        }

        // Because refresh is true, the dispatcher sends this straight to the network; success or
        // failure is decided by EditAlbumCallback.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, new EditAlbumCallback(listener), null);
    }

    public static void editAlbum(EditAlbumListener listener, String absid, String gameNewID) {
        editAlbum(listener, absid, 2, null, null, null, null, gameNewID);
    }

    public interface EditAlbumListener {

        void onSuccess();

        void onFailure(TaskModel model);
    }
}
