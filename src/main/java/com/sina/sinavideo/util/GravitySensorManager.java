/*
 * Turns accelerometer readings into screen-orientation decisions for the host activity, so a
 * player screen can follow the device's tilt while respecting manual landscape or portrait choices
 * and a rotate-lock flag. The constructor gets the sensor and builds the private listener.
 * registerListener and unRegisterListener attach and detach it, and readings only take effect
 * after setEnableGravitySensor(true). Each accepted reading stores the absolute axis values and
 * classifies the pose as X (landscape) or Y (portrait). On entering a new pose it shifts the last
 * and older orientation fields and fires the OnScreenOreintationChange callback.
 */
package com.sina.sinavideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.Window;
import android.view.WindowManager;

public class GravitySensorManager {

	public final static String TAG = "GravitySensorManager";

	/**
	 * Codes stored in currentScreenOreintation: X means the device is held on its side (landscape)
	 * and Y means upright (portrait).
	 */
	public final static int ScreenOreintationX = 1;
	public final static int ScreenOreintationY = 2;
	public final static int ScreenOreintationZ = 3;

	private SensorManager mSensorManager;
	/**
	 * 判断系统是否打开了陀螺仪
	 */
	private boolean mIsGravity;

	private Activity mActivity;
	private Sensor mSensor;
	private SensorEventListener mSensorListener;
	/**
	 * Set by the manual click methods. While set, each one stops the sensor from restoring free
	 * rotation in the opposite pose. It is cleared once the sensor sees the device in the pose
	 * that was clicked.
	 */
	private boolean mHasClickToLandScape = false;
	private boolean mHasClickToPortrait = false;
	/**
	 * Off by default, so sensor events are ignored until a caller enables them.
	 */
	private boolean mEnableGravitySensor = false;
	private boolean mRotateLocked = false;
	//原始屏幕状态
	private int lastScreenOreintationOld = -1;
	//上次的屏幕状态
	private int lastScreenOreintation = -1;
	//当前屏幕状态
	private int currentScreenOreintation = 0;
	
	/**
	 * Absolute values of the last accepted reading, in m/s². isVerticalOreintation and
	 * isHorizontalOreintation read these, and initScreenOreintation resets them to zero.
	 */
	public float axisX;
	public float axisY;
	public float axisZ;
	
	private OnScreenOreintationChange mOnScreenOreintationChange;
	
	
	/**
	 * 初始化GravitySensorManager
	 * 
	 * @param activity
	 */
	public GravitySensorManager(Activity activity) {
		mActivity = activity;
		mSensorManager = (SensorManager) mActivity
				.getSystemService(Context.SENSOR_SERVICE);

		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mSensorListener = new GravityEventListener();

	}
	
