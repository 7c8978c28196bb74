/*
 * Exercises the client form on top of a full import and login: a new client saved from the drawer,
 * the order of required-field messages, refusal of a CNPJ already stored, editing through a long
 * press on the main list, and storing the device location. ClienteDAO reads the database directly,
 * so each test checks what the form saved, not what the screen shows. abrir follows the intent the
 * previous activity started, so each step fails unless the click before it launched the expected
 * screen.
 */
package com.jalbevo.fdv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalbevo.fdv.activity.*;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Telefone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The client form. */
@RunWith(RobolectricTestRunner.class)
public class CadClienteTest {

    /**
     * NOVO is absent from the imported data, and BOM is an imported client, so they serve as the
     * create and edit cases.
     */
    private static final String NOVO = "33333333000133", BOM = "11111111000111";

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    private ClienteDAO dao;

    @Before
    public void setUp() throws Exception {
        // Fills the database with the company's files before the login, and the tests below rely
        // on its clients and cities.
        importar(servidor);
        entrar("ana", "123");
        dao = new ClienteDAO(app());
    }

    /**
     * Takes the intent that de started, asserts that it targets tela, and builds that activity
     * from the same intent; if nothing was started, i is null and the call throws.
     */
    private static <T extends Activity> T abrir(Class<T> tela, Activity de) {
        android.content.Intent i = shadowOf(de).getNextStartedActivity();
        assertEquals(tela.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(tela, i).setup().get();
    }

    /**
     * Selects the last item whose text equals nome, and leaves the selection as it was if none
     * matches; executar then runs the selection callback that Android delivers through the main
     * looper.
     */
    private static void escolher(Activity tela, int id, String nome) {
        Spinner combo = tela.findViewById(id);
        for (int i = 0; i < combo.getCount(); i++) {
            if (combo.getItemAtPosition(i).toString().equals(nome)) combo.setSelection(i);
        }
        executar();
    }

    /**
     * Fills every field the save checks for NOVO; UF is chosen before the city because the city
     * spinner lists only the cities of the chosen state.
     */
    private static void preencher(Activity tela) {
        digitar(tela, R.id.etCnpj, NOVO);
        digitar(tela, R.id.etNomeFantasia, "Gama");
        digitar(tela, R.id.etNome, "Gama Ltda");
        digitar(tela, R.id.etTel1, "6599990001");
        digitar(tela, R.id.etTel2, "6599990002");
        digitar(tela, R.id.etEmail, "g@gama.com");
        digitar(tela, R.id.etRua, "Rua C");
        digitar(tela, R.id.etNumeroRua, "30");
        digitar(tela, R.id.etBairro, "Centro");
        digitar(tela, R.id.etCep, "78000100");
        escolher(tela, R.id.comboUF, "MT");
        escolher(tela, R.id.comboCidade, "Cuiabá");
    }

    @Test
    public void clientesDoMenuSalvaNovoCliente() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        menuLateral(main, R.id.nav_clientes);
        CadClienteActivity tela = abrir(CadClienteActivity.class, main);
        preencher(tela);
        // "Cidade", then Cuiabá and Várzea Grande: São Paulo is of another state
        assertEquals(3, ((Spinner) tela.findViewById(R.id.comboCidade)).getCount());
        tela.findViewById(R.id.fabSalvaCliente).performClick();
        assertTrue(tela.isFinishing());
        Cliente c = dao.getCliente(NOVO);
        // A new client is stored with status 1 and seller id 7.
        assertEquals(1, c.getStatus());
        assertEquals(7L, c.getVendedorId().longValue());
        assertEquals(2, c.getTelefones().size());
        // The city is stored by id, so choosing Cuiabá in the spinner has to map to the id of that
        // imported city.
        assertEquals(5103403L, c.getEnderecos().get(0).getCidade().getId().longValue());
    }

    @Test
    public void camposObrigatorios() {
        CadClienteActivity tela = Robolectric.setupActivity(CadClienteActivity.class);
        RoboMenuItem salvar = new RoboMenuItem(R.id.menu_form_cliente_salvar);
        // Each save attempt fills one gap and exposes the next one, so the toasts show the order
        // of the checks: CNPJ, then the issuing body once an RG is typed, then the phone, then the
        // city.
        tela.onOptionsItemSelected(salvar);
        assertEquals("O CNPJ/CPF é obrigatório", ultimoToast());
        preencher(tela);
        digitar(tela, R.id.etRg, "123");
        tela.onOptionsItemSelected(salvar);
        assertEquals("Obrigatório o orgão expedidor Ex: SSP/MT", ultimoToast());
        // Clearing the RG drops the issuing-body requirement, so the empty phone is reported next.
        digitar(tela, R.id.etRg, "");
        digitar(tela, R.id.etTel1, "");
        tela.onOptionsItemSelected(salvar);
        assertEquals("Obrigatório um telefone", ultimoToast());
        digitar(tela, R.id.etTel1, "6599990001");
        // The placeholder item "Cidade" counts as no city chosen.
        escolher(tela, R.id.comboCidade, "Cidade");
        tela.onOptionsItemSelected(salvar);
        assertEquals("Escolha a Cidade", ultimoToast());
        // None of the failed attempts may have written the client.
        assertNull(dao.getCliente(NOVO));
    }

