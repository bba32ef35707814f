/*
 * Drives the Guoshudadao activity under Robolectric, checking its view layout, the accelerometer's
 * axis turning, sound preloading, the three payment flows, both dialogs and the hand-off to the GL
 * thread. The activity keeps its results in static fields of Cocos2dxActivity, so each test starts
 * its own activity through start() and setBack resets those fields afterwards. Two shadows replace
 * outside calls: one catches the values sent to the accelerometer's native call, the other, used
 * by one test only, answers payments as paid or cancelled rather than failed as the stub does.
 * Work posted to the main looper runs only when idle() is called.
 */
package org.cocos2dx.guoshudadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxAccelerometer;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The accelerometer shadow is set at class level, so every test has it; the payment shadow is
 * added only on the test that needs paid answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuoshudadaoTest.NativeAccelerometer.class)
public class GuoshudadaoTest {

    /** Takes what reaches the engine's native onSensorChanged. */
    @Implements(Cocos2dxAccelerometer.class)
    public static class NativeAccelerometer {
        /**
         * The last x, y, z handed on; each event overwrites it, and setBack does not clear it.
         */
        static float[] received;

        @Implementation
        protected static void onSensorChanged(float x, float y, float z, long timestamp) {
            received = new float[] {x, y, z};
        }
    }

    /** Answers as a paid billing service does, or as a user who cancels. */
    @Implements(EgamePay.class)
    public static class AnsweringEgamePay {
        /**
         * Picks the answer: false gives paySuccess, true gives payCancel; setBack puts it back to
         * false.
         */
        static boolean cancel;

        @Implementation
        protected static void pay(Activity activity, String alias, EgamePayListener listener) {
            // Answers at once on the calling thread, so the results are set before pay returns.
            if (cancel) {
                listener.payCancel(alias);
            } else {
                listener.paySuccess(alias);
            }
        }
    }

    private final SensorManager sensorManager =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    private ActivityController<Guoshudadao> start() {
        // Robolectric's sensor manager starts with no sensors, so an accelerometer is added first
        // for the activity to register with.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // the listener is registered on return.
        return Robolectric.buildActivity(Guoshudadao.class).setup();
    }

    private static void idle() {
        // Runs what other threads or the activity posted to the main looper, which Robolectric
        // holds until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void setBack() {
        // Static fields outlive a test, so each is reset to keep one test's payment or name result
        // from reaching the next.
        Cocos2dxActivity.payIndex = -1;
        Cocos2dxActivity.paySuccess = false;
        Cocos2dxActivity.buyAllLevel = 0;
        Cocos2dxActivity.buySuccess = 0;
        Cocos2dxActivity.getName = false;
        Cocos2dxActivity.gameName = null;
        AnsweringEgamePay.cancel = false;
    }

