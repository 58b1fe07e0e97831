/*
 * Keeps one Room database per process, built on the first getInstance call and reused after that.
 * Callers get the database from getInstance and then call the abstract accessors, which Room
 * implements, to get the DAO for each set of tables.
 */
package br.com.jalveren.servicecenter.v2.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import br.com.jalveren.servicecenter.v2.repository.dao.CgAutoCompleteItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChItemCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChTipoItemCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgErroServicoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgImagemItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemCabecalhoServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgMotivoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgServicoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgTipoAvaliacaoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.LkTipoChecklistDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.ServicoDAO;

public abstract class JalveRenDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "v2_jalveren_field_service_db";
    /**
     * This is volatile so that a thread which sees a non-null value also sees the fully built
     * database, not a half-set reference.
     */
    private static volatile JalveRenDatabase instance;

    /**
     * Uses double-checked locking. The outer null test avoids taking the lock once the database
     * exists. The inner test stops two threads that both saw null from building two databases.
     */
    public static JalveRenDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (JalveRenDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    // allowMainThreadQueries stops Room from throwing when a DAO runs on the UI
                    // thread. The migrations from Migrations.all() let Room open a database file
                    // left by an older schema version instead of failing.
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            JalveRenDatabase.class,
                            DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(Migrations.all())
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract ServicoDAO servicoDAO();
    public abstract LkTipoChecklistDAO lkTipoChecklistDAO();
    public abstract CgChCabecalhoDAO cgChCabecalhoDAO();
    public abstract CgChItemCabecalhoDAO cgChItemCabecalhoDAO();
    public abstract CgChTipoItemCabecalhoDAO cgChTipoItemCabecalhoDAO();
    public abstract CgItemServicoDAO cgItemServicoDAO();
    public abstract CgImagemItemServicoDAO cgImagemItemServicoDAO();
    public abstract CgMotivoMobileDAO cgMotivoMobileDAO();
    public abstract CgErroServicoMobileDAO cgErroServicoMobileDAO();
    public abstract CgServicoMobileDAO cgServicoMobileDAO();
    public abstract CgItemCabecalhoServicoDAO cgItemCabecalhoServicoDAO();
    public abstract CgTipoAvaliacaoDAO cgTipoAvaliacaoDAO();
    public abstract CgAutoCompleteItemServicoDAO cgAutoCompleteItemServicoDAO();

}
