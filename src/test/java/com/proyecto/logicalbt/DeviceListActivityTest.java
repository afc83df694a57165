/*
 * Drives DeviceListActivity through Robolectric's Bluetooth shadows. Each test sets the bonded
 * set, then opens the activity and presses scan through abrir. It then sends discovery broadcasts
 * through avisar and taps rows through tocar. Finally it checks the lists, the title and the
 * returned result.
 */
package com.proyecto.logicalbt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** La lista de dispositivos: emparejados, búsqueda, toque y Atrás. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
	BluetoothAdapter bt;
	DeviceListActivity a;

	@Before
	public void preparar() {
		bt = BluetoothAdapter.getDefaultAdapter();
		// The adapter must be enabled, since abrir expects discovery to be running after the scan
		// press.
		shadowOf(bt).setEnabled(true);
	}

	/**
	 * Sets the name and bond state on the device's shadow; the activity reads both when it lists
	 * or filters the device.
	 */
	BluetoothDevice aparato(String dir, String nombre, int enlace) {
		BluetoothDevice d = bt.getRemoteDevice(dir);
		shadowOf(d).setName(nombre);
		shadowOf(d).setBondState(enlace);
		return d;
	}

	void abrir(Set<BluetoothDevice> emparejados) {
		shadowOf(bt).setBondedDevices(emparejados);
		a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		a.findViewById(R.id.button_scan).performClick();
		assertTrue(bt.isDiscovering());
		assertEquals(a.getString(R.string.scanning), a.getTitle());
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_new_devices).getVisibility());
	}

	void avisar(String accion, BluetoothDevice d) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(accion).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		// The broadcast reaches the receiver only when the main looper runs, so its changes are
		// visible right after this.
		ShadowLooper.idleMainLooper();
	}

	ListView lista(int id) {
		return a.findViewById(id);
	}

	void tocar(int id, int i) {
		ListView l = lista(id);
		// performItemClick needs the row's own view, because the activity reads the address from
		// its text; the view is built from the adapter for position i.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
	}

	@Test
	public void buscarYElegirUnoEncontrado() {
		BluetoothDevice emparejado = aparato("00:11:22:33:44:55", "Emparejado", BluetoothDevice.BOND_BONDED);
		abrir(Set.of(emparejado));
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_paired_devices).getVisibility());
		assertEquals("Emparejado\n00:11:22:33:44:55", lista(R.id.paired_devices).getAdapter().getItem(0));
		avisar(BluetoothDevice.ACTION_FOUND, aparato("AA:BB:CC:DD:EE:FF", "Nuevo", BluetoothDevice.BOND_NONE));
		// The bonded device found again must not be added, which leaves one row in the new list.
		avisar(BluetoothDevice.ACTION_FOUND, emparejado);
		avisar(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
		assertEquals(a.getString(R.string.select_device), a.getTitle());
		assertEquals(1, lista(R.id.new_devices).getCount());
		tocar(R.id.new_devices, 0);
		// The tap stops discovery before finishing with the address.
		assertFalse(bt.isDiscovering());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("AA:BB:CC:DD:EE:FF", shadowOf(a).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
	}

	@Test
	public void listasVaciasYAtras() {
		abrir(Set.of());
		assertEquals(View.GONE, a.findViewById(R.id.title_paired_devices).getVisibility());
		assertEquals(a.getString(R.string.none_paired), lista(R.id.paired_devices).getAdapter().getItem(0));
		avisar(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
		assertEquals(a.getString(R.string.none_found), lista(R.id.new_devices).getAdapter().getItem(0));
		// Taps on both placeholder rows are ignored because neither ends in an address, so the
		// activity stays open.
		tocar(R.id.new_devices, 0);
		tocar(R.id.paired_devices, 0);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// Back keeps the RESULT_CANCELED set in onCreate, with no result intent.
		assertNull(shadowOf(a).getResultIntent());
	}
}
