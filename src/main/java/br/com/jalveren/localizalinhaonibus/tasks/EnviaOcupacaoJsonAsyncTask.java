/*
 * Posts a value to a URL over HTTP and logs the response text. params[0] is the URL and params[1]
 * the value sent as form field PostData. doInBackground returns the body read character by
 * character, and onPostExecute writes it to the error log.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class EnviaOcupacaoJsonAsyncTask extends AsyncTask<String,Void,String>{

    @Override
    protected String doInBackground(String... params) {

        String dados="";
        HttpURLConnection conexao=null;
        try{
            //Cria a conexção HTTP
            URL url= new URL(params[0]);

            conexao=(HttpURLConnection) url.openConnection();

            conexao.setRequestMethod("POST");
            conexao.setDoOutput(true);

            // The value is appended to "PostData=" as given, with no URL encoding.
            DataOutputStream wr=new DataOutputStream(conexao.getOutputStream());

            //parâmetro que é enviado
            wr.writeBytes("PostData="+params[1]);
            wr.flush();
            wr.close();

            //Recupera os dados da resposta
            InputStream in=conexao.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            // The loop reads one character ahead, so data holds the current character until -1
            // marks the end of the stream.
            int data = isw.read();

            while(data!=-1){
                int proximo=isw.read();

                char atual =(char) data;
                data=proximo;

                dados+=atual;
            }

            //return the data to onPostExecute method
            return dados;

        }catch (Exception e){

            e.printStackTrace();
        }finally {
            if (conexao!=null){
                conexao.disconnect();
            }
        }

        // Reached only after an exception; returns whatever was read so far, possibly "".
        return dados;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);

        Log.e("TAG", res);
    }
}
