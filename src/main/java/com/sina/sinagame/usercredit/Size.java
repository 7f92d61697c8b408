/*
 * Wraps one long size value that can be sent through an Android Parcel and refreshed in place via
 * objectUpdate. writeToParcel and the Parcel constructor write and read that single long in
 * matching order, and CREATOR uses that constructor to rebuild instances.
 */
package com.sina.sinagame.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.Updatable;

/**
 * 包含了大小属性的数据类。
 */
public class Size implements Parcelable, Updatable<Size>{
	
	public static final Parcelable.Creator<Size> CREATOR = new Parcelable.Creator<Size>() {
		public Size createFromParcel(Parcel in) {
			return new Size(in);
		}

		public Size[] newArray(int size) {
			return new Size[size];
		}
	};
	
	private long value = 0;
	
	public Size(){}
	
	public Size(Parcel in) {
		this.value = in.readLong();
	}

	public void objectUpdate(Size newFile) {
		if(newFile == null) return;
		setValue(newFile.getValue());
	}
	
	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		// Negative input is stored as 0, so setValue(-5) leaves 0.
		this.value = value < 0 ? 0 : value;
	}

	public String getStringSize(){
		return String.valueOf(this.value);
	}
	
	public double getMSize(){
		// Divides by 1024 twice, so 3145728 gives 3.0.
		return (double) value / 1024 / 1024;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(value);
	}
}
