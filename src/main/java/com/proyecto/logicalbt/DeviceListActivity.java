/*
 * Builds two lists that share one click listener. Bonded devices are filled in at creation, and
 * newly found devices are appended by a broadcast receiver while discovery runs. The result stays
 * cancelled unless a tapped row ends in a valid address. The receiver registered here and any
 * discovery still running are both ended in onDestroy.
 */
package com.proyecto.logicalbt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lista los dispositivos emparejados y, al pulsar buscar, los que encuentra la búsqueda. Al tocar
 * uno devuelve RESULT_OK con su dirección en EXTRA_DEVICE_ADDRESS; Atrás vuelve sin ninguna.
 */
public class DeviceListActivity extends Activity {

	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBluetoothAdapter;
	private ArrayAdapter<String> mDispositivosNuevos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Set first, so any way of leaving without a choice, Back included, reports
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		Button btn_buscar = (Button) findViewById(R.id.button_scan);
		btn_buscar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buscar();
				// The button hides after one press, so buscar runs at most once per opening.
				v.setVisibility(View.GONE);
			}
		});

		ArrayAdapter<String> emparejados = new ArrayAdapter<String>(this, R.layout.device_name);
		mDispositivosNuevos = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView listaEmparejados = (ListView) findViewById(R.id.paired_devices);
		listaEmparejados.setAdapter(emparejados);
		listaEmparejados.setOnItemClickListener(mDispositivoElegido);
		ListView listaNuevos = (ListView) findViewById(R.id.new_devices);
		listaNuevos.setAdapter(mDispositivosNuevos);
		listaNuevos.setOnItemClickListener(mDispositivoElegido);

		IntentFilter filtro = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filtro.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceptor, filtro);

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// When nothing is bonded, the none_paired text becomes the only row, and the click
		// listener rejects it because it holds no valid address.
		if (mBluetoothAdapter.getBondedDevices().size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice aparato : mBluetoothAdapter.getBondedDevices())
				emparejados.add(aparato.getName() + "\n" + aparato.getAddress());
		} else {
			emparejados.add(getResources().getString(R.string.none_paired));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBluetoothAdapter.cancelDiscovery();
		unregisterReceiver(mReceptor);
	}

	private void buscar() {
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// A discovery already running is cancelled first, so startDiscovery begins a fresh search.
		if (mBluetoothAdapter.isDiscovering())
			mBluetoothAdapter.cancelDiscovery();
		mBluetoothAdapter.startDiscovery();
	}

	private AdapterView.OnItemClickListener mDispositivoElegido = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> padre, View v, int posicion, long id) {
			// Discovery stops on any tap, even on a placeholder row that is then ignored.
			mBluetoothAdapter.cancelDiscovery();
			// La dirección son los 17 últimos caracteres; las líneas "ninguno" no la tienen.
			String texto = ((TextView) v).getText().toString();
			// For "Nuevo\nAA:BB:CC:DD:EE:FF" the last 17 characters are exactly the address;
			// Math.max keeps substring from throwing on a text shorter than 17.
			String direccion = texto.substring(Math.max(0, texto.length() - 17));
			if (!BluetoothAdapter.checkBluetoothAddress(direccion))
				return;
			Intent intento = new Intent();
			intento.putExtra(EXTRA_DEVICE_ADDRESS, direccion);
			setResult(Activity.RESULT_OK, intento);
			finish();
		}
	};

	private final BroadcastReceiver mReceptor = new BroadcastReceiver() {
		@Override
		public void onReceive(Context contexto, Intent intento) {
			if (BluetoothDevice.ACTION_FOUND.equals(intento.getAction())) {
				BluetoothDevice aparato = intento.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices found again are skipped, since they are already in the paired
				// list.
				if (aparato.getBondState() != BluetoothDevice.BOND_BONDED)
					mDispositivosNuevos.add(aparato.getName() + "\n" + aparato.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intento.getAction())) {
				setTitle(R.string.select_device);
				// The placeholder is added only when the search found nothing, so the new list is
				// never empty after discovery.
				if (mDispositivosNuevos.getCount() == 0)
					mDispositivosNuevos.add(getResources().getString(R.string.none_found));
			}
		}
	};
}
