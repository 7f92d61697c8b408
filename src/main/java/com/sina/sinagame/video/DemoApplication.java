/*
 * Application that sets the video SDK context, initializes the player, creates or reuses the
 * RunningEnvironment, and starts the keep-alive service. The terminate and low-memory callbacks
 * are forwarded to that environment.
 */
package com.sina.sinagame.video;

import android.app.Application;

import com.android.overlay.KeepAliveService;
import com.android.overlay.RunningEnvironment;
import com.sina.sinavideo.coreplayer.splayer.SPlayer;
import com.sina.sinavideo.sdk.utils.VDApplication;

@Deprecated
public class DemoApplication extends Application{

	protected RunningEnvironment environment;
	
	@Override
	public void onCreate() {
		// The SDK context is set before super.onCreate and before the player is initialized.
		VDApplication.getInstance().setContext(this);
		super.onCreate();
		SPlayer.initialize(this);
		// A fresh environment is created with the two resource names when the field is unset;
		// otherwise the shared instance is taken.
		if(environment == null){
			environment = new RunningEnvironment("R.array.video_managers", "R.array.tables");
		}else{
			environment = RunningEnvironment.getInstance();
		}
		environment.onCreate(this);
		
		startService(KeepAliveService.createIntent(this));
	}
	@Override
	public void onTerminate() {
		environment.onTerminate();
		super.onTerminate();
	}
	@Override
	public void onLowMemory() {
		environment.onLowMemory();
		super.onLowMemory();
	}
}