    @Test
    public void cnpjExistenteRecusadoNoNovo() {
        CadClienteActivity tela = Robolectric.setupActivity(CadClienteActivity.class);
        EditText cnpj = tela.findViewById(R.id.etCnpj);
        cnpj.setText(NOVO);
        // Moving focus away from the CNPJ field runs the existence check, and a CNPJ that is not
        // stored is kept.
        tela.findViewById(R.id.etNomeFantasia).requestFocus();
        assertEquals(NOVO, cnpj.getText().toString());
        // The field gets focus back first, so moving away again fires the check a second time.
        cnpj.requestFocus();
        cnpj.setText(BOM);
        tela.findViewById(R.id.etNomeFantasia).requestFocus();
        assertEquals("Cliente já cadastrado!", ultimoToast());
        assertEquals("", cnpj.getText().toString());
    }

    @Test
    public void toqueLongoEditaEAtualiza() {
        // Phone ids are read before editing so the update can be shown to keep the existing phone
        // rows instead of replacing them.
        List<Telefone> antes = dao.getCliente(BOM).getTelefones();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // sorted by name: ALFA, BOM PRECO
        ((RecyclerView) main.findViewById(R.id.recyclerViewClientes)).getChildAt(1).performLongClick();
        CadClienteActivity tela = abrir(CadClienteActivity.class, main);
        EditText cnpj = tela.findViewById(R.id.etCnpj);
        assertEquals(BOM, cnpj.getText().toString());
        // In edit mode the CNPJ field is disabled, so the key cannot change.
        assertFalse(cnpj.isEnabled());
        assertEquals("Cuiabá", ((Spinner) tela.findViewById(R.id.comboCidade)).getSelectedItem().toString());
        digitar(tela, R.id.etNome, "Bom Preco SA");
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_form_cliente_salvar));
        assertTrue(tela.isFinishing());
        Cliente c = dao.getCliente(BOM);
        // The typed name is stored in upper case.
        assertEquals("BOM PRECO SA", c.getNome());
        assertEquals(1, c.getStatus());
        assertEquals(2, c.getTelefones().size());
        assertEquals(antes.get(0).getId(), c.getTelefones().get(0).getId());
        assertEquals(antes.get(1).getId(), c.getTelefones().get(1).getId());
        assertEquals(1, c.getEnderecos().size());

        // A client with one stored phone keeps it and gains the second one.
        dao.getDb().delete("TELEFONES", "_id = ?", new String[]{antes.get(1).getId().toString()});
        // A new MainActivity reloads the list after one phone row was deleted straight in the
        // database.
        main = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerViewClientes)).getChildAt(1).performLongClick();
        tela = abrir(CadClienteActivity.class, main);
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_form_cliente_salvar));
        c = dao.getCliente(BOM);
        // The form still has two phone fields: the stored row keeps its id and the second phone is
        // inserted.
        assertEquals(2, c.getTelefones().size());
        assertEquals(antes.get(0).getId(), c.getTelefones().get(0).getId());
    }

    @Test
    public void localizacaoDoAparelhoNoClienteSalvo() {
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-15.6);
        gps.setLongitude(-56.1);
        // The GPS fix is injected before the screens open, so the location screen can read it once
        // permission is granted.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerViewClientes)).getChildAt(1).performLongClick();
        CadClienteActivity tela = abrir(CadClienteActivity.class, main);
        tela.findViewById(R.id.fab_add_location).performClick();
        ClienteLocationActivity local = abrir(ClienteLocationActivity.class, tela);
        String[] fina = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Only fine location is requested.
        assertArrayEquals(fina, shadowOf(local).getLastRequestedPermission().requestedPermissions);
        // A denial only shows the toast.
        local.onRequestPermissionsResult(1, fina, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Localização não disponível", ultimoToast());
        // Granting through the shadow application makes later permission checks pass, not only the
        // result array passed to the callback.
        shadowOf(app()).grantPermissions(fina);
        local.onRequestPermissionsResult(1, fina, new int[]{PackageManager.PERMISSION_GRANTED});
        // Saving the form after the grant stores the injected coordinates on the client.
        tela.findViewById(R.id.fabSalvaCliente).performClick();
        Cliente c = dao.getCliente(BOM);
        assertEquals(-15.6, c.getLatitude(), 1e-9);
        assertEquals(-56.1, c.getLongitude(), 1e-9);
    }
}
