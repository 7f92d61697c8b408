package com.sina.sina973.usercredit;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.request.process.ConfigProcess;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sinagame.returnmodel.ConfigModel;
import com.sina.sina973.utils.ChannelUtils;

import java.io.Serializable;

/**
 * Holds the app configuration. Once the app is initialized it asks the server for the config,
 * which ConfigProcess keeps in memory and the database; getCurrentConfig reads it back from
 * there, falling back to the bundled asset.
 */
public class ConfigurationManager implements OnInitializedListener, Serializable {

	private static final long serialVersionUID = 1L;

	protected static ConfigurationManager instance = new ConfigurationManager();

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	protected ConfigurationManager() {
	}

	public static ConfigurationManager getInstance() {
		return instance;
	}

	/**
	 * Asks for the config; once answered (or failed), the download switch of the config now held
	 * goes to AppContextHolder, where the screens read it.
	 */
	@Override
	public void onInitialized() {
		ConfigProcess.requestConfig(new TaskCallback() {
			@Override
			public void onTaskFinished(TaskModel taskModel) {
				ConfigModel config = getCurrentConfig();
				SwitchConfigModel switchConfig = new SwitchConfigModel();
				switchConfig.setDownload_button(config != null ? config.getDownload_button() : 0);
				AppContextHolder.getInstance().setConfigData(switchConfig);
			}
		});
	}

	/**
	 * Memory, then database, then the bundled asset; null only when all three miss.
	 */
	public ConfigModel getCurrentConfig() {
		return ConfigProcess.getConfig();
	}

	/**
	 * The app's own package name, which the game lists carry as a game's identifier.
	 */
	public String getCurrentAppID() {
		return RunningEnvironment.getInstance().getApplicationContext().getPackageName();
	}

	/**
	 * True when the saved install channel names Google Play.
	 */
	public boolean isGoogleChannel() {
		String channel = ChannelUtils.getChannel(RunningEnvironment.getInstance().getApplicationContext());
		return channel != null && channel.toLowerCase().contains("google");
	}

	public String getServiceQQ() {
		ConfigModel config = getCurrentConfig();
		return config != null ? config.getServiceQQ() : "";
	}

	public String getServiceQQgroup() {
		ConfigModel config = getCurrentConfig();
		return config != null ? config.getServiceQQgroup() : "";
	}

	/**
	 * The configured least amount of one withdrawal; "0" without a config.
	 */
	public Money getMinWithdraw() {
		ConfigModel config = getCurrentConfig();
		return toMoney(config != null ? config.getMinWithdraw() : null);
	}

	/**
	 * The configured most amount of one withdrawal; "0" without a config.
	 */
	public Money getMaxWithdraw() {
		ConfigModel config = getCurrentConfig();
		return toMoney(config != null ? config.getMaxWithdraw() : null);
	}

	private static Money toMoney(String value) {
		Money money = new Money();
		money.setValue(value == null || value.length() == 0 ? "0" : value);
		return money;
	}
}
