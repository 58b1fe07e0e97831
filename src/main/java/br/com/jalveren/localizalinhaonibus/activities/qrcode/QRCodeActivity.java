/*
 * Displays a passenger's stored details and a QR code of their card number. onCreate sets the
 * layout and title. It fills the name, line, update time and class views from the "Informacoes"
 * preferences and a PassageiroDAO lookup. It then reads the card number from the same preferences
 * and, if one is present, encodes it with QRCodeEncoder into a square bitmap for the image view.
 * The details are filled before the card check, so they still show when no card number is stored.
 */
package br.com.jalveren.localizalinhaonibus.activities.qrcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class QRCodeActivity extends BaseActionBar {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qr_code);
		super.onCreate(savedInstanceState);
		getSupportActionBar().getTitle();
		try {
	        String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e1) {
	        e1.printStackTrace();
	    }
		String title = getResources().getText(R.string.selo_digital).toString();
		getSupportActionBar().setTitle(title);
		// Must run after setContentView, because it looks up views in the inflated layout.
		carregaDadosMotorista();
		
		SharedPreferences sp = QRCodeActivity.this.getSharedPreferences(
				"Informacoes",
				Context.MODE_PRIVATE);
		String values = sp.getString("NUMERO_CARTAO_LOGIN", null);
		
		// Without a stored card number no bitmap is ever set on the image view.
		if(values == null) {
			Toast.makeText(getApplicationContext(), "Codigo Embarcado inexistente", Toast.LENGTH_LONG).show();
			return;
		}
		
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

	    Display display = manager.getDefaultDisplay();

	    Point point = new Point();
	    display.getSize(point);
	    int width = point.x;
	    int height = point.y;
	    // The side length is three quarters of the shorter screen side; for a 1080x1920 screen,
	    // 1080*3/4 gives 810, and multiplying before dividing keeps integer precision.
	    int smallerDimension = width < height ? width : height;
	    smallerDimension = smallerDimension * 3/4;

		QRCodeEncoder qrCode = new QRCodeEncoder(values, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
		
		try {
			// On a WriterException the stack trace is printed and the image view is left
			// unchanged.
			Bitmap bitmap = qrCode.encodeAsBitmap();
			ImageView image = (ImageView) findViewById(R.id.imageView1);
			image.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	private void carregaDadosMotorista(){
		SharedPreferences preferences = getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
		String nome = preferences.getString("NOME", null);
		String linha = preferences.getString("LINHA_IDA", null);
		// Defaults to 0 when the key is absent, and that code is still passed to buscaTurma.
		int codigoPassageiro = preferences.getInt("CODIGO", 0);
		String dataAtualizacao = preferences.getString("DATA_ATUALIZACAO", null);
		((TextView)findViewById(R.id.nome_passageiro)).setText(nome);
		
		if(dataAtualizacao != null){
			try {
				//exemplo de formato inicial: 2015-07-16 12:48:20
				String[] split = dataAtualizacao.split(" ");
				// If the value has no space or fewer than three hyphen-separated parts, an index
				// goes out of range, the catch logs it and the unconverted string is shown.
				String[] divisao = split[0].split("-");
				//exemplo convertido: 16/07/2015 12:48:20
				dataAtualizacao = divisao[2] + "/" + divisao[1] + "/" + divisao[0] + " " + split[1];
			} catch (Exception ex) {
				System.out.println("Erro Data Atualização: " + ex.getMessage());
			}
		}
		((TextView)findViewById(R.id.dataAtualizacao)).setText("Atualização: " + dataAtualizacao);
		
		((TextView)findViewById(R.id.linha_passageiro)).setText(linha);
		
		PassageiroDAO pessoaDAO = new PassageiroDAO(this);
		Passageiro passageiro = pessoaDAO.buscaTurma(codigoPassageiro);
		// Stays empty when no passenger is found or its class is null or empty, so the view is set
		// to an empty string rather than keeping its layout text.
		String turma = "";
		if(passageiro != null
				&& passageiro.getTurma() != null
				&& !passageiro.getTurma().isEmpty()){
				turma = passageiro.getTurma();
		}
		((TextView)findViewById(R.id.turma_passageiro)).setText(turma);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
			default:
                break;
		}
		// Home closes the screen, but the item is still passed to the base class either way.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public int getDefaultColor() {
		return R.color.menu_selo_digital;
	}
	
	@Override
	public int getDefaultDarkColor() {
		return R.color.menu_selo_digital_dark;
	}
	
	@Override
	public int getImageDrawableHeader() {
		return R.drawable.meu_onibus_opacidade_40;
	}
}
