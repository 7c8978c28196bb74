/*
 * Connects the client registration form's views to a Cliente object. The form is filled from a
 * Cliente, read back into one, checked, and cleared. The constructor looks up every view, so the
 * activity's layout must already be inflated. Otherwise the lookups return null and the phone
 * listener calls throw. preencherActivity stores each phone id and the registration date in hidden
 * text views, and getCliente reads them back, so an edited client keeps its phone ids. limparForm
 * empties those hidden views, so the next getCliente sends null phone ids.
 */
package com.jalbevo.fdv.helper;

import android.os.Build;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.activity.CadClienteActivity;
import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.ClienteStatusEnum;
import com.jalbevo.fdv.model.Endereco;
import com.jalbevo.fdv.model.Telefone;
import com.jalbevo.fdv.model.Uf;

import java.util.ArrayList;
import java.util.List;

public class CadClienteHelper {

    private EditText fieldNameFantasia;
    private EditText fieldName;
    private EditText fieldFone1;
    private EditText fieldFone2;
    /**
     * Hidden holder for the id of the phone shown in fieldFone1. It is set by preencherActivity
     * and parsed by getCliente.
     */
    private TextView textViewOcultoTel1;
    private TextView textViewOcultoTel2;
    private EditText fieldEmail;
    private EditText fieldCnpj;
    private EditText fieldInscricaoEstadual;
    private EditText fieldStreet;
    private EditText fieldNumber;
    private EditText fieldBairro;
    private Spinner comboUf;
    private Spinner comboCidade;
    private EditText fieldComplemento;
    private EditText fieldCep;
    private EditText fieldObs;
    private ImageView imgVStatus;
    private EditText fieldRg;
    private EditText fieldOrgaoRg;
    /**
     * Hidden holder for the registration date. getCliente copies it back unchanged, so an edited
     * client keeps its original date.
     */
    private TextView fieldOcultoDtCadastro;

    /**
     * Created once and reused. Every getCliente call fills and returns this same instance, so a
     * later call changes the object an earlier call returned.
     */
    private Cliente cliente;



    public CadClienteHelper(CadClienteActivity activity){
        fieldNameFantasia = (EditText) activity.findViewById(R.id.etNomeFantasia);
        fieldName = (EditText) activity.findViewById(R.id.etNome);
        fieldFone1 = (EditText) activity.findViewById(R.id.etTel1);
        // The country-code constructor of PhoneNumberFormattingTextWatcher exists only from API
        // 21. On older devices the phone fields are left unformatted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fieldFone1.addTextChangedListener(new PhoneNumberFormattingTextWatcher("BR"));
        }
        fieldFone2 = (EditText) activity.findViewById(R.id.etTel2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fieldFone2.addTextChangedListener(new PhoneNumberFormattingTextWatcher("BR"));
        }
        textViewOcultoTel1 = (TextView) activity.findViewById(R.id.tvOcultoTel1Id);
        textViewOcultoTel2 = (TextView) activity.findViewById(R.id.tvOcultoTel2Id);
        fieldEmail = (EditText) activity.findViewById(R.id.etEmail);
        fieldCnpj = (EditText) activity.findViewById(R.id.etCnpj);
        fieldInscricaoEstadual = (EditText) activity.findViewById(R.id.etInscricaoEstadual);
        fieldStreet = (EditText) activity.findViewById(R.id.etRua);
        fieldNumber = (EditText) activity.findViewById(R.id.etNumeroRua);
        fieldBairro = (EditText) activity.findViewById(R.id.etBairro);
        comboUf = (Spinner) activity.findViewById(R.id.comboUF);
        comboCidade = (Spinner) activity.findViewById(R.id.comboCidade);
        fieldComplemento = (EditText) activity.findViewById(R.id.etComplemento);
        fieldCep = (EditText) activity.findViewById(R.id.etCep);
        fieldObs = (EditText) activity.findViewById(R.id.etObs);
        imgVStatus = (ImageView) activity.findViewById(R.id.imgVStatus);
        fieldRg = (EditText) activity.findViewById(R.id.etRg);
        fieldOrgaoRg = (EditText) activity.findViewById(R.id.etOrgaoRg);
        fieldOcultoDtCadastro = (TextView) activity.findViewById(R.id.tvOcultoDtCadastro);

