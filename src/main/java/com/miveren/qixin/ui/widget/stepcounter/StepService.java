/*
 * A long-running service that counts steps from the hardware step counter. onCreate restores
 * today's count from the database and registers for sensor events. Each event adds the increase
 * since the previous reading both to today's record, keyed by date, and to a running-total record
 * keyed by EARLIEST_DATE. Bound clients get a Messenger: a what=0 message with replyTo set is
 * answered with a what=1 message carrying today's count under "steps". onDestroy unregisters the
 * listener that onCreate registered.
 */
package com.miveren.qixin.ui.widget.stepcounter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.manager.StepCountDBManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计步服务：读计步传感器，把当天步数存为当天日期的记录，并把服务开启以来的累计步数存在
 * EARLIEST_DATE 记录中（实时计步用）。收到 what=0 的消息时以 what=1、数据 steps（当天步数）答复。
 */
public class StepService extends Service implements SensorEventListener {
    /**
     * Not a real date: a fixed key under which the running total since the service started
     * counting is stored, kept apart from the per-day rows.
     */
    public static final String EARLIEST_DATE = "0000-00-00";
    /**
     * Static, so the value is set when the class loads and shared by the process; onSensorChanged
     * refreshes it together with CURRENT_DATE when the day changes.
     */
    public static long CURRENT_DATE_MILLIS = TimeUtil.getCurrentDate();
    /**
     * The day that todaySteps belongs to; onSensorChanged compares it with the current date to
     * detect midnight.
     */
    public static String CURRENT_DATE = getTodayDate();
    private static final String CHANNEL_ID = "step_counter";

    private int todaySteps;
    /**
     * -1 means no sensor reading yet, so the first event only records a baseline and adds nothing.
     */
    private int lastSensorValue = -1;
    private SensorManager sensorManager;

    /**
     * The handler runs on the main looper, the same thread that receives sensor callbacks, so
     * todaySteps is read and written on one thread.
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.replyTo != null) {
                Message reply = Message.obtain(null, 1);
                Bundle data = new Bundle();
                data.putInt("steps", todaySteps);
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException ignored) {
                }
            }
        }
    });

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StepCountEntity today = StepCountDBManager.getInstance(this).queryStepCountByDate(getTodayDate());
        // A stored count is a numeric string; Integer.parseInt throws NumberFormatException if the
        // row holds anything else.
        todaySteps = today == null ? 0 : Integer.parseInt(today.getTotalSteps());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            // Without a step-counter sensor no listener is registered, so the stored counts never
            // change and replies report the restored value.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O on, the notification channel is created and the service is moved to the
        // foreground with a low-importance notification; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.step_counter), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.step_counter))
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation).build());
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step counter reports a cumulative float count since boot; truncating it to int is
        // enough because steps are whole numbers.
        int value = (int) event.values[0];
        // A reading lower than the last one, such as after the counter resets on reboot, adds
        // nothing; it only becomes the new baseline. Example: last 1200 and value 1235 give delta
        // 35, so todaySteps goes from 500 to 535.
        if (lastSensorValue >= 0 && value >= lastSensorValue) {
            int delta = value - lastSensorValue;
            // When the date has changed, today's count starts again from 0, so the whole delta of
            // the first event after midnight is credited to the new day.
            if (!getTodayDate().equals(CURRENT_DATE)) {
                CURRENT_DATE = getTodayDate();
                CURRENT_DATE_MILLIS = TimeUtil.getCurrentDate();
                todaySteps = 0;
            }
            todaySteps += delta;
            save(CURRENT_DATE, todaySteps);
            // The running total is read back from the database on every event and increased by the
            // same delta.
            StepCountEntity total = StepCountDBManager.getInstance(this).queryStepCountByDate(EARLIEST_DATE);
            save(EARLIEST_DATE, (total == null ? 0 : Integer.parseInt(total.getTotalSteps())) + delta);
        }
        lastSensorValue = value;
    }

    /**
     * Reusing the existing row's table id makes insertOrReplace overwrite that day's row; a null
     * id creates a new row for a date not stored yet.
     */
    private void save(String date, int steps) {
        StepCountDBManager db = StepCountDBManager.getInstance(this);
        StepCountEntity entity = db.queryStepCountByDate(date);
        db.insertOrReplace(new StepCountEntity(entity == null ? null : entity.getTableId(), date, String.valueOf(steps)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // This removes the listener registered in onCreate; without it the sensor would keep
        // calling a destroyed service.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
