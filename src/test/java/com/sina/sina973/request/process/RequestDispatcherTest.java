/*
 * Tests RequestDispatcher end to end by dispatching an AgreeAgentRequestModel through the engine
 * to a LocalServer that replies with whatever the answer field holds. It then checks the finished
 * TaskModel, the recorded request and the user ban flag. setUp creates the running environment,
 * initialises the engine and releases the context holder before starting the server. The two tests
 * differ only in the result code the server returns and the ban flag set beforehand.
 */
package com.sina.sina973.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.LocalServer;
import com.sina.sina973.requestmodel.AgreeAgentRequestModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.UserCreditCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestDispatcherTest {

    private LocalServer server;

    /**
     * Filled by the task callback; dispatch polls it until the first entry arrives.
     */
    private final List<TaskModel> finished = new ArrayList<TaskModel>();

    /**
     * Read by the server on every request, so each test sets it before dispatching.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        new RunningEnvironment(null, null).onCreate(RuntimeEnvironment.getApplication());
        EngineInitializer.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().release();
        server = new LocalServer() {
            @Override
            protected String answer(String uri) {
                return answer;
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpRequestConfig dispatch(String guid) throws InterruptedException {
        // The recorded request must begin with the base path plus the action name,
        // /97973_api/agent/agree, as the first test asserts.
        AgreeAgentRequestModel model = new AgreeAgentRequestModel("http://api.example/97973_api/", "agent/agree");
        model.setGuid(guid);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        RequestDispatcher.dispatchRequest(true, 2, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                finished.add(taskModel);
            }
        }, null);
        // Up to 200 rounds of 25 ms, about 5 seconds. On timeout it returns anyway, and the size
        // and result assertions report the failure.
        for (int i = 0; i < 200 && finished.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return config;
    }

    @Test
    public void requestReachesTheLocalServerThroughTheEngine() throws Exception {
        answer = "{\"result\":\"200\",\"message\":\"ok\",\"data\":{}}";
        // The ban is set first so the test can see the 200 result clear it.
        UserManager.getInstance().setUserBanned(true);

        HttpRequestConfig config = dispatch("g1");

        assertEquals(1, finished.size());
        assertEquals("200", finished.get(0).getResult());
        // Only the first recorded request is checked. Its text includes the query string, which is
        // why the guid=g1 check works.
        String request = server.requests().get(0);
        assertTrue(request, request.startsWith("/97973_api/agent/agree"));
        assertTrue(request, request.contains("guid=g1"));
        // a model with a guid field gets the credit check, which clears the ban on a plain result
        assertTrue(config.getUserCreditCallback() instanceof UserCreditCallback);
        assertFalse(UserManager.getInstance().isUserBanned());
    }

    @Test
    public void banStatusFromTheServerSetsTheBanFlag() throws Exception {
        answer = "{\"result\":\"3001\",\"message\":\"banned\",\"data\":{}}";
        // The flag starts false, so a true afterwards can only come from handling the 3001 answer.
        UserManager.getInstance().setUserBanned(false);

        dispatch("g2");

        assertEquals("3001", finished.get(0).getResult());
        assertTrue(UserManager.getInstance().isUserBanned());
    }
}
