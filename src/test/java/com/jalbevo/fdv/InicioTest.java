/*
 * Checks the start of a fresh install, with no setup step run first. The application fills the UFS
 * table once and leaves it alone on a later start. The launcher's LoginActivity finishes at once
 * and starts LocalizaCnpjActivity instead.
 */
package com.jalbevo.fdv;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.jalbevo.fdv.activity.LocalizaCnpjActivity;
import com.jalbevo.fdv.activity.LoginActivity;
import com.jalbevo.fdv.dao.UfDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void primeiraExecucaoPreencheUfsEAbreTelaDeCnpj() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FdvApplication);
        // Rows are counted straight through the DAO's database handle, so the count does not
        // depend on the DAO's own queries.
        assertEquals(27, DatabaseUtils.queryNumEntries(new UfDAO(app).getDb(), "UFS"));
        assertEquals("RO", new UfDAO(app).getUf(11L).getSigla());

        // A second start does not fill the table again.
        new UfDAO(app).getDb().delete("UFS", "_id = ?", new String[]{"53"});
        // One row is deleted and onCreate runs again, yet the count stays at 26, so a second start
        // neither refills the table nor restores the missing row.
        app.onCreate();
        assertEquals(26, DatabaseUtils.queryNumEntries(new UfDAO(app).getDb(), "UFS"));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // LoginActivity is built from the package's real launcher intent, as the home screen would
        // start it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        // Right after setup the login screen is already finishing, and the start it made is the
        // CNPJ screen.
        assertTrue(login.get().isFinishing());
        Intent aberta = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalizaCnpjActivity.class.getName(), aberta.getComponent().getClassName());
    }
}
