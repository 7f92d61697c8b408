/*
 * Maps an ad's action string to a screen and opens it from the given Activity, passing adTarget as
 * that screen's id or URL. Each branch compares the action exactly and case-sensitively; a null
 * action returns at once, and an action that matches no branch does nothing. Most branches start
 * an in-app Activity with one extra, two hand off to static helpers, "task" goes through a login
 * check, and "extraWeb" hands the URL to whatever app handles ACTION_VIEW.
 */
package com.sina.sina973.bussiness.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.BoardTopicListActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.activity.OtherUserMoreActivity;
import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.fragment.ForumDetailFragment;
import com.sina.sina973.fragment.PromoteGameListFragment;
import com.sina.sina973.sharesdk.UserManager;

public class AdActionRouter {
    /**
     * adTarget is forwarded unchanged, and its meaning depends on action: an album, game, user,
     * section, topic or review id, or a URL.
     */
    public static void openAdTarget(String action, String adTarget, Activity activity) {
        // Needed because every comparison below calls equals on action itself.
        if (action == null) {
            return;
        }
        if (action.equals("collect")) {
            // 专辑页
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            intent.putExtra("albumId", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("game")) {
            // 游戏详情
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.putExtra("gameId", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("user")) {
            // 他人主页
            Intent intent = new Intent(activity, OtherUserMoreActivity.class);
            intent.putExtra("userid", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("section")) {
            // 板块讨论贴列表
            Intent intent = new Intent(activity, BoardTopicListActivity.class);
            intent.putExtra("absId", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("topic")) {
            // 热帖详情
            Intent intent = new Intent(activity, MaoZhuaForumDetailActivity.class);
            intent.putExtra("topicId", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("web")) {
            // 内嵌webview
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("url", adTarget);
            activity.startActivity(intent);
        } else if (action.equals("review")) {
            // 评论详情
            ForumDetailFragment.startReplyActivity(activity, adTarget);
        } else if (action.equals("task")) {
            // 任务中心
            if (UserManager.getInstance().isLogin()) {
                Intent intent = new Intent(activity, TaskActivity.class);
                activity.startActivity(intent);
            } else {
                UserManager.getInstance().doLogin(activity);
            }
        } else if (action.equals("testPlay")) {
            // 试玩游戏页
            Intent intent = new Intent(activity, RFGamePlayActivity.class);
            // The game id goes under the "gamedetailid" key, and a boolean postEventWithadRFGame
            // set to true is added for the play screen to read.
            intent.putExtra("gamedetailid", adTarget);
            intent.putExtra("postEventWithadRFGame", true);
            activity.startActivity(intent);
        } else if (action.equals("online_sharegame")) {
            // 试玩游戏页播放列表
            PromoteGameListFragment.openPromoteGameList(activity, adTarget);
        } else if (action.equals("extraWeb")) {
            // A null adTarget, or no installed app able to handle the ACTION_VIEW intent, throws
            // here; any exception shows a short toast instead of crashing.
            try {
                Uri uri = Uri.parse(adTarget);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity,"跳转url无效~",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
