package com.jalbevo.fdv.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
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

        TextView tvLocalizacao = (TextView) findViewById(R.id.tvLocalizacao);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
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
