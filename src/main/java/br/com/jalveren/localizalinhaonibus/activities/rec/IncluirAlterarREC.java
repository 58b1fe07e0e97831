/*
 * Edits one ItemRec answer. The type and code come from the intent extras, and the item is the
 * stored one for that code or a new one. One of three input panels is shown: a percentage seek bar
 * (1), yes/no radios (2) or a poor-to-excellent radio group (3). Saving from the menu copies the
 * score, date, note and the accent-stripped, upper-cased radio text into the item and writes it
 * through ItemRecDAO. The camera action needs a non-empty note, saves the item first when it has
 * no id, and sends the capture intent to a file under Pictures/JalverenRotas.
 */
package br.com.jalveren.localizalinhaonibus.activities.rec;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.database.dao.ItemRecDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemRec;

import java.io.File;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IncluirAlterarREC extends BaseActionBar{

    /**
     * Chooses the panel: 1 is percentage, 2 is yes/no, 3 is poor to excellent. It stays 0 without
     * extras, and then no panel is made visible.
     */
    private int tipoAvaliacao = 0;
    private int codigoTipo;
    public ProgressBar barraValor;
    public TextView txtValor;
    private SeekBar pontuacao;
    private EditText observacao;

    private ItemRec itemRec;
    private ItemRecDAO itemRecDAO;

    private TextView progresso;
    /**
     * Request code sent with the camera chooser.
     */
    private final static int FOTO = 1;

    /**
     * Target file of the next photo, set once in finds and read by CameraItemRec.
     */
    private Uri fileUri;
    public TextView descricaoMotivo;
    public ImageView imagem;
    private TableLayout avaliacaoPorcentagem;
    private TableLayout avaliacaoRadioSimNao;
    private TableLayout avaliacaoRadioRuimAoOtimo;
    private RadioGroup radioGroupDeRuimAOtimo;
    private RadioGroup radioGroupSimNao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.incluir_alterar_rec);
        super.onCreate(savedInstanceState);
        getSupportActionBar().getTitle();
        String titulo = getResources().getText(R.string.titulo_incluir_alterar_rec).toString();
        getSupportActionBar().setTitle(titulo);

        // The DAO has to exist before finds, because finds uses it to load the item.
        itemRecDAO = new ItemRecDAO(this);
        finds();
    }

    private void finds(){
        observacao = findViewById(R.id.et_observacao);
        descricaoMotivo = findViewById(R.id.descricao_item);
        imagem = findViewById(R.id.imgCheck);
        avaliacaoPorcentagem = findViewById(R.id.avaliacaoPorcentagem);
        avaliacaoRadioSimNao = findViewById(R.id.avaliacaoRadioSimNao);
        avaliacaoRadioRuimAoOtimo = findViewById(R.id.avaliacaoRadioRuimAoOtimo);
        pontuacao = findViewById(R.id.seekBar);
        progresso = findViewById(R.id.tv_titulo);
        radioGroupDeRuimAOtimo = findViewById(R.id.radioGroupDeRuimAOtimo);
        radioGroupSimNao = findViewById(R.id.radioGroupSimNao);

        Bundle parametros = getIntent().getExtras();
        // Without extras both values keep their default of 0, so the lookup searches code "0" and
        // verificarTipoAvaliacao shows nothing.
        if(parametros != null) {
            tipoAvaliacao = parametros.getInt("tipoAvaliacao");
            codigoTipo = parametros.getInt("codigoTipo");

        }

        // The item is looked up by the code as text, for example codigoTipo 7 searches "7".
        itemRec = ItemRecDAO.buscaInformacoes(itemRecDAO, String.valueOf(codigoTipo));
        if (itemRec != null) {
            // A null or empty stored note leaves the field as the layout inflated it.
            if(itemRec.getObservacao() != null && !itemRec.getObservacao().isEmpty()) {
                observacao.setText(itemRec.getObservacao());
            }
            // The photo name joins codigoTipo and the current millis. For example, code 7 gives
            // "srv_7_<millis>.jpg" in Pictures/JalverenRotas, so each opening of the screen gets a
            // different file. A new item takes codigoTipo from the extras.
            if(itemRec.getItemMotivo().getCodigoTipo() != null) {
                fileUri = getUriArquivo(itemRec.getItemMotivo().getCodigoTipo()+ "_"+ Calendar.getInstance().getTimeInMillis());
            }
        }
        else {
            itemRec = new ItemRec();
            fileUri = getUriArquivo(codigoTipo + "_" + Calendar.getInstance().getTimeInMillis());
        }

        verificarTipoAvaliacao(tipoAvaliacao);

    }

    private void verificarTipoAvaliacao(int tipoAvaliacao) {
        // Any other value, including the default 0, leaves every panel with the visibility set in
        // the layout.
        if (tipoAvaliacao == 1) {
            definirLayoutPontuacao(itemRec);
        } else if (tipoAvaliacao == 2) {
            definirLayoutSimNao(itemRec);
        } else if (tipoAvaliacao == 3) {
            definirLayoutDeRuimAoOtimo(itemRec);
        }
    }

    private void definirLayoutPontuacao(ItemRec itemRec) {
        avaliacaoPorcentagem.setVisibility(View.VISIBLE);
        // The listener is attached before setProgress, so a stored score also writes the label;
        // for example, 75 shows "75%". A stored 0 equals the initial progress, so no callback
        // fires and the label keeps its layout text.
        pontuacao.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progresso.setText(progress+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pontuacao.setProgress(itemRec.getPontuacao());
        avaliacaoRadioRuimAoOtimo.setVisibility(View.GONE);
        avaliacaoRadioSimNao.setVisibility(View.GONE);
    }

    private void definirLayoutDeRuimAoOtimo(ItemRec itemRec) {
        avaliacaoRadioRuimAoOtimo.setVisibility(View.VISIBLE);
        if(itemRec.getValor() == null) {
            itemRec.setValor("");
        }

        String valor = itemRec.getValor();
        // NFD splits accented letters into base letter plus mark, and the replace drops the marks.
        // A stored "Ótimo" therefore becomes "Otimo" and matches OTIMO ignoring case.
        valor = Normalizer.normalize(valor, Normalizer.Form.NFD);
        valor = valor.replaceAll("[^\\p{ASCII}]", "");

        /** Limpar a seleção dos radio antes de aplicar a resposta */
        radioGroupDeRuimAOtimo.clearCheck();


        // A value that matches none of the four leaves the group with nothing checked.
        if (valor.equalsIgnoreCase("RUIM")) {
            radioGroupDeRuimAOtimo.check(R.id.radioStatusRuim);
        } else if (valor.equalsIgnoreCase("REGULAR")) {
            radioGroupDeRuimAOtimo.check(R.id.radioStatusRegular);
        } else if (valor.equalsIgnoreCase("BOM")) {
            radioGroupDeRuimAOtimo.check(R.id.radioStatusBom);
        } else if (valor.equalsIgnoreCase("OTIMO")) {
            radioGroupDeRuimAOtimo.check(R.id.radioStatusOtimo);
        }


        avaliacaoPorcentagem.setVisibility(View.GONE);
        avaliacaoRadioSimNao.setVisibility(View.GONE);
    }

    private void definirLayoutSimNao(ItemRec itemRec) {
        avaliacaoRadioSimNao.setVisibility(View.VISIBLE);

        if(itemRec.getValor() == null) {
            itemRec.setValor("");
        }
        // Only this panel trims the stored value before comparing, so " Sim " still matches SIM.
        String valor = itemRec.getValor().trim();
        valor = Normalizer.normalize(valor, Normalizer.Form.NFD);
        valor = valor.replaceAll("[^\\p{ASCII}]", "");

        /** Limpar a seleção dos radio antes de aplicar a resposta */
        radioGroupSimNao.clearCheck();

        // Anything other than SIM, including the empty value of a new item, checks Não, so a new
        // item opens already answered no.
        if (valor.equalsIgnoreCase("SIM")) {
            radioGroupSimNao.check(R.id.radioStatusSim);
        } else {
            radioGroupSimNao.check(R.id.radioStatusNao);
        }


        avaliacaoPorcentagem.setVisibility(View.GONE);
        avaliacaoRadioRuimAoOtimo.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_incluir_alterar_rec, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void incluirAlterarItemRec() {
        // The current date as day/month/year text, using the default locale.
        String data = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

        // The code from the extras overwrites the motive's code, and the seek bar's progress is
        // stored whatever the evaluation type.
        itemRec.getItemMotivo().setCodigoTipo(codigoTipo);
        itemRec.setPontuacao(pontuacao.getProgress());
        itemRec.setData(data);
        itemRec.setObservacao(observacao.getText().toString());
        String valor = "";

        // Each branch takes the text of the checked radio button in upper case; with no button
        // checked, valor stays empty.
        if(tipoAvaliacao == 1) {
            RadioButton radioButton = radioGroupSimNao.findViewById(radioGroupSimNao.getCheckedRadioButtonId());
            if (radioButton != null) {
                valor = radioButton.getText().toString().toUpperCase();
            }
        } else if (tipoAvaliacao == 2) {
            RadioButton radioButton = radioGroupSimNao.findViewById(radioGroupSimNao.getCheckedRadioButtonId());
            if (radioButton != null) {
                valor = radioButton.getText().toString().toUpperCase();
            }
        } else if (tipoAvaliacao == 3) {
            RadioButton radioButton = radioGroupDeRuimAOtimo.findViewById(radioGroupDeRuimAOtimo.getCheckedRadioButtonId());
            if (radioButton != null) {
                valor = radioButton.getText().toString().toUpperCase();
            }
        }

        // Accents are removed after upper-casing, so a checked "Ótimo" is saved as "OTIMO", which
        // definirLayoutDeRuimAoOtimo recognises when the item is reopened.
        valor = Normalizer.normalize(valor, Normalizer.Form.NFD);
        valor = valor.replaceAll("[^\\p{ASCII}]", "");
        itemRec.setValor(valor);

        try {
            // On success a toast shows and voltar leaves the screen; an exception is only printed,
            // so the screen stays open with no message.
            itemRecDAO.incluirOuAtualizarAndReturnKey(itemRec);
            Toast.makeText(getApplicationContext(), "Gravação realizada com sucesso.", Toast.LENGTH_LONG).show();
            voltar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getCaminho(String parametro) {
        String caminho = null;

        // Returns the stored path for img_1 to img_4 (the key is compared ignoring case), or null
        // for any other key or a missing entry.
        if(parametro.equalsIgnoreCase("img_1") && itemRec.getCaminhosImgs().get("img_1")!= null) {
            caminho = itemRec.getCaminhosImgs().get("img_1");
        } else if(parametro.equalsIgnoreCase("img_2") && itemRec.getCaminhosImgs().get("img_2")!= null) {
            caminho = itemRec.getCaminhosImgs().get("img_2");
        } else if(parametro.equalsIgnoreCase("img_3") && itemRec.getCaminhosImgs().get("img_3")!= null) {
            caminho = itemRec.getCaminhosImgs().get("img_3");
        } else if(parametro.equalsIgnoreCase("img_4") && itemRec.getCaminhosImgs().get("img_4")!= null) {
            caminho = itemRec.getCaminhosImgs().get("img_4");
        }

        return caminho;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
            case R.id.gravar_rec:
                incluirAlterarItemRec();
                break;
            case R.id.acao_camera:
                // A photo is only allowed once the note has text; otherwise a toast asks for the
                // required fields.
                if (pontuacao != null && observacao != null && !observacao.getText().toString().isEmpty()) {
                    CameraItemRec cameraItemRec = new CameraItemRec();
                    cameraItemRec.execute();
                } else {
                    Toast.makeText(this, "Preenha os campos obrigatórios antes de fotografar!", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // The base class handles every item after the switch, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private void salvarRetornorItemChecklist() {
        try {
            // Errors are printed and swallowed, so CameraItemRec goes on to open the camera even
            // if the item got no id.
            itemRecDAO.incluirOuAtualizarAndReturnKey(itemRec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classe responsável pela assincronismo para o direcionamento da câmera
     */
    private class CameraItemRec extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // At most four image paths per item; at four or more the toast is posted to the UI
            // thread, because doInBackground runs off it.
            if (IncluirAlterarREC.this.itemRec != null && IncluirAlterarREC.this.itemRec.getCaminhosImgs().size() < 4) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Log.i("CAMINHO FOTO", IncluirAlterarREC.this.fileUri.getPath());


                /** Valida se é necessário salvar o Motivo no banco para retornar o id do item
                 * IMPORTANTE Ao incluir uma foto, é obrigatorio que tenha pelo menos o motivo
                 * salvo para que não haja a perda de referência */
                if (IncluirAlterarREC.this.itemRec.getId() == null || IncluirAlterarREC.this.itemRec.getId() <= 0) {
                    IncluirAlterarREC.this.salvarRetornorItemChecklist();
                }


                // The camera writes the full image to fileUri. That name was fixed in finds, so a
                // second photo in the same visit targets the same file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                // The chooser's result comes back with request code FOTO (1).
                startActivityForResult(Intent.createChooser(intent, "Abrir com: "), FOTO);
            } else {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.msg_erro_quantidade_foto, Toast.LENGTH_SHORT).show());
            }
            return null;
        }

    }





    //region MÉTODOS DE IMAGENS
    private Uri getUriArquivo(String nome) {
        return Uri.fromFile(getArquivoFoto(nome));
    }
    private File getArquivoFoto(String nome) {
        File diretorio = verificaDiretorio();
        File arquivo = new File(diretorio.getPath() + File.separator + "srv_"+nome+".jpg");
        return arquivo;
    }

    /**
     * "JalverenRotas" under the public Pictures directory, created when it is missing.
     */
    private File verificaDiretorio() {
        File diretorio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalverenRotas");
        if(!diretorio.exists()) {
            diretorio.mkdirs();
        }
        return diretorio;
    }
    //endregion

    private class ExibiFoto implements View.OnClickListener {

        private File file;
        private final int SELECT_PICTURE = 1;

        public ExibiFoto(File file) {
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
        }
    }

    //region HEADER
    @Override
    public int getDefaultColor() {
        // Toolbar colours and header image supplied to BaseActionBar.
        return R.color.colorPrimary;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.colorPrimaryBlueDark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.meu_onibus_opacidade_40;
    }
    //endregion
}
