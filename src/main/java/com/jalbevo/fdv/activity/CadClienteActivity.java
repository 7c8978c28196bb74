/*
 * Form for creating or editing a customer. Edit mode is chosen when the application singleton
 * already holds a Cliente; the tipo field then decides whether the CNPJ is locked, whether the
 * duplicate check runs and whether saving updates or inserts. The UF spinner is filled from UfDAO,
 * and each UF selection reloads the city spinner from CidadeDAO; in edit mode both spinners
 * preselect the values from the customer's first address. Both the floating button and the menu
 * save through salvarCliente, which validates the form through CadClienteHelper.
 */
package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.CidadeDAO;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.UfDAO;
import com.jalbevo.fdv.helper.CadClienteHelper;
import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Endereco;
import com.jalbevo.fdv.model.Uf;
import com.jalbevo.fdv.util.Util;

import java.util.List;

public class CadClienteActivity extends BaseActivity {

    /**
     * Fills the form from a Cliente, validates the fields and builds a Cliente back from them.
     */
    private CadClienteHelper cadClienteHelper;
    private EditText fieldNameFantasia;
    /**
     * Taken from the application singleton; null means a new customer. In edit mode it also
     * supplies the financial status that is kept on save.
     */
    private Cliente cliente;
    /**
     * Holds either "novo" or "editar"; it changes to "editar" only when a customer was loaded.
     */
    private String tipo = "novo";
    private Spinner comboUF;
    private Spinner comboCidade;

