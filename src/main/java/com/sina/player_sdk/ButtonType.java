/*
 * Pairs one of four player button kinds with the click listener to run for it; the no-argument
 * constructor leaves both fields null.
 */
package com.sina.player_sdk;

import android.view.View;

public class ButtonType{

	public View.OnClickListener onClickListener;
	public Type type;
	public ButtonType(Type type, View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
		this.type = type;
	}

	public ButtonType(){
	}
	public static enum Type{
		btn_share , btn_download , btn_Relative , btn_Favourite
	}

}