        cliente = new Cliente();
    }

    /**
     * Preenche o objeto Cliente com os valores do formulário de Edição de Cliente
     * */
    public Cliente getCliente() {

        FdvApplication app = FdvApplication.getInstance();
        // Coordinates are copied only when the application holds a client and both its latitude
        // and longitude are non-zero. If either is 0.0, the copy is skipped and this object keeps
        // whatever coordinates it held before.
        if (app.getCliente() != null && app.getCliente().getLatitude() != 0.0 && app.getCliente().getLongitude() != 0.0) {
            cliente.setLatitude(app.getCliente().getLatitude());
            cliente.setLongitude(app.getCliente().getLongitude());
        }

        // Names are stored upper case and the email lower case. CNPJ, inscrição estadual and RG
        // are only trimmed.
        cliente.setNomeFantasia(fieldNameFantasia.getText().toString().trim().toUpperCase());
        cliente.setNome(fieldName.getText().toString().trim().toUpperCase());
        cliente.setEmail(fieldEmail.getText().toString().trim().toLowerCase());
        cliente.setCnpj(fieldCnpj.getText().toString().trim());
        cliente.setInscricacaoEstadual(fieldInscricaoEstadual.getText().toString().trim());
        cliente.setRg(fieldRg.getText().toString().trim());
        cliente.setOrgaoExpedidorRg(fieldOrgaoRg.getText().toString().trim().toUpperCase());
        // Not trimmed. After limparForm this is an empty string.
        cliente.setDtCadastro(fieldOcultoDtCadastro.getText().toString());
        // Observations are upper-cased but, unlike the other fields, not trimmed.
        cliente.setObs(fieldObs.getText().toString().toUpperCase());
        // Requires the application to have a vendedor set; otherwise this line throws.
        cliente.setVendedorId(app.getVendedor().getId());

        /** ******** Criação da lista de endereços ******* */
        List<Endereco> enderecos = new ArrayList<>();
        // Reads whichever city the spinner has selected; preencherActivity does not set this
        // spinner.
        Cidade cidade = (Cidade) comboCidade.getSelectedItem();
        Endereco endereco = new Endereco(cliente, cidade,
                                         fieldNumber.getText().toString().trim(),
                                         fieldBairro.getText().toString().trim().toUpperCase(),
                                         fieldStreet.getText().toString().trim().toUpperCase(),
                                         fieldComplemento.getText().toString().trim().toUpperCase(),
                                         fieldCep.getText().toString().trim().toUpperCase());
        // The list always holds exactly one address, built from the current form, and it replaces
        // any addresses the object had before.
        enderecos.add(endereco);
        cliente.setEnderecos(enderecos);

        /** ******** Criação da lista de telefones ******* */
        List<Telefone> telefones = new ArrayList<>();

        String stringOcultoTel1 = textViewOcultoTel1.getText().toString();
        String stringOcultoTel2 = textViewOcultoTel2.getText().toString();

        Long telefoneId1 = null;
        Long telefoneId2 = null;

        // Each phone reuses the id held in its hidden field; an empty one sends a null id. A
        // non-numeric hidden value makes parseLong throw.
        if(!stringOcultoTel1.equals("")) {
            telefoneId1 = Long.parseLong(stringOcultoTel1);
        }
        if(!stringOcultoTel2.equals("")) {
            telefoneId2 = Long.parseLong(stringOcultoTel2);
        }

        // Both phones are always added, even when the second field is empty. The list therefore
        // always has two entries, and the second may have an empty number.
        Telefone telefone = new Telefone(telefoneId1, cliente, fieldFone1.getText().toString().trim());
        telefones.add(telefone);

        telefone = new Telefone(telefoneId2, cliente, fieldFone2.getText().toString().trim());
        telefones.add(telefone);
        cliente.setTelefones(telefones);


        /** ******** Criação da Status ******* */
        cliente.setStatus(ClienteStatusEnum.ALTERADO.getStatus());
        // Status is always ALTERADO (1), so every client read from the form is marked as changed.
        return cliente;
    }

    /**
     * Método responsável por preencher um formulário
     * */
    public void preencherActivity(Cliente cliente){

        fieldNameFantasia.setText(cliente.getNomeFantasia());
        fieldName.setText(cliente.getNome());
        fieldRg.setText(cliente.getRg());
        fieldOrgaoRg.setText(cliente.getOrgaoExpedidorRg());
        // Kept in a hidden view so that getCliente can send the same date back.
        fieldOcultoDtCadastro.setText(cliente.getDtCadastro());
        fieldObs.setText(cliente.getObs());

        /** Preenchar dos telefones **/
        if (cliente.getTelefones() != null && cliente.getTelefones().size() > 0) {
            // Phones are placed by the parity of their index: even indices go to field 1 and odd
            // ones to field 2. With three phones [A, B, C], C overwrites A, so field 1 shows C and
            // field 2 shows B.
            for (int i = 0; i < cliente.getTelefones().size(); i++) {

                Telefone telefone = cliente.getTelefones().get(i);
                EditText editText = null;
                TextView tvOculto = null;
                if (i % 2 == 0) {
                    editText = fieldFone1;
                    tvOculto = textViewOcultoTel1;
                } else {
                    editText = fieldFone2;
                    tvOculto = textViewOcultoTel2;
                }

                editText.setText(telefone.getNumero());
                // Needs a non-null phone id; a null id throws here.
                tvOculto.setText(telefone.getId().toString());
            }
        }
        fieldEmail.setText(cliente.getEmail());
        fieldCnpj.setText(cliente.getCnpj());
        fieldInscricaoEstadual.setText(cliente.getInscricacaoEstadual());


        /** Preenchar do endereço **/
        List<Endereco> enderecos = cliente.getEnderecos();
        // Only the first address is shown. The city and UF spinners are not touched.
        if (enderecos != null && enderecos.size() > 0) {
            Endereco endereco = enderecos.get(0);
            fieldStreet.setText(endereco.getRua());
            fieldNumber.setText(endereco.getNumero());
            fieldBairro.setText(endereco.getBairro());
            fieldComplemento.setText(endereco.getComplemento());
            fieldCep.setText(endereco.getCep());
        }
    }

    /**
     * Valida os dados do formulário
     * */
    public String validaCampos() {

        String nameFantasia = fieldNameFantasia.getText().toString().trim();
        String nameCliente = fieldName.getText().toString().trim();
        String email = fieldEmail.getText().toString().trim();
        String fone = fieldFone1.getText().toString().trim();
        String rua = fieldStreet.getText().toString().trim();
        String numero = fieldNumber.getText().toString().trim();
        String bairro = fieldBairro.getText().toString().trim();
        String cep = fieldCep.getText().toString().trim();
        Cidade cidade = (Cidade) comboCidade.getSelectedItem();
        Uf estado  = (Uf) comboUf.getSelectedItem();
        String cnpjcpf = fieldCnpj.getText().toString().trim();
        String rg = fieldRg.getText().toString().trim();
        String orgaoExpedidor = fieldOrgaoRg.getText().toString().trim();

        // "ok" means every check passed; any other value is the message for the first failed
        // check.
        String mensagem = "ok";

        // The checks run in this order and the first failure wins. For example, RG "123" with an
        // empty órgão returns the órgão message even when the CNPJ is also empty.
        if (rg.length() > 0 && orgaoExpedidor.equals("")) {
            mensagem = "Obrigatório o orgão expedidor Ex: SSP/MT";
        } else if (cnpjcpf.equals("")) {
            mensagem = "O CNPJ/CPF é obrigatório";
        } else if (nameFantasia.equals("")) {
            mensagem = "Obrigatório o nome de Fantasia";
        } else if (fone.equals("")) {
            mensagem = "Obrigatório um telefone";
        } else if (nameCliente.equals("")) {
            mensagem = "Obrigatório um nome";
        } else if (rua.equals("")) {
            mensagem = "Digite a rua";
        } else if (numero.equals("")) {
             mensagem = "Digite um número";
        } else if (bairro.equals("")) {
            mensagem = "Digite o Bairro";
        } else if (cep.equals("")) {
            mensagem = "Digite um CEP";
        } else if (cidade.getId() == 0) {
            mensagem = "Escolha a Cidade";
        } else if (estado.getId() == 0) {
            mensagem = "Escolha o estado";
        }
        return mensagem;
    }

    /**
     * Resets the text views only. The spinners and the reused Cliente object, including its
     * coordinates, keep their values. Clearing the hidden phone ids makes the next getCliente
     * create phones with null ids.
     */
    public void limparForm(){
        fieldOcultoDtCadastro.setText("");
        fieldOrgaoRg.setText("");
        fieldRg.setText("");
        fieldNameFantasia.setText("");
        fieldName.setText("");
        fieldFone1.setText("");
        textViewOcultoTel1.setText("");
        textViewOcultoTel2.setText("");
        fieldFone2.setText("");
        fieldEmail.setText("");
        fieldCnpj.setText("");
        fieldInscricaoEstadual.setText ("");
        fieldStreet.setText("");
        fieldNumber.setText("");
        fieldBairro.setText("");
        fieldComplemento.setText("");
        fieldCep.setText("");
        fieldObs.setText("");
    }
}
