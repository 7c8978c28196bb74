/*
 * Base screen that adds a toolbar and a navigation drawer for its subclasses. Subclasses call
 * setUpToolBar before setUpNavDrawer, because the drawer setup uses the action bar that the
 * toolbar provides. Each drawer item either opens another activity, starts an FTP upload task
 * after checking the network and the saved FTP configuration, or asks before deleting orders that
 * were already sent. The drawerLayout field links the setup, the item handler and the open/close
 * helpers.
 */
package com.jalbevo.fdv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.ConfigFtp;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.task.EnviaClientesAsyncTask;
import com.jalbevo.fdv.task.EnviaPedidosTask;

import livroandroid.lib.utils.AndroidUtils;
import livroandroid.lib.utils.NavDrawerUtil;

/**
 *
 * Classe Base.
 */

public class BaseActivity extends livroandroid.lib.activity.BaseActivity {

    /**
     * Stays null until setUpNavDrawer finds the drawer in the layout; openDrawer, closeDrawer and
     * the home-button handling all check for null, so screens without a drawer still work.
     */
    protected DrawerLayout drawerLayout;

    protected void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without one, the default action bar is left in
        // place.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }


    protected void setUpNavDrawer() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_fdv);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_fdv);

        // The listener and header are wired only when the layout contains both the drawer and the
        // navigation view.
        if (navigationView != null && drawerLayout != null) {
            //Customiza o header do nav_drawer
            NavDrawerUtil.setHeaderValues(navigationView, R.id.containerNavDrawerListViewHeaderFdv,
                    R.drawable.nav_drawer_header, R.drawable.ic_no_image, R.string.nav_drawer_username,
                    R.string.nav_drawer_email);

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Marca o item como checked
                    menuItem.setChecked(true);
                    // The drawer closes before the action runs, so it is not left open behind a
                    // newly started activity or dialog.
                    drawerLayout.closeDrawers();
                    // Chama a ação
                    onNavDrawerItemSelected(menuItem);
                    // Returning true tells NavigationView the selection was handled, so the item
                    // stays shown as checked.
                    return true;
                }
            });
        }
    }

    private void onNavDrawerItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_importar_dados:
                startActivity(new Intent(getContext(), ConfigGeralActivity.class));
                snack(drawerLayout, "Importar dados do Servidor");
                break;

            case R.id.nav_enviar_dados:
                //Envia só os pedidos com status aguardando envio
                // Verifica se esta conectado
                boolean isConnected = AndroidUtils.isNetworkAvailable(getContext());

                if (isConnected) {

                    ConfigFtpDAO configFtpDAO = new ConfigFtpDAO(this);
                    ConfigFtp ftp = configFtpDAO.getConfigFtp();

                    // With no saved FTP configuration the user is sent to the FTP setup screen
                    // instead, and nothing is uploaded.
                    if(ftp != null) {
                        EnviaPedidosTask enviaPedidosTask = new EnviaPedidosTask(this, PedidoStatusEnum.AGUARDANDO_ENVIO);
                        enviaPedidosTask.execute();
                    } else {
                        toast("Necessário configurar Servidor FTP!");
                        Intent intentToFtp = new Intent(this,ConfigFtpActivity.class);
                        startActivity(intentToFtp);
                    }

                } else {
                    toast("Necessário uma conexão com a internet!");
                }


                break;

            // Same network and FTP checks as the order upload, but the task sends customers
            // instead of orders.
            case R.id.nav_enviar_clientes:
                //Enviar Clientes Cadastrado posteriormente.
                if (AndroidUtils.isNetworkAvailable(getContext())) {
                    ConfigFtpDAO configFtpDAO = new ConfigFtpDAO(this);
                    ConfigFtp configFtpCliente = configFtpDAO.getConfigFtp();

                    if( configFtpCliente != null) {
                        EnviaClientesAsyncTask task = new EnviaClientesAsyncTask(this);
                        task.execute();
                    }else{
                        toast("Necessário configurar Servidor FTP!");
                        Intent intentToFtp = new Intent(this,ConfigFtpActivity.class);
                        startActivity(intentToFtp);
                    }

                } else {
                    toast("Necessário uma conexão com a internet!");
                }

                break;

            case R.id.nav_clientes:
                Intent intent = new Intent(getContext(), CadClienteActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_produtos:

                startActivity(new Intent(getContext(), ProdutoActivity.class));
                toast("Produtos");

                break;

            case R.id.nav_pedidos_enviados:
                startActivity(new Intent(getContext(), RelatorioPedidosEnviadosActivity.class));
                break;

            case R.id.nav_limpar_banco:
                // Asks for confirmation first: "yes" deletes only orders in ENVIADO status, and
                // "no" closes the dialog without doing anything.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.limpar_banco)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // BaseActivity.this is needed because, inside the listener, this
                                // refers to the listener rather than the activity.
                                PedidoDAO dao = new PedidoDAO(BaseActivity.this);
                                dao.excluirPedidos(PedidoStatusEnum.ENVIADO);
                                toast("Apagado com sucesso!");
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                //define o titulo
                alertDialog.setTitle("EXCLUIR");
                alertDialog.show();
                break;

            case R.id.nav_item_site_naja:
                //Abrir o site da empresa
                Uri uri = Uri.parse("http://www.jalbevo.com.br");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.nav_item_sair:
                // Closes only the current activity; activities below it in the back stack stay
                // open.
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // On the home button the drawer opens when one exists; otherwise there is no break, so
            // control falls through to the default branch and the superclass handles the item.
            case android.R.id.home:
                // Abre o drawer
                if (drawerLayout != null) {
                    // Menu principal = abre o drawer
                    openDrawer();
                    returnValue = true;
                    break;
                }
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    protected void openDrawer() {
        if (drawerLayout != null) {
            // GravityCompat.START picks the start edge, which is the left edge in left-to-right
            // layouts and the right edge in right-to-left layouts.
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
