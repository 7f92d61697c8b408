package common.framework.app.config;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.returnmodel.SwitchConfigModel;

/**
 * Reads the switch configuration (download button, gift tag ...) the server gave the app.
 */
public class AppConfigReader {

    /**
     * The switch configuration the app last handed to AppContextHolder; defaults when there is
     * none.
     */
    public static SwitchConfigModel getConfig(Context context) {
        return parseSwitchConfig(AppContextHolder.getInstance().getConfigData());
    }

    public static SwitchConfigModel read(Context context) {
        return getConfig(context);
    }

    public static SwitchConfigModel readSwitchConfig(Context context) {
        return getConfig(context);
    }

    public static SwitchConfigModel getSwitchConfig(Context context) {
        return getConfig(context);
    }

    /**
     * data as a switch configuration: the model itself, or its JSON text; defaults otherwise.
     */
    public static SwitchConfigModel parseSwitchConfig(Object data) {
        if (data instanceof SwitchConfigModel) {
            return (SwitchConfigModel) data;
        }
        if (data instanceof String && ((String) data).length() > 0) {
            try {
                SwitchConfigModel model = JSON.parseObject((String) data, SwitchConfigModel.class);
                if (model != null) {
                    return model;
                }
            } catch (RuntimeException e) {
                // not a switch configuration
            }
        }
        return new SwitchConfigModel();
    }

    /**
     * Whether the splash is shown for its short time. The switch configuration holds no such
     * switch, so the splash keeps its full time.
     */
    public static boolean isShortSplash() {
        return false;
    }

    /**
     * Makes sure AppContextHolder holds the application context the configuration is read with.
     */
    public static void init(Context context) {
        if (AppContextHolder.getInstance().getContext() == null) {
            AppContextHolder.getInstance().init(context);
        }
    }
}
