package com.sina.sinavideo.util.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 此类为Toast管理 统一全局Toast
 * 1、Toast耗时统一 
 * 2、显示Toast这个类获取资源。
 * 3、Toast可自动缓存。（缓存了Toast对象）
 * */
public class ToastManager {

	/**Toast时间设置为短*/
	public final static int 	LENGTH_SHORT	= Toast.LENGTH_SHORT;
	/**Toast时间设置为长*/
	public final static int  	LENGTH_LONG  	= Toast.LENGTH_LONG;
	
	/**静态对象*/
	private static ToastManager sINSTANCE;
	/**系统Toast*/
	private Toast 				mSystemToast;
	private AnimationToast      mBaseToast;
	private AnimationToast      mNotifityToast;
	/**记录默认的资源id*/
	private int 				mDefaultResId;
	/**记录默认的背景id*/
	private int 				mBgResId;
	/**记录默认的文本大小的id*/
	private int 				mTextSizeResId;
	
	private Context mContext;

	/**
	 * 私有化构造方法
	 * @param Context _ctx
	 * @param int _bgResId
	 * 		设置Toast背景的资源id
	 * @param int _textSizeResId
	 * 		设置Toast中文本显示大小的资源id
	 * @param int _defaultResId
	 * 		默认的资源id
	 * */
	private ToastManager(final Context _ctx,final int _bgResId,final int _textSizeResId,final int _defaultResId){
		this.mContext = _ctx;
		this.mBgResId = _bgResId;
		this.mTextSizeResId = _textSizeResId;
		this.mDefaultResId = _defaultResId;
	}



	/**
	 * 获取ToastManager的静态对象
	 * @param Context _ctx
	 * @param int _bgResId
	 * 		设置Toast背景的资源id
	 * @param int _textSizeResId
	 * 		设置Toast中文本显示大小的资源id
	 * @param int _defaultResId
	 * 		默认的资源id
	 * @return ToastManager
	 * */
	public synchronized static ToastManager getInstance(
			final Context _ctx,final int _bgResId,final int _textSizeResId,final int _defaultResId){
		// Only the first call's arguments are kept. Later calls return the existing instance and
		// ignore their context and resource ids, until destory() clears it.
		if(sINSTANCE == null){
			sINSTANCE = new ToastManager(_ctx, _bgResId, _textSizeResId, _defaultResId);
		}
		return sINSTANCE;
	}

	/**
	 * 获取ToastManager的静态对象
	 * 某些情况下我们不方便获取Context，通过此方法获取.
	 * 注意 此可能为空 因为有销毁方法
	 * @return ToastManager
	 * */
	public static ToastManager getInstance(){
		// Returns null before the first getInstance(Context, ...) call and again after destory().
		return sINSTANCE;
	}
	
	/**
	 * 重置  将Context设置为空
	 * */
	private void reset(){
		mContext = null;
	}
	
	/**
	 * 如果程序退出的话，要销毁
	 * */
	public static void destory(){
		// The context is cleared before the reference is dropped, so any caller still holding the
		// old instance has a null mContext.
		if(sINSTANCE != null){
			sINSTANCE.reset();
		}
		sINSTANCE = null;
	}
	
	/**
	 * 以系统Toast显示消息，view与drawableID不使用
	 */
	public void showBaseToast(String msg, int duration, View view, int drawableID) {
		showSystemToast(msg,duration);
	}
	
	/**
	 * 以系统Toast显示消息的resourceId对应的文本
	 */
	public void showBaseToast(int stringId, int duration, View view, int drawableID) {
		// The string is resolved through mContext, so this needs an instance whose context has not
		// been reset.
		showBaseToast(mContext.getString(stringId),duration,view,drawableID);
	}
	
	public void cancleBaseToast() {
		if (mBaseToast != null) {
			mBaseToast.cancel();
			mBaseToast.setParent(null);
		}
	}
	
	/**
	 * 显示系统Toast 可以设置系统Toast对象使用
	 * @param String _msg 消息
	 * @param int _duration 设置系统Toast的显示时间
	 * */
	public void showSystemToast(final String _msg,final int _duration){
		try {
			// A single Toast object is reused. Later calls only change its duration and text, then
			// show it again.
			if(mSystemToast == null){
				this.mSystemToast = Toast.makeText(mContext, _msg, _duration);
			}else{
				this.mSystemToast.setDuration(_duration);
				this.mSystemToast.setText(_msg);
			}
			this.mSystemToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示系统Toast 可以设置系统Toast对象使用
	 * @param int _msgId 消息的resourceId
	 * @param int _duration 设置系统Toast的显示时间
	 * */
	public void showSystemToast(final int _msgId,final int _duration){
		showSystemToast(mContext.getString(_msgId), _duration);
	}
	
	/**
	 * 显示系统Toast 可以设置系统Toast对象使用
	 * @param int _msgId 消息的resourceId
	 * @param int _duration 设置系统Toast的显示时间
	 * @param Object[] _formateArgs 叠加数组
	 * */
	public void showSystemToast(final int _msgId,final int _duration,Object... _formateArgs){
		// The format arguments are applied by Context.getString(int, Object...).
		showSystemToast(mContext.getString(_msgId,_formateArgs), _duration);
	}




}
