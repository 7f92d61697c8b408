package com.sina.engine.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.options.EngineOptions;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.requestmodel.FindRequestModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    public static class GameModel {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private HttpServer server;

    private final List<String> requests = new ArrayList<String>();

    private final List<TaskModel> finished = new ArrayList<TaskModel>();

    private final List<Object> written = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestURI().toString());
                byte[] body = "{\"result\":\"200\",\"message\":\"ok\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}"
                        .getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        EngineConfig.getInstance().setOptions(new EngineOptions());
    }

    private TaskModel send() throws InterruptedException {
        return send(TaskTypeEnum.getNet, false);
    }

    private TaskModel send(TaskTypeEnum source, boolean autoRefresh) throws InterruptedException {
        FindRequestModel requestModel = new FindRequestModel("http://api.example/97973_api/", "find/list");
        requestModel.setAction("hot");
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setSaveToMemory(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(GameModel.class);
        TaskManager manager = AppContextHolder.getInstance().getTaskManager();
        TaskModel task = new TaskModel(config, requestModel);
        task.setMapKey(manager.createMapKey(task));
        task.addTaskOrder(source);
        task.setIsAuToRefresh(autoRefresh);
        manager.addTask(task, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                finished.add(taskModel);
            }
        }, new RequestCallback() {
            @Override
            public void writeCache(TaskModel taskModel) {
                written.add(taskModel.getReturnModel());
            }
        });
        for (int i = 0; i < 200 && finished.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return task;
    }

    @Test
    public void requestGoesToTheConfiguredServerAndItsJsonReachesTheCallback() throws Exception {
        // as the app sets it: the server url with the api's own path
        EngineConfig.getInstance().setOptions(new EngineOptions()
                .setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/97973_api/"));

        TaskModel task = send();

        assertEquals(1, finished.size());
        // the request model's whole address keeps its path, once, on the configured server's host;
        // its fields are the query
        assertTrue(requests.get(0), requests.get(0).startsWith("/97973_api/find/list?action=hot"));
        assertEquals("200", task.getResult());
        assertFalse(task.isTaskRun());
        List<?> games = (List<?>) task.getReturnModel();
        assertEquals(2, games.size());
        assertEquals("b", ((GameModel) games.get(1)).getName());
        assertEquals(1, written.size());
        assertTrue(AppContextHolder.getInstance().getTaskManager().memoryCache.get(task.getMapKey()) != null);
    }

    @Test
    public void aFirstPageWithNothingStoredReadsTheNetworkInsteadOfAskingForARefresh() throws Exception {
        EngineConfig.getInstance().setOptions(new EngineOptions()
                .setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/"));

        TaskModel task = send(TaskTypeEnum.getDb, true);

        assertEquals(1, requests.size());
        assertEquals("200", task.getResult());
        assertEquals(TaskTypeEnum.getNet, task.getReturnInfo().getTaskType());
        assertFalse(task.getIsAuToRefresh());
    }

    @Test
    public void withoutServerUrlNothingIsSentAndTheTaskFails() throws Exception {
        TaskModel task = send();

        assertEquals(1, finished.size());
        assertTrue(requests.isEmpty());
        assertEquals(TaskManager.RESULT_FAILED, task.getResult());
        assertTrue(written.isEmpty());
    }
}