    @Test
    public void launchHostsTheViewsAndListensWhileResumed() {
        ActivityController<Guoshudadao> controller = start();
        Guoshudadao activity = controller.get();
        // The content view holds one frame with the edit field first and the GL view after it, so
        // the GL view is drawn on top.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxEditText);
        assertTrue(frame.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, Cocos2dxActivity.self);
        // Registered while resumed; pausing must unregister it, which the next assert checks.
        assertTrue(shadowOf(sensorManager).hasListener(Cocos2dxActivity.accelerometer));
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(Cocos2dxActivity.accelerometer));
    }

    private float[] sense(int rotation, String qualifiers) {
        // The qualifiers set land or port orientation and setRotation sets the display's turn; the
        // axis mapping depends on both.
        RuntimeEnvironment.setQualifiers(qualifiers);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        ActivityController<Guoshudadao> controller = start();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One event with x 1, y 2, z 3 goes to every registered listener.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {1, 2, 3}).build());
        // Pausing unregisters this activity's listener, so a later sense call's event reaches only
        // its own activity.
        controller.pause();
        return NativeAccelerometer.received;
    }

    @Test
    public void accelerometerTurnsAxesWhenTheDisplayWasRotated() {
        // Landscape turned 90 degrees: x becomes -y and y becomes x, so (1, 2, 3) gives (-2, 1,
        // 3).
        assertEquals("[-2.0, 1.0, 3.0]", java.util.Arrays.toString(sense(Surface.ROTATION_90, "land")));
        // getAccelerometerX still gives 1, the sensor's own x, not the turned -2.
        assertEquals(1f, Cocos2dxActivity.getAccelerometerX(), 0f);
        // Portrait with the same rotation turns the other way: (2, -1, 3).
        assertEquals("[2.0, -1.0, 3.0]", java.util.Arrays.toString(sense(Surface.ROTATION_90, "port")));
        // With no rotation the values pass as sent.
        assertEquals("[1.0, 2.0, 3.0]", java.util.Arrays.toString(sense(Surface.ROTATION_0, "land")));
    }

    @Test
    public void preloadEffectLoadsEachAssetAndReportsAMissingOne() {
        start();
        // Preloads the game's own effects; none fails, so nothing is logged under the
        // Cocos2dxSound tag.
        Cocos2dxActivity.preloadEffect();
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxSound").isEmpty());
        // A missing asset gives -1 and exactly one error log.
        assertEquals(-1, Cocos2dxActivity.game_sound.preloadEffect("sound/none.mp3"));
        assertEquals(1, ShadowLog.getLogsForTag("Cocos2dxSound").size());
    }

    @Test
    public void buyXPaysForItsItemAndIgnoresOtherIndexes() {
        start();
        // Index 2 logs its item's waresid and records payIndex 2; the stub answers unpaid, so the
        // flag stays false and the failure toast shows.
        Cocos2dxActivity.buyX(2);
        assertTrue(ShadowLog.getLogsForTag("Guoshudadao").stream()
                .anyMatch(log -> log.msg.equals("startPay_ex() waresid=YOUR_CONSUMER_KEY_3")));
        assertEquals(2, Cocos2dxActivity.payIndex);
        assertFalse(Cocos2dxActivity.getPuySuccess());
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        int logs = ShadowLog.getLogsForTag("Guoshudadao").size();
        // Index 6 adds one log line but leaves payIndex at 2 and shows no second toast.
        Cocos2dxActivity.buyX(6);
        assertEquals(2, Cocos2dxActivity.payIndex);
        assertEquals(logs + 1, ShadowLog.getLogsForTag("Guoshudadao").size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void buyAllLevelFailsUnpaid() {
        start();
        // The stub's failure sets the all-levels code to 2.
        Cocos2dxActivity.buyAllLevel();
        assertEquals(2, Cocos2dxActivity.getBuyOk());
        assertEquals("购买所有关卡失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyLifeFailsUnpaid() {
        start();
        Cocos2dxActivity.buyLife();
        // Buying a life uses the same codes: 2 on failure.
        assertEquals(2, Cocos2dxActivity.getbuySuccess());
        assertEquals("复活失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = AnsweringEgamePay.class)
    public void paidAndCancelledPaymentsAreRecorded() {
        start();
        // The shadow pays at once, so the flag is already true when buyX returns.
        Cocos2dxActivity.buyX(0);
        assertTrue(Cocos2dxActivity.getPuySuccess());
        // setPuySuccess clears the flag for the next purchase.
        Cocos2dxActivity.setPuySuccess();
        assertFalse(Cocos2dxActivity.getPuySuccess());
        Cocos2dxActivity.buyAllLevel();
        // 1 marks success for all levels; 3, further down, marks a cancel.
        assertEquals(1, Cocos2dxActivity.getBuyOk());
        assertEquals("成功购买所有关卡", ShadowToast.getTextOfLatestToast());
        Cocos2dxActivity.buyLife();
        assertEquals(1, Cocos2dxActivity.getbuySuccess());
        assertEquals("复活成功", ShadowToast.getTextOfLatestToast());
        // setbuySuccess resets the life code to 0.
        Cocos2dxActivity.setbuySuccess();
        assertEquals(0, Cocos2dxActivity.getbuySuccess());
        // From here on the shadow answers with a cancel.
        AnsweringEgamePay.cancel = true;
        Cocos2dxActivity.buyAllLevel();
        assertEquals(3, Cocos2dxActivity.getBuyOk());
        assertEquals("购买所有关卡操作被取消了", ShadowToast.getTextOfLatestToast());
        Cocos2dxActivity.buyLife();
        assertEquals(3, Cocos2dxActivity.getbuySuccess());
        assertEquals("复活操作被取消了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showDialogFromAnotherThreadShowsAnAlert() throws InterruptedException {
        Guoshudadao activity = start().get();
        // showDialog posts to the main looper; the dialog appears only after join and idle run
        // that message there.
        Thread thread = new Thread(() -> activity.showDialog("Title", "Message"));
        thread.start();
        thread.join();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
    }

    private EditText askName(String name) {
        // keyInput posts the edit box request; idle lets the handler build the dialog, whose view
        // is the text field.
        Cocos2dxActivity.keyInput(name);
        idle();
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void keyInputHandsTheConfirmedNameToTheGame() {
        start();
        EditText field = askName("Tom");
        // The dialog opens with the name passed in as its text.
        assertEquals("修改姓名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Tom", field.getText().toString());
        field.setText("Jerry");
        // OK copies the field's text into the game's name and raises the flag that getSuccess
        // reads.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Cocos2dxActivity.getSuccess());
        assertEquals("Jerry", Cocos2dxActivity.getName());
        // setGetName lowers the flag so the next answer can be told apart.
        Cocos2dxActivity.setGetName();
        assertFalse(Cocos2dxActivity.getSuccess());
        askName("Tom").setText("Abcdefg");
        // Cancel sets nothing, so the flag stays down.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Cocos2dxActivity.getSuccess());
        askName("Tom").setText("Abcdefg");
        click(AlertDialog.BUTTON_POSITIVE);
        // The field's length filter holds it to six characters, so "Abcdefg" becomes "Abcdef".
        assertEquals("Abcdef", Cocos2dxActivity.getName());
    }

    @Test
    public void tuiJianViewsItsEntry() {
        Guoshudadao activity = start().get();
        // Entry 1 starts an ACTION_VIEW intent for its download page.
        Cocos2dxActivity.tuiJian(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://games.example/download/download.php?place=44", intent.getDataString());
        // Index 4 lies past the end of the entry table and throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Cocos2dxActivity.tuiJian(4));
    }

    @Test
    public void runOnGLThreadRunsOnTheGLViewsThread() throws InterruptedException {
        Guoshudadao activity = start().get();
        Thread[] ran = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        // The runnable runs on the GL view's own thread, so the test waits on a latch instead of
        // idling the main looper; ten seconds bounds a wait that never ends.
        activity.runOnGLThread(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
        // GLSurfaceView names its render thread GLThread followed by an id.
        assertTrue(ran[0].getName().startsWith("GLThread"));
    }
}
