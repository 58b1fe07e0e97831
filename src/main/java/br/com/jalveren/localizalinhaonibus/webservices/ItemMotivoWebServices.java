/*
 * Downloads the list of ItemMotivo records from the server's "motivo/tipo" endpoint and stores
 * each one through ItemMotivoDAO. The server address comes from EmpresaDAO, the reply is parsed
 * with Gson, and the boolean result tells the caller whether the download went through.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.ItemMotivoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemMotivo;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ItemMotivoWebServices {
	private static final String TAG = ItemMotivoWebServices.class.getCanonicalName();
	private Context context;
	
	public ItemMotivoWebServices(Context context) {
		this.context=context;
	
	}
	
	/**
	 * Returns true after any 200 reply, even when the parsed list is null or empty and nothing is
	 * stored. Returns false when there is no connection or when any step throws, and the exception
	 * message is logged.
	 */
	public boolean buscarItemMotivo(){
		try {
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			boolean temAcesso = verificaAcesso.verificaAcessoInternet();
			if (temAcesso) {
				EmpresaDAO empresaDAO = new EmpresaDAO(context);
				String urlServidor = empresaDAO.selecionaEnderecoServidor();
				String servico = "motivo/tipo";
				String urlCompleta = urlServidor+servico;


				WebServiceCliente webServiceCliente = new WebServiceCliente();
				String[] resposta = webServiceCliente.get(urlCompleta);
				// Any other status is turned into an exception that carries the body, so it ends
				// in the catch and yields false.
				if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
					throw new Exception(resposta[1]);
				}

				String jsonMotivos = resposta[1];

				Type listType = 
						new TypeToken<List<ItemMotivo>>(){}.getType();
				Gson gson = new Gson();
				List<ItemMotivo> itemMotivos = gson.fromJson(jsonMotivos, listType);
				if(itemMotivos!=null && !itemMotivos.isEmpty()){
					ItemMotivoDAO itemMotivoDAO = new ItemMotivoDAO(context);

					// Records are inserted one at a time, so if an insert throws midway the
					// earlier ones stay stored and the method still returns false.
					for (ItemMotivo itemMotivo : itemMotivos) {
						itemMotivoDAO.insereItemMotivo(itemMotivo);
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
