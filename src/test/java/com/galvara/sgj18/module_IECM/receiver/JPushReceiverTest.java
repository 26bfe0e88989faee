/*
 * Sends JPush's opened-notification and message broadcasts through the context, as JPush would,
 * and checks what JPushReceiver starts. It also checks the push badge kept by MyTools and the
 * events it posts on EventBus. onTop fakes the system's task list, which decides whether a message
 * counts as foreground, background or arriving at the alarm screen. JPushGgtReceiver is driven by
 * calling onReceive directly. Each started activity is taken from the application shadow and must
 * be the only one.
 */
package com.galvara.sgj18.module_IECM.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.module_IECM.activity.PushDialogActivity;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivity;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivityOld;
import com.galvara.sgj18.module_IECM.view.activity.HomeActivity;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;

import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JPush broadcasts, sent as JPush sends them, reach the receiver registered for them in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Set in setUp before each test.
     */
    private Context ctx;
    /**
     * The first alarm of the stub data, so ids passed to screens refer to an existing alarm.
     */
    private String alarmId;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        alarmId = Data.str(Data.get().all("alarms").get(0), "id");
        // The badge starts at 2, so each counted message must raise it to 3 and then 4.
        ctx.getSharedPreferences("push", 0).edit().putInt("num", 2).commit();
    }

    private void send(Intent i) {
        ctx.sendBroadcast(i);
        // Delivery and the receiver's work run on the main looper, so the looper is idled before
        // anything is checked.
        AppTestSupport.idleFor(100);
    }

    /** JPush sends its broadcasts with the app's package as category. */
    private Intent opened(String extra) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(ctx.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    private Intent message(String content) {
        // A message id is added next to the content, as JPush sends both.
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(ctx.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, content).putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
    }

    /** The task list as the system reports it: this app (or another) with the given screen on top. */
    private void onTop(String pkg, String cls) {
        // Only topActivity is set; the receiver decides foreground or background from it.
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(pkg, cls);
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(t));
    }

    private Intent nextStarted() {
        // Each call removes the returned intent from the queue, so a following null proves nothing
        // else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensTheAlarmOrTheHome() {
        // extrasparam "3" with an alarm id opens that alarm in AlarmActivityOld.
        send(opened("{\"extrasparam\":\"3\",\"alarmid\":\"" + alarmId + "\"}"));
        Intent i = nextStarted();
        assertEquals(AlarmActivityOld.class.getName(), i.getComponent().getClassName());
        assertEquals(alarmId, i.getStringExtra("id"));
        // The start comes from a receiver, which has no activity task, so NEW_TASK is required.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(nextStarted());

        // With extrasparam "4" and no alarm id, the home screen opens instead.
        send(opened("{\"extrasparam\":\"4\"}"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void alarmMessageRaisesTheBadgeAndShowsTheDialogInTheForeground() {
        // The app's own package with a screen on top counts as foreground.
        onTop(ctx.getPackageName(), "com.galvara.sgj18.module_IECM.activity.HomeActivityNew");
        send(message("{\"code\":\"3\",\"msg\":\"1号变压器温度越限\",\"url\":\"" + alarmId + "\"}"));
        // The code "3" message raises the badge by one (2 → 3) and opens PushDialogActivity with
        // the msg and the url as the alarm id.
        assertEquals(3, MyTools.getPushNum());
        Intent i = nextStarted();
        assertEquals(PushDialogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1号变压器温度越限", i.getStringExtra("msg"));
        assertEquals(alarmId, i.getStringExtra("id"));
        assertNull(nextStarted());

        // 在后台：只加角标
        onTop("com.android.launcher", "com.android.launcher.Launcher");
        send(message("{\"code\":\"3\",\"msg\":\"又一条\",\"url\":\"" + alarmId + "\"}"));
        // The second message raises the badge from 3 to 4 but starts nothing.
        assertEquals(4, MyTools.getPushNum());
        assertNull(nextStarted());
    }

    /** A push that starts the process lists no task of the app; the alarm still opens the dialog. */
    @Test
    public void alarmMessageWithNoTaskListedOpensTheDialog() {
        // No setTasks call here, so the task list is empty, and the dialog must still open.
        send(message("{\"code\":\"3\",\"msg\":\"1号变压器温度越限\",\"url\":\"" + alarmId + "\"}"));
        assertEquals(PushDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A subscriber class for EventBus; onEvent receives each posted FirstEvent and records it as
     * "msg=data".
     */
    public static class Events {
        final List<String> got = new ArrayList<>();

        public void onEvent(FirstEvent e) {
            got.add(e.getMsg() + "=" + e.getData());
        }
    }

    @Test
    public void alarmScreenOnTopGetsTheMessageThroughEvents() {
        Events events = new Events();
        // Unregistering in finally keeps this subscriber from leaking into other tests that share
        // the default bus.
        EventBus.getDefault().register(events);
        try {
            onTop(ctx.getPackageName(), AlarmActivityOld.class.getName());
            send(message("{\"code\":\"3\",\"msg\":\"1号变压器温度越限\",\"url\":\"" + alarmId + "\"}"));
            assertEquals(3, MyTools.getPushNum());
            // With the alarm screen on top no activity is started; the message reaches that screen
            // as events instead.
            assertNull(nextStarted());
            // Two events in this order: refreshAlarm2 carrying the alarm id, then refreshAlarm
            // carrying the message text.
            assertEquals("[refreshAlarm2=" + alarmId + ", refreshAlarm=1号变压器温度越限]", events.got.toString());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void ggtReceiverAsFarAsItsCodeGoes() {
        // 清单里只登记、不订 JPush 的广播，只收指名发给它的广播。Robolectric 会把指名的广播也交给
        // 过滤器相符的 JPushReceiver，所以这里直接交给它
        JPushGgtReceiver ggt = new JPushGgtReceiver();
        // An opened notification with empty extras makes this receiver open AlarmActivity, not
        // AlarmActivityOld as JPushReceiver does.
        ggt.onReceive(ctx, opened("{}"));
        Intent i = nextStarted();
        assertEquals(AlarmActivity.class.getName(), i.getComponent().getClassName());
        assertNull(nextStarted());

        onTop(ctx.getPackageName(), "com.galvara.sgj18.module_IECM.activity.HomeActivityNew");
        // In the foreground, a code "3" message without url still opens the dialog with its msg.
        ggt.onReceive(ctx, message("{\"code\":\"3\",\"msg\":\"2号进线失压\"}"));
        i = nextStarted();
        assertEquals(PushDialogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2号进线失压", i.getStringExtra("msg"));

        // 订单消息在后台：发一条通知，记下内容；角标只归 JPushReceiver 管
        onTop("com.android.launcher", "com.android.launcher.Launcher");
        String order = "{\"marker\":\"1\",\"order\":\"A100\"}";
        // A message with marker and order fields in the background posts one notification and
        // stores the raw content.
        ggt.onReceive(ctx, message(order));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("yes", ctx.getSharedPreferences("JPushInfo", 0).getString("JPush", ""));
        assertEquals(order, ctx.getSharedPreferences("jpush", 0).getString("push_content", ""));
        // The badge stays at the 2 set in setUp because this receiver does not change it.
        assertEquals(2, MyTools.getPushNum());
        assertNull(nextStarted());
    }
}