    /**
     * Cities of the currently selected UF, with a placeholder at index 0; replaced on every UF
     * selection.
     */
    List<Cidade> cidades;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cad_cliente);
        setUpToolBar();

        //Implementando a classe helper para essa activity
        cadClienteHelper = new CadClienteHelper(this);

        FdvApplication app = FdvApplication.getInstance();

        ActionBar actionBar = getSupportActionBar();
        //Botão de volta
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cadastro de Cliente");

        ImageView imageView = (ImageView) findViewById(R.id.appBarImgCliente);
        //Imagem do app bar
        imageView.setImageResource(R.drawable.clientesfidelizados);


        // Recupera o Cliente para alterar
        cliente = app.getCliente();

        if (cliente != null) {
            // The CNPJ field is disabled in edit mode, so a loaded customer's CNPJ cannot be
            // changed.
            tipo = "editar";
            EditText etCnpj = (EditText) findViewById(R.id.etCnpj);
            etCnpj.setEnabled(false);

            //Preenche os campos
            cadClienteHelper.preencherActivity(cliente);
            actionBar.setTitle(cliente.getNomeFantasia());
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabSalvaCliente);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean salvo = salvarCliente();

                // The form closes only when the save succeeds; otherwise it stays open with an
                // error toast.
                if (salvo) {
                    toast("Cliente salvo com sucesso");
                    finish();
                } else {
                    toast("Erro ao salvar cliente");
                }

            }
        });


        View fabLocation = findViewById(R.id.fab_add_location);

        //startar uma intent que verificar sua posição
        fabLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toast("Aguarde....");
                // Opens the location screen; nothing is passed back to this form.
                Intent intent = new Intent(CadClienteActivity.this, ClienteLocationActivity.class);
                startActivity(intent);
            }
        });

        // etCnpj is captured by the focus listener below, so it must stay effectively final.
        EditText etCnpj = (EditText) findViewById(R.id.etCnpj);
        EditText etNomeFantasia = (EditText) findViewById(R.id.etNomeFantasia);

        // The duplicate check runs when focus enters the trading-name field, usually right after
        // the CNPJ was typed. Only in new mode does a customer found for the trimmed CNPJ clear
        // that field and move focus back to it.
        etNomeFantasia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    ClienteDAO dao = new ClienteDAO(CadClienteActivity.this);
                    Cliente c = dao.getCliente(etCnpj.getText().toString().trim());

                    if (tipo.equals("novo") && c != null) {
                        toast("Cliente já cadastrado!");
                        etCnpj.setText("");
                        etCnpj.setFocusable(true);
                        etCnpj.requestFocus();
                    }//verificação do banco de dados
                }//hasFocus
            }//onFocusChange
        });//etNomeFantasia

        //Incluindo o spinner da UF que devera ser populado
        comboUF = (Spinner) findViewById(R.id.comboUF);
        comboCidade = (Spinner) findViewById(R.id.comboCidade);

        // Called after both spinners are looked up, because comboUf uses both fields.
        comboUf(cliente);
    }//fim do onCreate

    /**
     * Popula o Combo de UF.
     *
     * @param cliente Quando o cliente não for nulo ele irá setar o Estado e Cidade.
     */
    private void comboUf(final Cliente cliente) {
        UfDAO dao = new UfDAO(this);
        List<Uf> lista = dao.getUfs();
        // A placeholder with id 0 sits at index 0, so list positions match spinner positions and
        // position 0 means no UF; for example, 27 UFs from the DAO give 28 spinner entries.
        lista.add(0, new Uf(0L, "", "UF"));

        ArrayAdapter<Uf> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lista);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        comboUF.setAdapter(spinnerArrayAdapter);

        if (cliente != null) {
            int posicao = 0;
            Uf uf = ((Endereco) cliente.getEnderecos().get(0)).getCidade().getUf();
            // The lookup relies on Uf.equals. When the customer's UF is not found, posicao stays 0
            // and the placeholder remains selected.
            if (lista.contains(uf)) {
                posicao = lista.indexOf(uf);
            }//if
            if (posicao != 0) {
                comboUF.setSelection(posicao);
            }//if
        }//if do cliente nulo


        // Android also reports the spinner's initial selection after layout, so the city list
        // loads right away, either for the preselected UF or for the placeholder's id 0.
        comboUF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Uf uf = (Uf) comboUF.getSelectedItem();
                CidadeDAO dao = new CidadeDAO(getContext());
                cidades = dao.getCidadePorEstado(uf.getId());
                // A city placeholder is added at index 0, following the same position rule as the
                // UF list.
                cidades.add(0, new Cidade(0L, "Cidade", null));

                /**
                 * Toda vez que seleciona a UF, ele lista as cidades do seu estado
                 * através da sua ID.
                 */
                if (cidades != null) {
                    ArrayAdapter<Cidade> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, cidades);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    comboCidade.setAdapter(adapter);

                    // In edit mode this preselection runs on every UF change; when the chosen UF
                    // is not the customer's, the city is not found and the placeholder stays
                    // selected.
                    if (cliente != null) {
                        int posicao = 0;
                        Cidade cd = ((Endereco) cliente.getEnderecos().get(0)).getCidade();
                        if (cidades.contains(cd)) {
                            posicao = cidades.indexOf(cd);
                        }//if
                        if (posicao != 0) {
                            comboCidade.setSelection(posicao);
                        }//if
                    }//if Cliente nulo
                }//Se houver alguma cidade
            }//onItemSelect

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }//fim ufCombo

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_cliente_salvar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_form_cliente_salvar:
                // Saves from the menu; a validation message is still shown as a toast by
                // salvarCliente, but a DAO failure produces no message here.
                boolean salvo = salvarCliente();
                if (salvo) {
                    toast("Cliente salvo com sucesso");
                    finish();
                }
                break;
        }
        // Returns false for every item and does not call the superclass, so BaseActivity's
        // home-button handling is not used on this screen.
        return false;
    }


    /**
     * Returns true only when the helper's validation returns "ok" and the DAO insert or update
     * succeeds. Any other validation result is shown as a toast and false is returned.
     */
    public boolean salvarCliente() {
        Cliente c = null;
        boolean salvo;

        //Valida se os campos estão corretos
        String msg = cadClienteHelper.validaCampos();
        if (msg.equals("ok")) {
            //Extrai o cliente da tela
            c = cadClienteHelper.getCliente();
            //verifica se é uma operação de insert ou update e chama o ClienteDAO
            ClienteDAO dao = new ClienteDAO(this);
            Util util = new Util();
            if (tipo.equals("editar")) {
                // cliente is non-null here, because tipo becomes "editar" only after a customer
                // was loaded; the stored financial status is kept instead of being read from the
                // form.
                c.setStatusFinanceiro(cliente.getStatusFinanceiro());

                c.setDtUltimaAlteracao(util.dataAtual());
                salvo = dao.update(c);
                if (!salvo) return false;

            } else {
                // New customers start with financial status "B", and both the creation and
                // last-change dates are set to the current date.
                c.setStatusFinanceiro("B");
                c.setDtCadastro(util.dataAtual());
                c.setDtUltimaAlteracao(util.dataAtual());

                salvo = dao.insere(c);
                if (!salvo) {
                    return  false;
                }
            }//Salva ou atualiza o cliente
            return true;
        } else {
            //Se não tiver campos obrigatórios preenchidos
            toast(msg);
            return false;
        }
    }//fim salvarCliente
}//Fim activity
