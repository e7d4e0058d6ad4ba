/*
 * Drives the blood-pressure programme screen end to end under Robolectric against the stub clinic
 * that the rule provides, and checks that a new measurement is stored among the programme's
 * MEASURE records. One test fakes a Bluetooth LE tonometer through Robolectric shadows: a scan
 * result, a GATT service with a notify and a write characteristic, a connection, and then a
 * notification frame that carries the values. The other test types the values by hand. Both open
 * the screen with openProgramme and press the add button. Both end on the manual form, which find
 * locates in the fragment tree and choosePositionAndArm completes before saving.
 */
package ru.elmenia.medcabinet.tonometer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.UUID;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementFragment;
import ru.elmenia.medcabinet.tonometer.measurement.manual.presentation.TonometerManualMeasurementFragment;

/** J51-J53: the blood-pressure programme screen, opened as a push for a programme opens it; a measurement by hand or by the Bluetooth tonometer is saved. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TonometerHostActivityTest {

    /**
     * The stub clinic whose state() the tests read to see what the app saved.
     */
    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Signs in and starts the host activity with the programme id through its own createIntent;
     * setup() runs it through to resumed. It returns only once the add button is shown and
     * enabled, which the tests take as the programme having loaded. On timeout, the assertion
     * message lists every visible text.
     */
    private static FragmentActivity openProgramme(long programId) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        FragmentActivity screen = Robolectric.buildActivity(TonometerHostActivity.class,
                TonometerHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), programId)).setup().get();
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> {
            View add = screen.findViewById(R.id.btnAddMeasurement);
            return add != null && add.isShown() && add.isEnabled();
        }));
        return screen;
    }

    @Test
    public void tonometerMeasurementIsConfirmedAndSaved() throws Exception {
        // The device's part: Bluetooth on, a tonometer advertising its service, connected with
        // notify 2af0 and write 2af1 (Robolectric answers the descriptor write).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // All of the device side is prepared before the screen opens, so the scan the app starts
        // can already see the advertised tonometer.
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The same device object is reported by the scan result, and its shadow later lists the
        // GATT connections that the app opens to it.
        BluetoothDevice tonometer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(tonometer,
                ScanRecord.parseFromBytes(new byte[] {3, 0x03, 0x30, (byte) 0xaf}), -50, 0));
        // Ids go through uuid, so 0xaf30 becomes 0000af30-0000-1000-8000-00805f9b34fb.
        BluetoothGattService service = new BluetoothGattService(uuid(0xaf30), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid(0x2af0),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0x2902 is the standard Bluetooth client characteristic configuration descriptor, which a
        // client writes to in order to switch notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid(0x2af1),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);

        FragmentActivity screen = openProgramme(7801L);
        AppRun.click(screen, R.id.btnAddMeasurement);
        assertTrue(AppRun.waitUntil(() -> find(screen.getSupportFragmentManager(), TonometerAutoMeasurementFragment.class) != null));
        AppRun.clickText(screen, "Начать измерение");
        // The GATT object exists only after the app has connected, so the test waits for it before
        // it can attach the service.
        assertTrue(AppRun.waitUntil(() -> !shadowOf(tonometer).getBluetoothGatts().isEmpty()));
        BluetoothGatt gatt = shadowOf(tonometer).getBluetoothGatts().get(0);
        // The service and the notification permission are attached to the app's own GATT object
        // before the connection is reported, so they are in place when the app reacts to
        // notifyConnection.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(tonometer.getAddress());
        // The frame is fed only after the app has written bytes over this GATT.
        assertTrue(AppRun.waitUntil(() -> shadowOf(gatt).getLatestWrittenBytes() != null));
        // The measurement frame: systolic at 6, diastolic at 8, pulse at 12.
        byte[] frame = new byte[20];
        // Java bytes are signed, so (byte) 132 stores -124. The later check for "132" therefore
        // needs the frame to be read unsigned. The values 84 and 71 fit without wrapping, and the
        // other 17 bytes stay zero.
        frame[6] = (byte) 132; frame[8] = 84; frame[12] = 71;
        // Calls the app's GATT callback directly, as an incoming notification would, passing the
        // frame as the value.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);

        assertTrue(AppRun.waitUntil(() -> find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class) != null));
        // The confirm form is the same manual fragment used for typing, here already filled from
        // the frame.
        View form = find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class).requireView();
        // The confirm form holds the measured values; the patient chooses the position and the arm.
        assertTrue(AppRun.visibleTexts(screen).containsAll(java.util.List.of("132", "84", "71")));
        choosePositionAndArm(form);
        AppRun.click(form.findViewById(R.id.btnAddMeasurement));
        // The save reaches the stub server state, hence the polling. The record is found by
        // programme id 7801 among BPPROGRAM rows, and its MEASURE children are compared as
        // strings.
        assertTrue(AppRun.waitUntil(() -> clinic.state().find("BPPROGRAM", "BPMONITID", 7801L).kids("MEASURE").stream()
                .anyMatch(m -> m.get("SBP").equals("132") && m.get("DBP").equals("84") && m.get("HEARTRATE").equals("71"))));
    }

    /**
     * Expands a 16-bit id into the Bluetooth base UUID; for example, 0x2902 gives
     * 00002902-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
    }

    @Test
    public void measurementTypedByHandIsSaved() throws Exception {
        // A programme distinct from the Bluetooth test's 7801, so the saved rows of the two tests
        // cannot be confused.
        FragmentActivity screen = openProgramme(7821L);
        AppRun.click(screen, R.id.btnAddMeasurement);
        // No Bluetooth is prepared here, and the add button is expected to lead straight to the
        // manual form.
        assertTrue(AppRun.waitUntil(() -> find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class) != null));
        View form = find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class).requireView();
        choosePositionAndArm(form);
        AppRun.type(screen, R.id.etUpperPressure, "121");
        AppRun.type(screen, R.id.etLowerPressure, "79");
        AppRun.type(screen, R.id.etHeartRate, "66");
        AppRun.click(form.findViewById(R.id.rbNotArrhythmia));
        // Gives the form time to react to the typed values and radio choice before the save button
        // is checked for being enabled.
        AppRun.idle(500);
        View save = form.findViewById(R.id.btnAddMeasurement);
        assertTrue(save.isEnabled());
        AppRun.click(save);

        assertTrue(AppRun.waitUntil(() -> clinic.state().find("BPPROGRAM", "BPMONITID", 7821L).kids("MEASURE").stream()
                .anyMatch(m -> m.get("SBP").equals("121") && m.get("DBP").equals("79") && m.get("HEARTRATE").equals("66"))));
    }

    /**
     * Picks the first entry of both the body-position and the arm dropdown.
     */
    private static void choosePositionAndArm(View form) {
        for (int id : new int[] {R.id.atBodyPosition, R.id.atArmType}) {
            AutoCompleteTextView choice = form.findViewById(id);
            // Calls the item listener directly with position 0 and the adapter id of item 0,
            // without opening the dropdown. Parent and view are passed as null, so this works only
            // while the listener ignores them.
            choice.getOnItemClickListener().onItemClick(null, null, 0, choice.getAdapter().getItemId(0));
        }
    }

    /**
     * Depth-first search through each fragment and then its child fragments. It returns the first
     * instance of the type that already has a view, because callers go on to requireView(). It
     * returns null when there is none.
     */
    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            Fragment found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }
}
