/*
 * Reads the device's last known position and writes its latitude and longitude into the Cliente
 * held by FdvApplication, creating an empty Cliente there when none is set. onCreate reads the
 * position at once when fine location is already granted. Otherwise it asks for the permission,
 * and onRequestPermissionsResult reads the position once it is granted. Nothing is written to the
 * database here.
 */
package com.jalbevo.fdv.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.Cliente;

/**
 * Registra a última localização conhecida do aparelho no cliente em uso (FdvApplication); o
 * CadClienteHelper copia a latitude e a longitude ao salvar o cliente.
 */
public class ClienteLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_location);
        setUpToolBar();

        getSupportActionBar().setTitle("Localização");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            registraLocalizacao();
        } else {
            // The result callback handles every request the same way, whatever its request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was cancelled, so it is treated as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registraLocalizacao();
        } else {
            toast("Localização não disponível");
        }
    }

    /**
     * getLastKnownLocation still declares SecurityException even after the permission check, so
     * the catch below treats that case as having no location.
     */
    private void registraLocalizacao() {
        TextView tvLocalizacao = (TextView) findViewById(R.id.tvLocalizacao);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            // GPS is tried first, and the network provider is used only when GPS has no stored
            // fix. Neither call waits for a new fix, so both can return null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Sem permissão de localização
            location = null;
        }

        if (location != null) {
            FdvApplication app = FdvApplication.getInstance();
            if (app.getCliente() == null) {
                // Cliente novo: o formulário ainda não tem cliente no FdvApplication.
                app.setCliente(new Cliente());
            }
            app.getCliente().setLatitude(location.getLatitude());
            app.getCliente().setLongitude(location.getLongitude());

            tvLocalizacao.setText("Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude());
            toast("Localização registrada");
        } else {
            toast("Localização não disponível");
        }
    }
}
