/*
 * Checks two storage layers under Robolectric: the SQLite DAOs, built fresh in each test from the
 * application context, and the Room database reached through its static getInstance. Each test
 * writes the rows it needs, then reads them back through the lookups under test. The first test
 * depends on insereEmpresas running before any lookup. The Room test inserts the motive row before
 * the services that point to it.
 */
package br.com.jalveren.localizalinhaonibus.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.view.ServicosView;

/** Both databases open under Robolectric, and the lookups the login and service list rest on. */
@RunWith(RobolectricTestRunner.class)
public class CamadaDadosTest {

    /**
     * Application context from Robolectric; every DAO and the Room database in this class open
     * their storage through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void empresaDAOListaServidoresEAtivaGrupoSemDiferenciarMaiusculas() {
        EmpresaDAO dao = new EmpresaDAO(context);
        // Seeds the company table; until a group is activated no row is selected, which is why the
        // next two selections return "" and null.
        dao.insereEmpresas();

        // The lookup matches the group name whatever its case: "VALE-MINAS" finds the row stored
        // as "Vale-Minas". An unknown name gives "" rather than null.
        assertEquals("Vale-Minas", dao.buscaEnderecoServidor("VALE-MINAS"));
        assertEquals("", dao.buscaEnderecoServidor("desconhecido"));
        assertEquals("", dao.selecionaEnderecoServidor());
        assertNull(dao.selecionaEmpresa());

        // Activating with the lower-case name also matches; from then on the selection calls
        // return that group's server address and its company row.
        dao.atualizaStatusServidor("vale-minas");
        assertEquals("http://servidor-b.example:8081/RotasAPI-3.8.3/api/", dao.selecionaEnderecoServidor());
        assertEquals("Vale-Minas", dao.selecionaEmpresa().getGrupoAcesso());
    }

    @Test
    public void passageiroEncontradoPeloCartaoOuPeloCpf() throws Exception {
        PassageiroDAO dao = new PassageiroDAO(context);
        Passageiro p = new Passageiro();
        p.setCodigo(7);
        p.setNome("Ana");
        p.setCodigoIdEmbarcado("12345");
        p.setCpf("11122233344");
        // The insert reports success by returning true.
        assertTrue(dao.incluirOuAtualizarPassageiro(p));

        // With 0 as first argument, the code matches either the stored card id ("12345") or the
        // CPF ("11122233344"); an unknown value gives false.
        assertTrue(dao.jaEstaCadastrado(0, "12345"));
        assertTrue(dao.jaEstaCadastrado(0, "11122233344"));
        assertFalse(dao.jaEstaCadastrado(0, "99999"));
        assertEquals("Ana", dao.buscarPassageiroPorCodigoIdEmbarcado("11122233344").getNome());
        assertNull(dao.buscarPassageiroPorCodigoIdEmbarcado("99999"));
        // codigoFun is read back as the text of the numeric code, 7 → "7".
        assertEquals("7", dao.buscarPassageiroPorCodigo(7).getCodigoFun());

        // an update keeps a missing e-mail missing, not the text "null"
        assertTrue(dao.atualizar(p));
        assertNull(dao.buscarPassageiroPorCodigo(7).getEmail());
    }

    @Test
    public void servicosDoRoomVoltamComDatasEmOrdemDecrescente() {
        // Motive 1 is inserted first because both services set codigoMotivo 1, and motivo() on the
        // view reads that motive's description.
        JalveRenDatabase db = JalveRenDatabase.getInstance(context);
        db.cgMotivoMobileDAO().insert(new CgMotivoMobile(1L, "Vistoria", "ATIVADO", null, null, null, null, 3L, null, "NAO", "ROTAS"));
        // 1_600_000_000_000 ms is earlier than 1_700_000_000_000 ms, and the older row goes in
        // first, so the descending order below comes from the query and not from insertion order.
        Date antiga = new Date(1_600_000_000_000L);
        Date recente = new Date(1_700_000_000_000L);
        db.cgServicoMobileDAO().insert(servico(1L, antiga), servico(2L, recente));

        // 9 is the codigoFun the helper sets, so both rows match.
        List<ServicosView> servicos = db.servicoDAO().servicos(9L);

        assertEquals(2, servicos.size());
        assertEquals(recente, servicos.get(0).getServico().getDataInicial());
        assertEquals(antiga, servicos.get(1).getServico().getDataInicial());
        // The description "Vistoria" comes back upper-cased behind the "MOTIVO: " prefix.
        assertEquals("MOTIVO: VISTORIA", servicos.get(0).motivo());
    }

    /**
     * Builds a service with only the fields the query and view need; all share employee 9 and
     * motive 1.
     */
    private static CgServicoMobile servico(Long codigoMobile, Date dataInicial) {
        CgServicoMobile s = new CgServicoMobile();
        s.setCodigoMobile(codigoMobile);
        s.setCodigoFun(9L);
        s.setCodigoMotivo(1L);
        s.setDataInicial(dataInicial);
        s.setStatus("SEM_STATUS");
        return s;
    }
}
