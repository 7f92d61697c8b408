/*
 * Process-wide singleton that keeps the credit game list and relays forum events to the UI. The
 * game list lives both in memory and in a db4o file. onLoad fills memory from the file, and a
 * successful requestH5Games reply replaces memory, clears the file and writes each game back in
 * the background. Forum delete and report requests go out through GiftRequestProcessor, and their
 * callbacks decide success from a result string of "200". The notify methods then post each
 * outcome to the UI thread, first to the listener passed in and then to every listener of that
 * type registered with RunningEnvironment.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.ForumRequestModel;
import com.sina.sinagame.requestmodel.GameRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sinagame.returnmodel.FindDataIntegralGameModel;
import com.sina.sina973.sharesdk.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GameManager implements OnLoadListener, Serializable {
	protected static GameManager instance = new GameManager();
	
	static {
		// The single instance is handed to RunningEnvironment once, when the class is first
		// initialised. The class implements OnLoadListener, which supplies its onLoad callback.
		RunningEnvironment.getInstance().addManager(instance);
	}
	
	/**
	 * Shared in-memory list, written by onLoaded and by the games request callback and read
	 * through getCreditGames.
	 */
	protected List<FindDataIntegralGameModel> games = new ArrayList<FindDataIntegralGameModel>();
	
	public static GameManager getInstance() {
		return instance;
	}
	protected GameManager(){}
	
	protected String getCreditGameDbName() {
		return DBConstant.CREDIT_GAMES_DB_NAME.getPath();
	}
	
	@Override
	public void onLoad() {
		// Games are collected into a local list first, so the shared list is swapped only after
		// the whole database read finishes.
		final List<FindDataIntegralGameModel> games = new ArrayList<FindDataIntegralGameModel>();
		String path = getCreditGameDbName();
		Db4oDatabase db = new Db4oDatabase(path);
		try {
			db.open();
			List<FindDataIntegralGameModel> all = db.query(FindDataIntegralGameModel.class); 
            if (all != null) {
                for(FindDataIntegralGameModel game : all) {
                	// Null entries and entries with no name are skipped, the same rule
                	// requestToWriteH5Games applies before saving.
                	if (game != null && game.getName() != null)
                		games.add(game);
                }
            }
		} finally {
			// Closing in finally releases the file even when open or query throws. In that case
			// onLoaded is not reached and the in-memory list keeps its previous contents.
			if (db != null)
                db.close();
		}
		onLoaded(games);
	}
	
	protected void onLoaded(List<FindDataIntegralGameModel> games) {
		// Clears and refills the same list object, so views returned earlier by getCreditGames see
		// the new games.
		this.games.clear();
		this.games.addAll(games);
	}
	
	public List<FindDataIntegralGameModel> getCreditGames() {
		// This is a read-only view over the live list, not a snapshot. Later loads show through
		// it, and callers cannot add or remove entries.
		return Collections.unmodifiableList(games);
	}
	
	public void requestH5Games() {
		GameRequestModel requestModel = new GameRequestModel(ApiConstants.baseUrl, ApiConstants.gameListPath);
		// Credentials are attached only for a logged-in user; otherwise the request goes out
		// without guid, token or deadline.
		if(UserManager.getInstance().isLogin()) {
			requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
			requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
			requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setCache(false)
				.setSecure(false).setRetry(false)
				.setTimeout(120).setReturnType(ReturnDataClassTypeEnum.list)
				.setReturnClass(FindDataIntegralGameModel.class);
		// The reply is handled by H5GamesRequestResult, which casts the return model to a list of
		// FindDataIntegralGameModel as set up by the list return type above.
		H5GamesRequestResult requestResult = new H5GamesRequestResult();
		GiftRequestProcessor.send(true, requestModel, builder, requestResult, null);
	}
	
	private void requestToRemoveH5Games() {
		String path = getCreditGameDbName();
		Db4oDatabase db = new Db4oDatabase(path);
		// Removes every stored object, so the writes that follow rebuild the file from the latest
		// reply only.
		db.deleteAll();
	}
	
	protected void requestToWriteH5Games(final FindDataIntegralGameModel model) {
		if (model != null && model.getName() != null) {
			// Each game is saved in its own background task. Games from one reply therefore become
			// separate tasks, with no ordering between them shown here.
			RunningEnvironment.getInstance().runInBackground(new Runnable() {
				@Override
				public void run() {
					String path = getCreditGameDbName();
					Db4oDatabase db = new Db4oDatabase(path);
					try {
						db.open();
						Predicate<FindDataIntegralGameModel> predicate = new Predicate<FindDataIntegralGameModel>() {
							@Override
							public boolean match(FindDataIntegralGameModel game) {
								boolean match = false;
								if (game != null) {
									// A stored game matches when its name equals the new one
									// ignoring case. db.update uses this predicate to find the
									// record to replace, so the name acts as the key.
									if (game.getName().equalsIgnoreCase(model.getName())) {
										match = true;
									}
								}
								return match;
							}
						};
						db.update(model, predicate, FindDataIntegralGameModel.class.getName());
					} finally {
						if (db != null) 
							db.close();
					}
				}
			});
		}
	}
	
	//  论坛帖子删除
	/**
	 * 根据id删除论坛帖子
	 * 
	 * @param deletedId
	 */
	public void deleteForumById(String deletedId, OnForumDeleteListener listener) {
		// A null or empty id sends nothing, and the listener is never called.
		if(deletedId != null && deletedId.length() != 0) {
			ForumRequestModel requestModel = new ForumRequestModel(ApiConstants.baseUrl, "card/card_del");
			requestModel.setAbsId(deletedId);
			if(UserManager.getInstance().isLogin()) {
				requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
				requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
				requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
			}
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get).setCache(false)
					.setSecure(false).setRetry(false)
					.setTimeout(120).setReturnType(ReturnDataClassTypeEnum.generic)
					.setReturnClass(EmptyReturnModel.class);
			// The id and listener travel inside the callback object, so the result can be reported
			// for this post and to this caller.
			ForumDeleteRequestResult requestResult = new ForumDeleteRequestResult(deletedId, listener);
			GiftRequestProcessor.send(true, requestModel, builder, requestResult, null);
		}
	}
	
	protected void notifyForumDeleteResult(final boolean isSuccess, final String message, final String forumId, final OnForumDeleteListener listener) {
		// Dispatch goes through runOnUiThread, so listeners can touch views whatever thread
		// delivered the request result.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The passed listener is called before the registered ones. If the same object is
				// also registered, it hears the result twice.
				if(listener != null) {
					if(isSuccess) {
						listener.onForumDeleteSuccess(forumId);
					} else {
						listener.onForumDeleteFailure(forumId, message);
					}
				}
				Collection<OnForumDeleteListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumDeleteListener.class);
				for(OnForumDeleteListener onDeleteListener: listeners) {
					if(isSuccess) {
						onDeleteListener.onForumDeleteSuccess(forumId);
					} else {
						onDeleteListener.onForumDeleteFailure(forumId, message);
					}
				}
			}
		});
	}	
	
	//  发表成功
	public void forumPostSuccess() {
		// Only the signal is broadcast, with no data, so each registered listener must fetch
		// whatever it needs itself.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Collection<OnForumFostListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumFostListener.class);
				for(OnForumFostListener postListener: listeners) {
					postListener.onPostSuccess();
				}
			}
		});
	}
	
	// 帖子已读
	public void forumRead(final String forumId) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Collection<OnForumReadListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumReadListener.class);
				for(OnForumReadListener readListener: listeners) {
					readListener.onForumRead(forumId);
				}
			}
		});
	}
	
	// 论坛举报
	public void requestToJubaoForum(String forumId, String report, OnForumJubaoListener listener) {
		// Both the post id and the report text must be non-empty, or nothing is sent and no
		// listener is called.
		if(forumId != null && forumId.length() != 0 && report != null && report.length() != 0){
			ForumRequestModel requestModel = new ForumRequestModel(ApiConstants.baseUrl, ApiConstants.reportPath);
			requestModel.setAbsId(forumId);
			requestModel.setReport(report);
			if (UserManager.getInstance().isLogin()) {
				requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
				requestModel.setGtoken(UserManager.getInstance()
						.getCurrentGtoken());
				requestModel.setDeadline(UserManager.getInstance()
						.getCurrentDeadLine());
			}
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get).setCache(false)
					.setSecure(false).setRetry(false)
					.setTimeout(120).setReturnType(ReturnDataClassTypeEnum.generic)
					.setReturnClass(EmptyReturnModel.class);
			ForumJubaoRequestResult requestResult = new ForumJubaoRequestResult(forumId, report, listener);
			GiftRequestProcessor.send(true, requestModel, builder, requestResult, null);
		}
	}
	
	protected void notifyForumJubaoResult(final boolean isSuccess, final String message, final String forumId, final OnForumJubaoListener listener) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(listener != null) {
					if(isSuccess) {
						listener.onForumJubaoSuccess(forumId);
					} else {
						listener.onForumJubaoFailure(forumId, message);
					}
				}
				Collection<OnForumJubaoListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumJubaoListener.class);
				for(OnForumJubaoListener onJubaoListener: listeners) {
					if(isSuccess) {
						onJubaoListener.onForumJubaoSuccess(forumId);
					} else {
						onJubaoListener.onForumJubaoFailure(forumId, message);
					}
				}
			}
		});
	}
	
	//  视频tab刷新
	public void notifyVideoTabChanged(final String sourceClass, final String tag) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every registered listener receives sourceClass and tag unchanged; any filtering
				// is left to the listeners.
				Collection<OnVideoTabChangedListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnVideoTabChangedListener.class);
				for(OnVideoTabChangedListener videoTabListener: listeners) {
					videoTabListener.onVideoTabChanged(sourceClass, tag);
				}
			}
		});
	}
	
	// 评论赞新
	public void notifyForumPraised(final String forumId, final boolean isPraise) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Praise and un-praise reach the same listener type but call different methods,
				// chosen by isPraise.
				if(isPraise){
					Collection<OnForumPraiseChangedListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumPraiseChangedListener.class);
					for(OnForumPraiseChangedListener praiseListener: listeners) {
						praiseListener.onForumPraised(forumId);
					}
				} else {
					Collection<OnForumPraiseChangedListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumPraiseChangedListener.class);
					for(OnForumPraiseChangedListener onPraisedListener: listeners) {
						onPraisedListener.onForumUnPraised(forumId);
					}
				}
			}
		});
	}
	
	// 帖子评论更新
	public void notifyForumComment(final String forumId) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Collection<OnForumCommentListener> listeners = RunningEnvironment.getInstance().getUIListeners(OnForumCommentListener.class);
				for(OnForumCommentListener commentListener: listeners) {
					commentListener.onForumComment(forumId);
				}
			}
		});
	}
	
	class H5GamesRequestResult implements RequestCallback {

		@Override
		public void resultCallBack(TaskModel taskModel) {
			ArrayList<FindDataIntegralGameModel> games = null;
			boolean isSuccess = false;
			// Success needs both a non-null list and a result of "200". On failure, memory and the
			// file are left unchanged and nobody is notified.
			if (taskModel.getReturnModel() != null) {
				games = (ArrayList<FindDataIntegralGameModel>) taskModel.getReturnModel();
				isSuccess = (games != null && String.valueOf(200).equalsIgnoreCase(taskModel.getResult()));
			}
			if (isSuccess) {
				GameManager.this.games.clear();
				GameManager.this.games.addAll(games);
				
				// Memory is updated first, then the file is cleared and rewritten. getCreditGames
				// therefore shows the new games before they are saved.
				requestToRemoveH5Games();
				for (FindDataIntegralGameModel game : games) {
					requestToWriteH5Games(game);
				}
			}
		}
		
	}
	class ForumDeleteRequestResult implements RequestCallback {
		public ForumDeleteRequestResult(String forumId, OnForumDeleteListener listener) {
			this.forumId = forumId;
			this.listener = listener;
		}
		String forumId; //正在删除的帖子 
		OnForumDeleteListener listener;

		@Override
		public void resultCallBack(TaskModel taskModel) {
			EmptyReturnModel returnModel = null;
			boolean isSuccess = false;
			String message=null;
			if (taskModel.getReturnModel() != null) {
				returnModel = (EmptyReturnModel) taskModel.getReturnModel();
				if (returnModel != null) {
					message=taskModel.getMessage();
					// The server message is read only when a return model exists, and success
					// depends only on the result string "200". A missing return model leaves
					// isSuccess false.
					isSuccess = String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
				}
			}
			if(message==null||message.length()==0){
				// A missing or empty message is replaced by a fixed fallback text, so failure
				// listeners receive non-empty text.
				message="未知原因";
			}
			notifyForumDeleteResult(isSuccess,message, forumId, listener);
		}
	}
	
	class ForumJubaoRequestResult implements RequestCallback {
		public ForumJubaoRequestResult(String forumId, String reportText, OnForumJubaoListener listener) {
			this.forumId = forumId;
			this.reportText = reportText;
			this.listener = listener;
		}
		String forumId; //正在举报的帖子 
		String reportText;
		OnForumJubaoListener listener;

		@Override
		public void resultCallBack(TaskModel taskModel) {
			EmptyReturnModel returnModel = null;
			boolean isSuccess = false;
			String message=null;
			if (taskModel.getReturnModel() != null) {
				returnModel = (EmptyReturnModel) taskModel.getReturnModel();
				if (returnModel != null) {
					message=taskModel.getMessage();
					// A null return model counts as a failed report, with the fallback message
					// below.
					isSuccess = String.valueOf(200).equalsIgnoreCase(taskModel.getResult());
				}
			}
			if(message==null||message.length()==0){
				message="未知原因";
			}
			// The outcome goes through notifyForumJubaoResult, so the passed listener and every
			// registered report listener hear it on the UI thread.
			notifyForumJubaoResult(isSuccess,message, forumId, listener);
		}
	}
}