	public void printXY(){
		LogS.i("ScreenOreintation", "axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
	}
	
	/**
	 * Starting values of -1 mean no pose has been seen yet, so the first detected pose always
	 * counts as a transition and fires the callback. The click flags and the enable flag are left
	 * as they are.
	 */
	public void initScreenOreintation(){
		setRotateLocked(false);
		lastScreenOreintationOld = -1;
    	lastScreenOreintation = -1;
    	currentScreenOreintation = 0;
    	axisX = 0;
    	axisY = 0;
    	axisZ = 0;
	}
	
	/**
	 * 当前屏幕是处于竖屏状态
	 * 
	 * @return
	 */
	public boolean isVerticalOreintation(){
		LogS.i("ScreenOreintation", "isVerticalOreintation axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
		// Uses strict comparisons, so ties and the all-zero state after a reset report false. That
		// applies here and in isHorizontalOreintation.
		if(axisY > axisX && axisY > axisZ){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 当前屏幕是处于横屏状态
	 * 
	 * @return
	 */
	public boolean isHorizontalOreintation(){
		LogS.i("ScreenOreintation", "isHorizontalOreintation axisX = " + axisX + " , axisY = " + axisY + " , axisZ = " + axisZ);
		if(axisX > axisY && axisX > axisZ){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 获得当前屏幕旋转方向
	 * 
	 * @return
	 */
	public int getCurrentScreenOreintation(){
		return currentScreenOreintation;
	}
	
	
	/**
	 * 屏幕方向是否发生了变化
	 * 
	 * @return
	 */
	public boolean isScreenOreintationChanged(){
		LogS.i("GravitySensorManager","isScreenOreintationChanged ? lastScreenOreintationOld = " + lastScreenOreintationOld + " , currentScreenOreintation = " + currentScreenOreintation);
		// The older value holds either the pose before the last sensor transition or the pose
		// recorded at a manual click. Right after a reset, -1 versus 0 reports true.
		if(lastScreenOreintationOld != currentScreenOreintation){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 是否手动点击过横屏按钮
	 * 
	 * @return
	 */
	public boolean hasClickToLandScape(){
		return mHasClickToLandScape;
	}
	
	
	/**
	 * 是否手动点击过竖屏按钮
	 * 
	 * @return
	 */
	public boolean hasClickToPortrait(){
		return mHasClickToPortrait; 
	}
	
	
	/**
	 * 设置OnScreenOreintationChange回调接口
	 * @param onScreenOreintationChange
	 */
	public void setOnScreenOreintationChange(OnScreenOreintationChange onScreenOreintationChange){
		mOnScreenOreintationChange = onScreenOreintationChange;
	}
	
	
	/**
	 * 设置系统旋转锁定
	 * @param rotateLocked
	 */
	public void setRotateLocked(boolean rotateLocked){
		LogS.i("rotate_lock","setRotateLocked " + rotateLocked);
		mRotateLocked = rotateLocked;
	}
	
	
	/**
	 * 系统旋转是否被锁定
	 * @return
	 */
	public boolean isRotateLocked(){
		return mRotateLocked;
	}
	
	/**
	 * 注册感应器
	 */
	public void registerListener() {
		// Must be paired with unRegisterListener, or the listener keeps receiving events at the
		// normal delay rate.
		mSensorManager.registerListener(mSensorListener, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * 反注册感应器
	 */
	public void unRegisterListener() {
		mSensorManager.unregisterListener(mSensorListener, mSensor);
	}

	/**
	 * 隐藏或取消隐藏状态栏
	 * 
	 * @param isHidden
	 */
	public void hideStatusBar(boolean isHidden) {
		Window myWindow = mActivity.getWindow();
		WindowManager.LayoutParams params = myWindow.getAttributes();
		if (isHidden) {
			// Only the fullscreen bit is set or cleared, and other window flags are kept.
			// setAttributes below is what applies the change.
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		myWindow.setAttributes(params);
	}

	/**
	 * 设置是否开启陀螺仪
	 * 
	 * @param isEnableGravitySensor
	 */
	public void setEnableGravitySensor(boolean isEnableGravitySensor) {
		mEnableGravitySensor = isEnableGravitySensor;
	}

	/**
	 * 切换到横屏模式
	 */
	public void menualLandscapeClick() {
		mHasClickToLandScape = true;
		// On API 9 and above, sensor landscape allows both landscape directions. Older versions
		// fall back to one fixed landscape direction.
		if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.GINGERBREAD){
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Records the pose at click time, so isScreenOreintationChanged can later tell whether the
		// device has physically moved since the click.
		lastScreenOreintationOld = currentScreenOreintation;
		LogS.d(TAG, "menualLandscapeClick");
	}

	/**
	 * 切换到竖屏模式
	 */
	public void menualPortraitClick() {
		mHasClickToPortrait = true;
		if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.GINGERBREAD){
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}else{
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		lastScreenOreintationOld = currentScreenOreintation;
		LogS.d(TAG, "menualPortraitClick");
	}

	/**
	 * 系统陀螺仪状态感应监听
	 * 
	 */
	private final class GravityEventListener implements SensorEventListener {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (mEnableGravitySensor) {
				// Auto-rotate is re-read on every event, so changing the system setting takes
				// effect without re-registering.
				mIsGravity = getSystemGravity(mActivity);
				if (!mIsGravity) {
					// With auto-rotate off, the activity is forced to portrait unless it is
					// already landscape or the user asked for landscape. The axis fields are not
					// updated in this case.
					if (!isLandScape(mActivity) && !mHasClickToLandScape) {
						mActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					return;
				}
				// Each axis reads about 9.8 when it points along gravity, which is why the
				// thresholds below are in that range.
				float X = event.values[0];
				float Y = event.values[1];
				float Z = event.values[2];
				axisX = Math.abs(X);
				axisY = Math.abs(Y);
				axisZ = Math.abs(Z);
				
				// Coarse classification that needs one axis to be strictly dominant; a tie leaves
				// the previous value. For example, (5, 8, 2) is classed as Y here, but it misses
				// the stricter band below, so no callback fires.
				if ( Math.abs(Y) > Math.abs(X) && Math.abs(Y) > Math.abs(Z)){
					//竖屏
					currentScreenOreintation = ScreenOreintationY;
				} else if (Math.abs(Y) < Math.abs(X) && Math.abs(Z) < Math.abs(X)) {
					//横屏
					currentScreenOreintation = ScreenOreintationX;
				}
				
				// Strict portrait band. For example, (1.0, 9.5, 2.0) passes, while a phone lying
				// flat, with Z near 9.8, fails the Z limit.
				if (Math.abs(X) <= 3 && Math.abs(Y) >= 7 && Math.abs(Z) <= 6) {
					//竖屏
					currentScreenOreintation = ScreenOreintationY;
					// Full sensor rotation hands control back to the system, unless the user
					// picked landscape or rotation is locked.
					if (!mHasClickToLandScape && !mRotateLocked) {
						if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.GINGERBREAD){
							mActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						}else{
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}
					// The callback fires only on a transition. The older field keeps the pose from
					// before the transition, for isScreenOreintationChanged.
					if(lastScreenOreintation != currentScreenOreintation){
						lastScreenOreintationOld = lastScreenOreintation;
						lastScreenOreintation = currentScreenOreintation;
						if(mOnScreenOreintationChange != null)mOnScreenOreintationChange.onScreenOreintationVertical();
					}
					// The device is now upright, so any earlier portrait click has been satisfied.
					mHasClickToPortrait = false;
				} 
				
				// Landscape band with a looser Y limit than the portrait band's X limit. For
				// example, (9.0, 1.5, 3.0) passes.
				if (Math.abs(X) >= 7.2f && Math.abs(Y) <= 3.5f && Math.abs(Z) <= 6) {
					//横屏
					currentScreenOreintation = ScreenOreintationX;
					if (!mHasClickToPortrait && !mRotateLocked) {
						if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.GINGERBREAD){
							mActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						}else{
							mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}
					if(lastScreenOreintation != currentScreenOreintation){
						lastScreenOreintationOld = lastScreenOreintation;
						lastScreenOreintation = currentScreenOreintation;
						if(mOnScreenOreintationChange != null)mOnScreenOreintationChange.onScreenOreintationHrizontal();
					}
					mHasClickToLandScape = false;
				}

			}
		}
	}

	/**
	 * @param context
	 * @return 系统是否是支持重力感应
	 */
	public static boolean getSystemGravity(Context context) {
		// A non-zero ACCELEROMETER_ROTATION means system auto-rotate is on. A missing setting is
		// treated as off.
		boolean result = false;
		try {
			result = Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION) != 0;
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param context
	 * @return 是否横屏
	 */
	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * Invoked from the sensor listener only when the detected pose changes between vertical and
	 * horizontal.
	 */
	public interface OnScreenOreintationChange{
		void onScreenOreintationVertical();
		void onScreenOreintationHrizontal();
	}

}
