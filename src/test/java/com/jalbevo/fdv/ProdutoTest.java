/*
 * Tests the product list reached from the drawer and from a category. Rows are read as
 * name/category pairs, and the toolbar's search box filters them. Opened from the drawer, the list
 * shows every product, and a tap starts nothing because no client has been chosen. Opened from a
 * category, both the list and the search stay inside that category.
 */
package com.jalbevo.fdv;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalbevo.fdv.activity.CategoriaActivity;
import com.jalbevo.fdv.activity.MainActivity;
import com.jalbevo.fdv.activity.ProdutoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jalbevo.fdv.Cenario.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The product list, its search box and the category screen. */
@RunWith(RobolectricTestRunner.class)
public class ProdutoTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    @Before
    public void setUp() throws Exception {
        importar(servidor);
    }

    /**
     * Each row becomes a name/category string, so a single list comparison checks the order of the
     * rows and the category each one shows.
     */
    private static List<String> produtos(Activity tela) {
        List<String> produtos = new ArrayList<>();
        // linhas lays the list out at a large size first, so every row is bound and counted, not
        // just the ones on screen.
        for (View linha : linhas(tela, R.id.recyclerViewProdutos)) {
            produtos.add(texto(linha, R.id.tvProdutoNome) + "/" + texto(linha, R.id.tvCategoria));
        }
        return produtos;
    }

    private static void buscar(Activity tela, String texto) {
        Toolbar toolbar = (Toolbar) tela.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.item_search_produto).getActionView()).setQuery(texto, false);
    }

    @Test
    public void menuProdutosListaTodosEBuscaPeloNome() {
        entrar("ana", "123");
        MainActivity main = aberta(MainActivity.class).get();
        menuLateral(main, R.id.nav_produtos);
        ProdutoActivity tela = aberta(ProdutoActivity.class).get();
        assertEquals(asList("Refrigerante Cola/Bebidas", "Sabao em Po/Limpeza", "Suco de Uva/Bebidas"), produtos(tela));
        // The lower-case query matches inside a name written with a capital letter, so the search
        // ignores case and matches any part of the name.
        buscar(tela, "cola");
        assertEquals(asList("Refrigerante Cola/Bebidas"), produtos(tela));
        // No client chosen: a tap adds nothing.
        linhas(tela, R.id.recyclerViewProdutos).get(0).performClick();
        // No client is set in the application here, so a tap on a product starts no add-item
        // screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void categoriaEscolhidaRestringeListaEBusca() {
        // The category screen is set up directly, without any login.
        CategoriaActivity categorias = Robolectric.setupActivity(CategoriaActivity.class);
        linha(categorias, R.id.recyclerViewCategorias, R.id.tvCategoriaNome, "Limpeza").performClick();
        ProdutoActivity tela = aberta(ProdutoActivity.class).get();
        assertEquals(asList("Sabao em Po/Limpeza"), produtos(tela));
        buscar(tela, "sab");
        assertEquals(asList("Sabao em Po/Limpeza"), produtos(tela));
        buscar(tela, "suco");
        // The search stays within the chosen category: a query that matches a product of another
        // category leaves the list empty.
        assertEquals(asList(), produtos(tela));
        // An emptied search box shows the category again, not every product.
        buscar(tela, "");
        // Emptying the search box brings back the category's products, not the full product list.
        assertEquals(asList("Sabao em Po/Limpeza"), produtos(tela));
    }
}
