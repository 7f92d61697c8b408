/*
 * Keeps one process-wide holder, created lazily on the first getInstance call, that stores a
 * single shared text value.
 */
package com.sina.sina973.custom.view.album;

public class AlbumStateHolder {
	public static AlbumStateHolder instance=null;
	private AlbumStateHolder(){
		
	}
	public static AlbumStateHolder getInstance(){
		// Locking on the class makes concurrent first calls create only one instance.
		synchronized (AlbumStateHolder.class) {
			if(instance==null){
				instance=new AlbumStateHolder();
			}
			return instance;
		}
		
	}
	private String text=null;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	

}
