package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.HoraPassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.HoraPassageiro;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BuscaHoraPassageiroWebService {
	private static final String TAG = BuscaHoraPassageiroWebService.class.getCanonicalName();
	private Context context;

	public BuscaHoraPassageiroWebService(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the stored passenger timetables with those of "horapassageiro/busca". True only
	 * when the server sent at least one, which is what the caller's "not found" message expects.
	 */
	public boolean buscarHoraPassageiro() {
		try {
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor() + "horapassageiro/busca";

			String[] resposta = WebServiceCliente.get(urlCompleta);
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				throw new Exception(resposta[1]);
			}

			Type listType = new TypeToken<List<HoraPassageiro>>(){}.getType();
			List<HoraPassageiro> horarios = new Gson().fromJson(resposta[1], listType);
			if (horarios == null || horarios.isEmpty()) {
				return false;
			}
			HoraPassageiroDAO horaPassageiroDAO = new HoraPassageiroDAO(context);
			horaPassageiroDAO.deletaHoraPassageiro();
			for (HoraPassageiro horaPassageiro : horarios) {
				horaPassageiroDAO.insereHoraPassageiro(horaPassageiro);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao buscar horários", e);
		}
		return false;
	}
}
