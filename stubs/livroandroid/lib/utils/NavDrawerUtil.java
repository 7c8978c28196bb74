// Small stand-in for the unavailable livroandroid library, written from its callers.
package livroandroid.lib.utils;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerUtil {

    /**
     * Preenche o header do menu lateral: fundo no container, imagem no primeiro ImageView e
     * nome e email nos dois primeiros TextViews.
     */
    public static void setHeaderValues(NavigationView navigationView, int containerId, int headerBg,
                                       int userImg, int userName, int email) {
        View container = navigationView.getHeaderView(0).findViewById(containerId);
        container.setBackgroundResource(headerBg);

        List<ImageView> imagens = new ArrayList<>();
        List<TextView> textos = new ArrayList<>();
        busca(container, imagens, textos);

        if (imagens.size() > 0) {
            imagens.get(0).setImageResource(userImg);
        }
        if (textos.size() > 0) {
            textos.get(0).setText(userName);
        }
        if (textos.size() > 1) {
            textos.get(1).setText(email);
        }
    }

    // Percorre a árvore de views em ordem
    private static void busca(View view, List<ImageView> imagens, List<TextView> textos) {
        if (view instanceof ImageView) {
            imagens.add((ImageView) view);
        } else if (view instanceof TextView) {
            textos.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                busca(group.getChildAt(i), imagens, textos);
            }
        }
    }
}
