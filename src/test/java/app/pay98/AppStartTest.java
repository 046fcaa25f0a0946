/*
 * Robolectric tests of the app outside its screens, each running on the fresh server and key store
 * that AppTest sets up. They check the tables in the Config database made at start, and that a
 * boot broadcast schedules an alarm aimed at MyAlarmReceiver with type 3. They check that this
 * alarm fetches a notification and opens NotificationDialogActivity only for an unseen one while
 * AppConstants.activeSession is set. They also check that MainActivity hands its Flutter engine to
 * the plugin registrant. activeSession is static, so each test that sets it clears it again.
 */
package app.pay98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.pay98.Class.BootBroadcastReceiver;
import app.pay98.Class.MyAlarmReceiver;
import app.pay98.Dialog.NotificationDialogActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/** The parts outside the screens: app start, boot and alarm, notifications, the Flutter host. */
public class AppStartTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStartCreatesTheConfigTables() {
        // Opens by name the same database the app created at start; the query on sqlite_master
        // lists every table in it.
        SQLiteDatabase db = context.openOrCreateDatabase("Config", Context.MODE_PRIVATE, null);
        Set<String> tables = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : new String[]{"Tbl_Global", "Tbl_Contact", "Tbl_Address", "Tbl_FinancialInfo", "Tbl_VerifyStatus", "Tbl_HostNames"}) {
            // The missing table's name is the assertion message, so a failure says which table is
            // absent.
            assertTrue(t, tables.contains(t));
        }
    }

    @Test
    public void bootSchedulesTheNotificationAlarm() throws Exception {
        new BootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's PendingIntent is read back through its shadow to see which receiver and
        // which extra it would deliver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // With 0 as the default, a missing extra fails this check just as a wrong value does.
        assertEquals(3, fired.getIntExtra("type", 0));
    }

    @Test
    public void alarmWithASessionShowsANewNotificationOnce() {
        server.addNotification("خبر تازه", "متن اعلان", null, null, null);
        // Any object will do: the test only needs activeSession to be non-null while the alarm is
        // handled.
        AppConstants.activeSession = new Object();
        Intent alarm = new Intent(context, MyAlarmReceiver.class).putExtra("type", 3);
        new MyAlarmReceiver().onReceive(context, alarm);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), shown.getComponent().getClassName());
        NotificationDialogActivity dialog = Robolectric.buildActivity(NotificationDialogActivity.class, shown).setup().get();
        assertEquals("خبر تازه", ((android.widget.TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

        // Second alarm for the same notification. The test waits until the server has seen two
        // get-notification requests and lets every call settle. It then expects no further
        // activity, so a notification already shown is not shown again.
        new MyAlarmReceiver().onReceive(context, alarm);
        await(() -> server.received().stream().filter("get-notification"::equals).count() == 2);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppConstants.activeSession = null;
    }

    @Test
    public void notificationWithoutADescriptionShows() {
        server.addNotification("خبر تازه", null, null, null, null);
        AppConstants.activeSession = new Object();
        new MyAlarmReceiver().onReceive(context, new Intent(context, MyAlarmReceiver.class).putExtra("type", 3));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The session is cleared right after the dialog has been started and before the
        // assertions, so a failing assertion leaves no session behind for later tests.
        AppConstants.activeSession = null;
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationDialogActivity dialog = Robolectric.buildActivity(NotificationDialogActivity.class, shown).setup().get();
        assertEquals("خبر تازه", ((android.widget.TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    @Config(shadows = PluginRegistry.class)
    public void mainActivityRegistersThePluginsOnItsEngine() {
        // Building and setting up MainActivity is enough to reach the shadowed registerWith; a
        // non-null engine afterwards shows that the call happened.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(PluginRegistry.engine);
    }

    /** Keeps the engine that MainActivity's configureFlutterEngine hands to the plugin registrant. */
    @Implements(GeneratedPluginRegistrant.class)
    public static class PluginRegistry {
        /**
         * Static so that the test method can read what the shadow stored; nothing shown resets it.
         */
        static FlutterEngine engine;

        @Implementation
        protected static void registerWith(FlutterEngine flutterEngine) {
            engine = flutterEngine;
        }
    }
}
