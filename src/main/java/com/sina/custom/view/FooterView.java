/*
 * A ListView footer row showing one of four states: a tap-to-load-more prompt, a loading prompt
 * with a spinner, a network-error prompt, or nothing. Every constructor inflates the layout into
 * this view and starts in MORE. Taps on the text go to the listener given to setOnClickListener,
 * which also receives taps on the whole view. When built with a ListView, each visible state
 * scrolls the list to its last row. HIDE collapses the view and pulls it up by its own height
 * through negative top padding.
 */
package com.sina.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.sinagame.R;

/**
 * 加载更多的ListView尾视图
 */
public class FooterView extends LinearLayout {
    
	/** 刷新状态 */
	/** 显示无操作的加载更多 */
	public static final int MORE = 1;
	/** 显示加载中的加载更多 */
	public static final int LOADING = 2;
	/** 显示网络连接不正常 */
	public static final int BADNETWORK = 3;
	/** 不显示 */
	public static final int HIDE = 0;
	
	private TextView textView;
	private ProgressBar progressBar;
	private Context mContext;
	/**
	 * Only stored and returned here. Callers set it themselves, e.g. to avoid a second load while
	 * one is running.
	 */
	private boolean requestingData;
	private ListView listView;
	
	/**
	 * Holds whatever value was last passed to setStatus, including values outside the four
	 * constants, which otherwise change nothing.
	 */
	private int curStatus;
	
	public FooterView(Context context) {
		super(context);
		mContext = context;
		init(null);
	}
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(null);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public FooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(null);
	}
	
	/**
	 * Shared by the text tap forwarder in init and the root view's own click handling.
	 */
	View.OnClickListener clickListener;
		
	public FooterView(Context context, ListView listView) {
		super(context);
		mContext = context;
		init(listView);
	}
	
	private void init(ListView listView){
		this.listView = listView;
		// Attaching to this LinearLayout makes the inflated children its own, so the findViewById
		// calls below can find them.
		LayoutInflater.from(mContext).inflate(R.layout.view_list_no_connect, this, true);
		progressBar = (ProgressBar) findViewById(R.id.footer_loading);
		textView = (TextView) findViewById(R.id.footview_text);
		
		textView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Taps on the text before any listener is set are ignored.
				if (clickListener != null) {
					Log.i("FooterView", "init");
					clickListener.onClick(v);
				}
			}
		});
		
		// Must come after the two lookups, because setStatus uses progressBar and textView.
		setStatus(MORE);
	}
	
	public void setOnClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
		// Also registers on the root, so a tap anywhere on the footer reaches the same listener.
		super.setOnClickListener(this.clickListener);
	}
	
	/**
	 * 参数
	 * HIDE：不显示控件
	 * MORE：显示加载更多
	 * LOADING：显示加载菊花
	 * BADNETWORK：网络异常
	 * @param status
	 */
	public void setStatus(int status){
		curStatus = status;
		switch (status) {
		case MORE:
			progressBar.setVisibility(View.GONE);
			setLoadingViewVisible();
			textView.setVisibility(View.VISIBLE);
			textView.setText("点击加载更多");
			setVisibility(View.VISIBLE);
			restorePadding();
			break;
		case LOADING:
			progressBar.setVisibility(View.VISIBLE);
			setLoadingViewVisible();
			textView.setVisibility(View.VISIBLE);
			textView.setText("正在努力加载");
			setVisibility(View.VISIBLE);
			restorePadding();
			break;
		case BADNETWORK:
			progressBar.setVisibility(View.GONE);
			setLoadingViewVisible();
			textView.setVisibility(View.VISIBLE);
			textView.setText("网络连接有问题");
			setVisibility(View.VISIBLE);
			restorePadding();
			break;
		case HIDE:
			// GONE alone may still leave space in some list layouts, so padding is pulled up as
			// well.
			setVisibility(View.GONE);
			removePadding();
			break;
		default:
			break;
		}
	}
	
	public boolean isRequestingData() {
		return requestingData;
	}
	
	public void setRequestingData(boolean requestingData) {
		this.requestingData = requestingData;
	}
	
	private void setLoadingViewVisible(){
		if(listView != null){
			// Selects the last position so the footer scrolls into view. For example, a count of
			// 20 selects index 19.
			listView.setSelection(listView.getCount() - 1);
		}
	}
	
	public int getStatus(){
		return curStatus;
	}
	
	/**
	 * 把状态设为HIDE的时候调一下这个方法。
	 */
	private void removePadding(){
		// A height of 60 px gives a top padding of -60, pulling the content up by its full height.
		// Before the first layout, getHeight is 0 and nothing moves.
		this.setPadding(0, -getHeight(), 0, 0);
	}
	
	/**
	 * 恢复padding
	 */
	private void restorePadding(){
		this.setPadding(0, 0, 0, 0);
	}
}
