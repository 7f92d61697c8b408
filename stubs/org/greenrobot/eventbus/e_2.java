// Stand-in for EventBus's shrunk name (org.greenrobot.eventbus, shrunk to e_2) that some of the
// app's files call: a() is the default bus, a(event) posts, b(subscriber) registers and
// c(subscriber) unregisters, all on the served EventBus.getDefault().
package org.greenrobot.eventbus;

public final class e_2 {

    private static final e_2 DEFAULT = new e_2();

    private e_2() {
    }

    public static e_2 a() {
        return DEFAULT;
    }

    public void a(Object event) {
        EventBus.getDefault().post(event);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
