package com.sina.sina973.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The purchase check service: a client binds and asks with 2; with no user signed in the answer
 * is 3 (not logged in), and no purchase is looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    @Test
    public void aCheckWithNoUserSignedInIsAnsweredNotLoggedIn() throws Exception {
        Intent start = new Intent().putExtra("maozhua_game_info", "{\"gameId\":\"1\"}");
        SupportService service = Robolectric.buildService(SupportService.class, start).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(start);

        final List<Integer> replies = new ArrayList<Integer>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                replies.add(msg.what);
                return true;
            }
        }));
        Message ask = Message.obtain(null, 2);
        ask.replyTo = client;
        new Messenger(binder).send(ask);

        // the check runs on a background thread and posts its answer back to the main thread
        for (int i = 0; i < 50 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        assertEquals(1, replies.size());
        assertEquals(3, (int) replies.get(0));
    }
}
