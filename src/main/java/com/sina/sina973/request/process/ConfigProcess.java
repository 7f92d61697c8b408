/*
 * Fetches, caches and reads back the app configuration. requestConfig sends a GET for a
 * ConfigModel with memory and database saving turned on, and passes a ConfigCacheCallback to the
 * dispatcher alongside the caller's callback. getConfig reads the config without a network call:
 * it tries the in-memory cache, then the db4o store, then a bundled asset file, and returns null
 * if all three produce nothing. loadConfigFromDb and saveConfig each open and close their own
 * Db4oDatabase on the config path, so no connection is kept between calls.
 */
package com.sina.sina973.request.process;

import com.alibaba.fastjson.JSON;
import com.db4o.query.Predicate;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.cache.MemoryCache;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.util.KeyBuilder;
import com.sina.engine.base.net.util.TextLoader;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.requestmodel.ConfigRequestModel;
import com.sina.sinagame.returnmodel.ConfigModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息处理类
 */
public class ConfigProcess {

    /**
     * 请求配置信息
     */
    public static void requestConfig(TaskCallback callback) {

        ConfigRequestModel requestModel = RequestModelFactory.createConfigRequest();

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setSaveToMemory(true);
        config.setSaveToDb(true);
        config.setInvalidValue(ApiConstants.invalidValue);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ConfigModel.class);

        // Refresh is true, so the dispatcher always queues a network fetch; the page value 2 only
        // matters on paths that are not refreshes.
        RequestDispatcher.dispatchRequest(true, 2, requestModel, config, callback, new ConfigCacheCallback());
    }

    /**
     * 从数据库中获取配置信息
     */
    public static ConfigModel loadConfigFromDb() {
        ConfigModel aboutUs = null;
        try {
            Db4oDatabase db = new Db4oDatabase(
                    DBConstant.CONFIG_NAME.getPath());
            db.open();
            // The predicate accepts every stored ConfigModel and only the first is kept, so if
            // several copies are stored, the query order decides which one is returned.
            List<ConfigModel> list = db.query(new Predicate<ConfigModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(ConfigModel t) {
                    return true;
                }
            });
            if (list.size() > 0)
                aboutUs = list.get(0);

            db.close();
        } catch (Exception e) {
        }
        // This is null when nothing is stored or when any step above threw, and getConfig treats
        // either case as a miss.
        return aboutUs;
    }

    public static ConfigModel loadConfigFromAsset() {
        ConfigModel aboutUs = null;
        // The asset must hold a JSON object whose data member parses into a ConfigModel; a
        // JSONException is printed and leaves the result null.
        String jsonStr = TextLoader.loadText("file:///android_asset/config_local.txt", null);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A data member that is missing or JSON null leaves the result null rather than
            // throwing.
            if (!jsonObject.isNull("data"))
                aboutUs = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ConfigModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aboutUs;
    }

    public static ConfigModel getConfig() {
        ConfigModel aboutUs = null;
        try {
            // The key is built from a new config request model, so a hit depends on this key
            // matching the one the cached config response was stored under.
            String mapKey = KeyBuilder.buildKey(RequestModelFactory.createConfigRequest());
            MemoryCache memory = AppContextHolder.getInstance().getTaskManager().memoryCache;
            if (memory.get(mapKey) != null) {
                aboutUs = (ConfigModel) memory.get(mapKey).getMemoryModel();
            }
        } catch (Exception e) {

        }

        // Each fallback runs only when the earlier source gave nothing, so a memory entry takes
        // precedence over anything in the database.
        if (aboutUs == null) {
            try {
                aboutUs = loadConfigFromDb();
            } catch (Exception e) {

            }
        }
        // The asset is the last source tried; if it also yields nothing, callers receive null.
        if (aboutUs == null) {
            try {
                aboutUs = loadConfigFromAsset();
            } catch (Exception e) {

            }
        }

        return aboutUs;

    }

    public static void saveConfig(Object obj) {
        try {
            // An argument that is not a ConfigModel throws ClassCastException, which the catch
            // below swallows, so nothing is saved.
            ConfigModel about = (ConfigModel) obj;

            Db4oDatabase db = new Db4oDatabase(DBConstant.CONFIG_NAME.getPath());
            db.open();
            // The predicate passed with the object matches no stored ConfigModel.
            db.save(about, new Predicate<ConfigModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(ConfigModel t) {
                    return false;
                }
            }, ConfigModel.class.getName());
            db.close();
        } catch (Exception e) {

        }
    }

}
