/*
 * Runs on a background thread and checks the login state and the game info passed in the service's
 * start intent. It replies with a status code when either check fails, and otherwise sends a
 * purchase request whose outcome PurchaseCallback reports.
 */
package com.sina.sina973.service;

import android.text.TextUtils;

import com.sina.sina973.request.process.PurchaseGameProcess;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.GameInfoParser;

class LoginCheckTask implements Runnable {
	final SupportService service;

	LoginCheckTask(SupportService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String json;
		// If the service was never started with an intent, startIntent is null and the read
		// throws; the catch turns that into reply code 4.
		try {
			json = service.startIntent.getStringExtra("maozhua_game_info");
			if (!UserManager.getInstance().isLogin()) {
				// 3: 未登录
				service.replyToClient(3, null);
				return;
			}
			if (TextUtils.isEmpty(json)) {
				// 6: 游戏信息为空
				service.replyToClient(6, null);
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			service.replyToClient(4, null);
			return;
		}
		String md5 = GameInfoParser.parseMd5(json);
		// The SDK version comes from the same start intent; the callback keeps this task so it can
		// reach the service when replying.
		PurchaseGameProcess.purchaseGame(GameInfoParser.parseGameId(json), GameInfoParser.parsePackageName(json), GameInfoParser.parseVersion(json), md5, service.startIntent.getStringExtra("maozhua_sdk_version"), new PurchaseCallback(this));
	}
}
