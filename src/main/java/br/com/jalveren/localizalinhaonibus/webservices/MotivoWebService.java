/*
 * Fetches passenger reasons (MotivoMobile) from the server's "motivo/busca" endpoint and saves
 * them locally with MotivoDao. It follows the same sequence as the item-reason download:
 * connectivity check, server address from EmpresaDAO, GET, Gson parse, then insert.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.MotivoDao;
import br.com.jalveren.localizalinhaonibus.database.modelos.MotivoMobile;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MotivoWebService {
	private static final String TAG = MotivoWebService.class.getCanonicalName();
	private Context context;
	
	public MotivoWebService(Context context) {
		this.context=context;
	
	}
	
	/**
	 * True means a 200 reply was received, whether or not any record was saved. False covers no
	 * connection, where a short Toast is shown, and any exception, which is logged under TAG.
	 */
	public boolean buscarMotivoPassageiro(){
		try {
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			boolean temAcesso = verificaAcesso.verificaAcessoInternet();
			if (temAcesso) {
				EmpresaDAO empresaDAO = new EmpresaDAO(context);
				String urlServidor = empresaDAO.selecionaEnderecoServidor();
				String servico = "motivo/busca";
				String urlCompleta = urlServidor+servico;


				WebServiceCliente webServiceCliente = new WebServiceCliente();
				String[] resposta = webServiceCliente.get(urlCompleta);
				// resposta[0] holds the status code as text and resposta[1] the body; on any other
				// code the body becomes the exception message.
				if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
					throw new Exception(resposta[1]);
				}

				String jsonMotivos = resposta[1];

				Type listType = 
						new TypeToken<List<MotivoMobile>>(){}.getType();
				Gson gson = new Gson();
				List<MotivoMobile> motivos = gson.fromJson(jsonMotivos, listType);
				if(motivos!=null && !motivos.isEmpty()){
					MotivoDao motivoDao = new MotivoDao(context);

					// Each element goes through its own insert call, so a failure partway leaves
					// the earlier rows in place.
					for (MotivoMobile motivoMobile : motivos) {
						motivoDao.insereMotivos(motivoMobile);
					}

				}
				return true;
			}else{
				Toast.makeText(context, "Sem Acesso a internet!", Toast.LENGTH_SHORT).show();
				return false;
			}

		}catch(Exception e){
			Log.e(TAG, e.getMessage());
			
		}
		return false;

	}
	

}
