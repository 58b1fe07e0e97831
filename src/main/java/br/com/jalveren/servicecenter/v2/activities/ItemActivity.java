/*
 * Shows one checklist item of a service, lets the user rate it with the control that matches its
 * evaluation type, add a note and photos, and saves the answer to the local database. onCreate
 * loads the item list, the service and the current item before calling the base class. findViews
 * binds the views and calls carregarView, which fills them from itemAtual. Each way of leaving an
 * item (swipe, next button, back, home) goes through salvarItemAtual. That method validates with
 * validarItemAtual and writes pontuacao and observacao only when validation reports no errors.
 * Photos are taken by the camera app into a file in internal storage, and the file's path is kept
 * in mCurrentPhotoPath until the result arrives.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.adapters.FotosItemChecklistAdapter;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao;
import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.utils.ColorUtils;
import br.com.jalveren.servicecenter.v2.utils.JalveRenServiceFileProvider;

import com.github.pwittchen.swipe.library.rx2.SimpleSwipeListener;
import com.github.pwittchen.swipe.library.rx2.Swipe;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.NumberUtils;
import org.springframework.util.StringUtils;

public class ItemActivity extends BaseActivity {

    /**
     * Both codes are 1 but travel on separate channels: this one is matched only in
     * onActivityResult. RESULT_PERMISSION is matched only in onRequestPermissionsResult, so the
     * two never collide.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int RESULT_PERMISSION = 1;

    /**
     * These four strings are compared with switch against tipoAvaliacao.getDescricao(). The switch
     * is exact and case-sensitive, so a description must equal one of them character for character
     * or none of the controls is chosen.
     */
    private static final String TIPO_AVALIACAO_CONFORME_NCONFORME_NA = "CONFORMF, NÃO CONFORME, N/A";
    private static final String TIPO_AVALIACAO_SIM_NAO = "SIM OU NAO";
    private static final String TIPO_AVALIACAO_DE_RUIM_A_OTIMO = "DE RUIM A OTIMO";
    private static final String TIPO_AVALIACAO_PORCENTAGEM = "PORCENTAGEM";
    /**
     * Matches any non-ASCII character. After NFD normalization an accented letter splits into a
     * base letter plus a combining mark, so removing these turns "não" into "nao".
     */
    private static final String REGEX_MASCARA_ASCII = "[^\\p{ASCII}]";

    /**
     * Both extras are read with Bundle.getLong, so a missing extra reads as 0 rather than failing.
     */
    public static final String INTENT_EXTRA_SERVICO_MOBILE = "codigoServicoMobile";
    public static final String INTENT_EXTRA_TIPO_ITEM = "codigoTipoItem";

    // visuais
    ConstraintLayout mItemMainView;
    /**
     * Its first child must be a LinearLayout: validarItemAtual casts it and fills it with one
     * TextView per error message.
     */
    CardView mErrosCardView;
    TextView mSituacaoItemTextView;
    LinearLayout mSituacaoItemLinearLayout;
    TextInputLayout mObservacaoTextInputLayout;
    TextView mFotosGridTextView;
    GridView mFotosGridView;
    FloatingActionButton mFotoFAB;
    Button mProximoItemButton;
    RadioGroup radioGroupSimNao;
    RadioButton radioButtonSim;
    RadioButton radioButtonNao;
    SeekBar progressPontuacao;
    TextView progressPontuacaoText;
    RadioGroup radioGroupRuimOtimo;
    RadioButton radioButtonRuim;
    RadioButton radioButtonRegular;
    RadioButton radioButtonBom;
    RadioButton radioButtonOtimo;
    RadioGroup radioGroupConformeNConformeNa;
    RadioButton radioButtonConforme;
    RadioButton radioButtonNaoConforme;
    RadioButton radioButtonNaoAplica;

    // dados
    List<LkTipoChecklist> tiposChecklist;
    CgServicoMobile servicoMobile;
    LkTipoChecklist lkTipoChecklist;
    CgItemServico itemAtual;

    /**
     * Zero-based position of itemAtual in tiposChecklist. It drives swipe and next-button
     * navigation, and carregarItemAtual overwrites it from the database on every load.
     */
    int indiceItemAtual;

    JalveRenDatabase database;
    FotosItemChecklistAdapter fotosItemChecklistAdapter;

    /**
     * Set by createImageFile just before the camera starts and read in onActivityResult to add the
     * new photo to the adapter.
     */
    String mCurrentPhotoPath;
    Swipe mSwipe;
    /**
     * Chooses which rating control is shown, validated and saved. It is reloaded with each item,
     * since items of one service can have different evaluation types.
     */
    CgTipoAvaliacao tipoAvaliacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The database, the item list, the service and the current item are all loaded before
        // super.onCreate. carregarView, reached through findViews, reads lkTipoChecklist,
        // itemAtual, servicoMobile and tipoAvaliacao.
        setContentView(R.layout.v2_item_checklist_activity);
        database = JalveRenDatabase.getInstance(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        Long codigoServicoMobile = bundle.getLong(INTENT_EXTRA_SERVICO_MOBILE);
        Long codigoTipoItem = bundle.getLong(INTENT_EXTRA_TIPO_ITEM);

        // Holds every checklist type of the service in the order used for navigation; indices into
        // this list come from indiceItemAtual.
        tiposChecklist = database.lkTipoChecklistDAO().itensPorCodigoServico(codigoServicoMobile);
        servicoMobile = database.cgServicoMobileDAO().byId(codigoServicoMobile);

        carregarItemAtual(codigoServicoMobile, codigoTipoItem);

        mSwipe = new Swipe();
        mSwipe.setListener(new SimpleSwipeListener() {
            @Override
            public boolean onSwipedLeft(MotionEvent e) {
                // On the last item a left swipe keeps the same index instead of wrapping. With 5
                // items and index 4 the target stays 4, so the item is still saved and reloaded.
                int nextIndex = indiceItemAtual == (tiposChecklist.size() - 1) ? tiposChecklist.size() - 1 : indiceItemAtual + 1;
                navegacaoItem(nextIndex);

                return super.onSwipedLeft(e);
            }

            @Override
            public boolean onSwipedRight(MotionEvent e) {
                // On the first item a right swipe stays at index 0, again saving and reloading
                // that item.
                int nextIndex = indiceItemAtual == 0 ? 0 : indiceItemAtual - 1;
                navegacaoItem(nextIndex);

                return super.onSwipedRight(e);
            }
        });

        Context context = getApplicationContext();
        // Records this screen name under "ultimatela". commit writes synchronously before onCreate
        // continues.
        SharedPreferences sharedPref = context.getSharedPreferences(
                "jalveren.fieldservice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ultimatela", "ItemActivity");
        editor.commit();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_PERMISSION: {
                // The camera opens only when the first two results are both granted. These follow
                // the order of the request: CAMERA first, WRITE_EXTERNAL_STORAGE second.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();
                }

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns a different resultCode, so no path is added for it. The file
        // named in mCurrentPhotoPath is then not registered with the adapter.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            fotosItemChecklistAdapter.adicionarImagem(mCurrentPhotoPath);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is fed to the swipe detector before normal dispatch, so swipes are seen even
        // over child views that consume the event. The super call keeps those children working.
        mSwipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    void findViews() {
        mItemMainView = findViewById(R.id.item_main_view);
        mErrosCardView = findViewById(R.id.erros_card_view);
        mSituacaoItemTextView = findViewById(R.id.situacaoItemTextView);
        mSituacaoItemLinearLayout = findViewById(R.id.situacaoItemLinearLayout);
        mObservacaoTextInputLayout = findViewById(R.id.observacaoTextInputLayout);
        mFotosGridTextView = findViewById(R.id.fotos_grid_text_view);
        mFotosGridView = findViewById(R.id.fotosGridView);
        mFotoFAB = findViewById(R.id.fotoButton);
        mProximoItemButton = findViewById(R.id.proximo_item_button);

        radioGroupSimNao = findViewById(R.id.radio_group_sim_nao);
        radioButtonSim = findViewById(R.id.radio_button_sim);
        radioButtonNao = findViewById(R.id.radio_button_nao);
        progressPontuacao = findViewById(R.id.progress_pontuacao);
        progressPontuacaoText = findViewById(R.id.progress_pontuacao_text);
        radioGroupRuimOtimo = findViewById(R.id.radio_group_ruim_otimo);
        radioButtonRuim = findViewById(R.id.radio_button_ruim);
        radioButtonRegular = findViewById(R.id.radio_button_regular);
        radioButtonBom = findViewById(R.id.radio_button_bom);
        radioButtonOtimo = findViewById(R.id.radio_button_otimo);
        radioGroupConformeNConformeNa = findViewById(R.id.radio_group_conforme_nconforme_na);
        radioButtonConforme = findViewById(R.id.radio_button_conforme);
        radioButtonNaoConforme = findViewById(R.id.radio_button_n_conforme);
        radioButtonNaoAplica = findViewById(R.id.radio_button_nao_aplica);

        // Filling the views here means they are populated as soon as they are bound, without a
        // separate call.
        carregarView();
    }

    /**
     * Loads the checklist type, its evaluation type and the saved answer for the pair (service,
     * type). When no answer exists yet, it creates and inserts an empty one so later updates in
     * salvarItemAtual have a row to change.
     */
    void carregarItemAtual(Long codigoServicoMobile, Long codigoTipoItem) {
        lkTipoChecklist = database.lkTipoChecklistDAO().byId(codigoTipoItem);
        tipoAvaliacao = database.cgTipoAvaliacaoDAO().byId(lkTipoChecklist.getCodigoTipoAvaliacao());
        CgItemServico cgItemServico = database.cgItemServicoDAO().buscarItemPorTipoItemEServico(codigoServicoMobile, codigoTipoItem);

        if (cgItemServico == null) {
            itemAtual = new CgItemServico();
            itemAtual.setCodigoServicoMobile(codigoServicoMobile);
            itemAtual.setCodigoTipoItem(codigoTipoItem);
            // The new row takes the DAO's next id and the checklist description, so the photo
            // adapter and image file names can use its codigoMobile right away.
            itemAtual.setCodigoMobile(database.cgItemServicoDAO().nextId());
            itemAtual.setDescricao(lkTipoChecklist.getDescricao());
            database.cgItemServicoDAO().insert(itemAtual);
        } else {
            itemAtual = cgItemServico;
        }

        // The DAO returns a one-based position, shown as is in the title. For example, position 3
        // of 5 items gives "Item 3 de 5" and indiceItemAtual 2.
        int index = database.lkTipoChecklistDAO().buscarIndexItem(codigoServicoMobile, codigoTipoItem);
        indiceItemAtual = index - 1;

        setTitle(String.format("Item %s de %s", index, tiposChecklist.size()));
    }

    void carregarView() {
        // The status is compared case-insensitively with the CANCELADO name. When it matches,
        // every input is shown read-only and saving is skipped.
        boolean servicoCancelado = servicoMobile.getStatus().equalsIgnoreCase(StatusServico.CANCELADO.toString());

        mSituacaoItemTextView.setText(lkTipoChecklist.getDescricao());

        tipoSituacaoItem(servicoCancelado);

        mObservacaoTextInputLayout.getEditText().setText(itemAtual.getObservacao());
        mObservacaoTextInputLayout.setEnabled(!servicoCancelado);

        // A new adapter is built on every load because it is keyed by the current item's
        // codigoMobile. The old item's photos therefore leave the grid when navigating.
        fotosItemChecklistAdapter = new FotosItemChecklistAdapter(this, itemAtual.getCodigoMobile(), servicoCancelado);

        mFotosGridView.setAdapter(fotosItemChecklistAdapter);

        mFotoFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemActivity itemActivity = ItemActivity.this;

                int permissionCheckCamera = ContextCompat.checkSelfPermission(itemActivity, Manifest.permission.CAMERA);
                int permissionCheckArmazenamento = ContextCompat.checkSelfPermission(itemActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Permissions are requested when either is denied. Only when both are granted
                // does it go straight to showCamera.
                if (permissionCheckCamera == PackageManager.PERMISSION_DENIED || permissionCheckArmazenamento == PackageManager.PERMISSION_DENIED) {
                    // The request is sent unless the platform says a rationale should be shown for
                    // both permissions. In that one case a click with a missing permission does
                    // nothing.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(itemActivity, Manifest.permission.CAMERA) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(itemActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions(itemActivity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                RESULT_PERMISSION);
                    }
                } else {
                    showCamera();
                }
            }
        });

        if (servicoCancelado) {
            mFotoFAB.hide();
        } else {
            mFotoFAB.show();
        }

        // With zero or one checklist type there is nowhere to move, so the next button is removed
        // from the layout.
        if (tiposChecklist == null || tiposChecklist.isEmpty() || tiposChecklist.size() == 1) {
            mProximoItemButton.setVisibility(View.GONE);
        } else {
            mProximoItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike swiping, the next button wraps around: from the last index it returns
                    // to 0. With 5 items, index 4 goes to 0.
                    int nextIndex = indiceItemAtual == (tiposChecklist.size() - 1) ? 0 : indiceItemAtual + 1;
                    navegacaoItem(nextIndex);
                }
            });
        }

        // The background color depends on the service's status as computed by ColorUtils.
        mItemMainView.setBackgroundColor(new ColorUtils(this).corStatusAtual(servicoMobile));
    }

    /**
     * Saves first and moves only when saving succeeds. A failed validation leaves the user on the
     * same item with the errors shown.
     */
    void navegacaoItem(int nextIndex) {
        if (salvarItemAtual()) {
            // bundle
            Bundle bundle = getIntent().getExtras();
            Long codigoServicoMobile = bundle.getLong(INTENT_EXTRA_SERVICO_MOBILE);

            // This value is set before loading, but carregarItemAtual recomputes indiceItemAtual
            // from the database, so the stored index comes from buscarIndexItem.
            indiceItemAtual = nextIndex;
            carregarItemAtual(codigoServicoMobile, tiposChecklist.get(nextIndex).getCodigoTipo());
            carregarView();
        }
    }

    /**
     * Shows the photo count out of 4 and hides the camera button at exactly 4, so no fifth photo
     * can be started from it. Any other count shows the button again.
     */
    public void adicionarFotos(int count) {
        mFotosGridTextView.setText(String.format("Fotos (%s de 4)", count));

        if (count == 4) {
            mFotoFAB.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                }
            });
        } else {
            mFotoFAB.show(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    super.onShown(fab);
                }
            });
        }
    }

    /**
     * Builds an image-capture intent whose output goes to a content URI for a new file. The
     * activity is started only when some app can handle the intent. An IOException while preparing
     * the file means no camera is launched.
     */
    private void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri uri = uriImageFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * File names combine the service code, the item code and the next photo number. For example,
     * service 12, item 34 and an adapter with 2 photos give "12_34_foto_3.jpg" in the app's
     * internal files directory.
     */
    private File createImageFile() throws IOException {
        String imageFileName = String.format("%s_%s_foto_%s.jpg",
                servicoMobile.getCodigoMobile(),
                itemAtual.getCodigoMobile(),
                fotosItemChecklistAdapter.getCount() + 1);

        File storageDir = this.getFilesDir();

        File image = new File(String.format("%s/%s", storageDir.getAbsolutePath(), imageFileName));

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    private Uri uriImageFile() throws IOException {
        // The camera app writes through this content URI because the file sits in internal
        // storage. The authority string must match the provider declared for the app.
        return JalveRenServiceFileProvider.getUriForFile(this, "androidx.multidex", createImageFile());
    }

    /**
     * The next button is made unclickable while the matching control is set up, then clickable
     * again afterwards.
     */
    void tipoSituacaoItem(boolean servicoCancelado) {
        mProximoItemButton.setClickable(false);
        switch (tipoAvaliacao.getDescricao()) {
            case TIPO_AVALIACAO_CONFORME_NCONFORME_NA:
                carregarConformeNConformeNa(servicoCancelado);
                break;
            case TIPO_AVALIACAO_SIM_NAO:
                carregarSimNao(servicoCancelado);
                break;
            case TIPO_AVALIACAO_DE_RUIM_A_OTIMO:
                carregarRuimOtimo(servicoCancelado);
                break;
            case TIPO_AVALIACAO_PORCENTAGEM:
                carregarPorcentagem(servicoCancelado);
                break;
        }
        mProximoItemButton.setClickable(true);
    }

    /**
     * Shows only the seek bar and its label, then restores the saved value. A blank or unparseable
     * pontuacao falls back to 0 %. For example, "40" shows 40 and "40%" fails to parse and shows 0
     * %.
     */
    void carregarPorcentagem(boolean servicoCancelado) {
        progressPontuacao.setVisibility(View.VISIBLE);
        progressPontuacaoText.setVisibility(View.VISIBLE);

        radioGroupSimNao.setVisibility(View.GONE);
        radioGroupRuimOtimo.setVisibility(View.GONE);
        radioGroupConformeNConformeNa.setVisibility(View.GONE);

        if (StringUtils.hasText(itemAtual.getPontuacao())) {
            try {
                Integer valorNumerico = NumberUtils.parseNumber(itemAtual.getPontuacao(), Integer.class);

                progressPontuacao.setProgress(valorNumerico);
                progressPontuacaoText.setText(String.format("%s %s", valorNumerico, "%"));
            } catch (Exception ex) {
                progressPontuacao.setProgress(0);
                progressPontuacaoText.setText("0 %");
            }
        } else {
            progressPontuacao.setProgress(0);
            progressPontuacaoText.setText("0 %");
        }

        // The label follows the bar on every change, whether from the user or from code.
        progressPontuacao.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String textoSelecionado = String.format("%s %s", seekBar.getProgress(), "%");
                TextView progressPontuacaoText = getActivity().findViewById(R.id.progress_pontuacao_text);
                progressPontuacaoText.setText(textoSelecionado);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A cancelled service keeps the bar visible but disabled.
        progressPontuacao.setEnabled(!servicoCancelado);
    }

    /**
     * Shows only the yes/no group. It clears any earlier check so a value from another item does
     * not remain, then checks the button whose saved text matches "SIM" or "NÃO" ignoring case.
     */
    void carregarSimNao(boolean servicoCancelado) {
        radioGroupSimNao.setVisibility(View.VISIBLE);

        progressPontuacao.setVisibility(View.GONE);
        progressPontuacaoText.setVisibility(View.GONE);
        radioGroupRuimOtimo.setVisibility(View.GONE);
        radioGroupConformeNConformeNa.setVisibility(View.GONE);


        radioGroupSimNao.clearCheck();

        if (StringUtils.hasText(itemAtual.getPontuacao())) {
            if (itemAtual.getPontuacao().equalsIgnoreCase("SIM")) {
                radioButtonSim.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("NÃO")) {
                radioButtonNao.setChecked(true);
            }
        }

        radioGroupSimNao.setEnabled(!servicoCancelado);
        radioButtonSim.setEnabled(!servicoCancelado);
        radioButtonNao.setEnabled(!servicoCancelado);
    }

    /**
     * Same pattern as the yes/no control with four levels. A saved value that matches none of
     * RUIM, REGULAR, BOM or OTIMO leaves the group unchecked.
     */
    void carregarRuimOtimo(boolean servicoCancelado) {
        radioGroupRuimOtimo.setVisibility(View.VISIBLE);

        radioGroupSimNao.setVisibility(View.GONE);
        progressPontuacao.setVisibility(View.GONE);
        progressPontuacaoText.setVisibility(View.GONE);
        radioGroupConformeNConformeNa.setVisibility(View.GONE);

        radioGroupRuimOtimo.clearCheck();

        if (StringUtils.hasText(itemAtual.getPontuacao())) {
            if (itemAtual.getPontuacao().equalsIgnoreCase("RUIM")) {
                radioButtonRuim.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("REGULAR")) {
                radioButtonRegular.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("BOM")) {
                radioButtonBom.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("OTIMO")) {
                radioButtonOtimo.setChecked(true);
            }
        }

        radioGroupRuimOtimo.setEnabled(!servicoCancelado);
        radioButtonRuim.setEnabled(!servicoCancelado);
        radioButtonRegular.setEnabled(!servicoCancelado);
        radioButtonBom.setEnabled(!servicoCancelado);
        radioButtonOtimo.setEnabled(!servicoCancelado);
    }

    /**
     * Restores one of three saved texts ignoring case. These are the same strings salvarItemAtual
     * writes from the button labels, so the labels must read the same for a value to come back.
     */
    void carregarConformeNConformeNa(boolean servicoCancelado) {
        radioGroupConformeNConformeNa.setVisibility(View.VISIBLE);

        radioGroupRuimOtimo.setVisibility(View.GONE);
        radioGroupSimNao.setVisibility(View.GONE);
        progressPontuacao.setVisibility(View.GONE);
        progressPontuacaoText.setVisibility(View.GONE);

        radioGroupConformeNConformeNa.clearCheck();

        if (StringUtils.hasText(itemAtual.getPontuacao())) {
            if (itemAtual.getPontuacao().equalsIgnoreCase("Conforme")) {
                radioButtonConforme.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("Não conforme")) {
                radioButtonNaoConforme.setChecked(true);
            } else if (itemAtual.getPontuacao().equalsIgnoreCase("Não se aplica")) {
                radioButtonNaoAplica.setChecked(true);
            }
        }

        radioGroupConformeNConformeNa.setEnabled(!servicoCancelado);
        radioButtonConforme.setEnabled(!servicoCancelado);
        radioButtonNaoConforme.setEnabled(!servicoCancelado);
        radioButtonNaoAplica.setEnabled(!servicoCancelado);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (salvarItemAtual()) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (salvarItemAtual()) {
            super.onBackPressed();
        }
    }

    /**
     * Salva o item caso o item esteja com os campos validados
     *
     * @return se foi possível salvar
     */
    private boolean salvarItemAtual() {
        // A cancelled service is read-only: nothing is validated or written, yet true is returned
        // so navigation and closing still proceed.
        if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.CANCELADO.toString())) {
            return true;
        }

        if (!validarItemAtual()) {
            return false;
        }

        // The checked button's label text itself becomes pontuacao, and the carregar methods later
        // match that text to restore the selection. With no button checked, pontuacao keeps its
        // old value.
        switch (tipoAvaliacao.getDescricao()) {
            case TIPO_AVALIACAO_CONFORME_NCONFORME_NA:
                RadioButton radioButtonConformeNConformeNa = radioGroupConformeNConformeNa.findViewById(radioGroupConformeNConformeNa.getCheckedRadioButtonId());
                if (radioButtonConformeNConformeNa != null) {
                    itemAtual.setPontuacao(String.format("%s", radioButtonConformeNConformeNa.getText()));
                }
                break;
            case TIPO_AVALIACAO_SIM_NAO:
                RadioButton radioButtonSimNao = radioGroupSimNao.findViewById(radioGroupSimNao.getCheckedRadioButtonId());
                if (radioButtonSimNao != null) {
                    itemAtual.setPontuacao(
                            String.format("%s", radioButtonSimNao.getText()));
                }
                break;
            case TIPO_AVALIACAO_DE_RUIM_A_OTIMO:
                RadioButton radioButtonRuimOtimo = radioGroupRuimOtimo.findViewById(radioGroupRuimOtimo.getCheckedRadioButtonId());
                if (radioButtonRuimOtimo != null) {
                    itemAtual.setPontuacao(
                            String.format("%s", radioButtonRuimOtimo.getText()));
                }
                break;
            case TIPO_AVALIACAO_PORCENTAGEM:
                // The percentage is stored as a plain integer string such as "75", which
                // carregarPorcentagem parses back.
                itemAtual.setPontuacao(
                        String.format("%s", progressPontuacao.getProgress()));
                break;
        }

        itemAtual.setObservacao(mObservacaoTextInputLayout.getEditText().getText().toString());
        itemAtual.setDescricao(lkTipoChecklist.getDescricao());

        // An update, not an insert, works here because carregarItemAtual already inserted a row
        // for a new item.
        database.cgItemServicoDAO().update(itemAtual);

        return true;
    }

    /**
     * Faz a validação tendo como base os valores selecionados pelo usuário.
     */
    private boolean validarItemAtual() {
        // Old messages are removed first, so only errors from this run are shown.
        LinearLayout linearLayoutErros = (LinearLayout) mErrosCardView.getChildAt(0);
        linearLayoutErros.removeAllViews();

        List<String> errosValidacao = new ArrayList<>();

        switch (tipoAvaliacao.getDescricao()) {
            case TIPO_AVALIACAO_CONFORME_NCONFORME_NA:
                RadioButton radioButtonConformeNConformeNa = radioGroupConformeNConformeNa.findViewById(radioGroupConformeNConformeNa.getCheckedRadioButtonId());
                if (radioButtonConformeNConformeNa != null) {
                    // Observation and photo rules apply only when the selected option is listed in
                    // limiteValidacao. An item without that text accepts any choice once something
                    // is selected.
                    if (StringUtils.hasText(lkTipoChecklist.getLimiteValidacao())) {
                        String limiteValidacao = lkTipoChecklist.getLimiteValidacao()
                                .toLowerCase().trim();

                        // Both sides are lowercased and stripped of accents before comparing. For
                        // example, a limit of "Não conforme" and a label "Não Conforme" both
                        // become "nao conforme" and match.
                        limiteValidacao = Normalizer.normalize(limiteValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        String selecionadoValidacao = radioButtonConformeNConformeNa.getText().toString().toLowerCase();
                        selecionadoValidacao = Normalizer.normalize(selecionadoValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        // The list is split on commas, and only the whole string was trimmed, so
                        // each entry must sit right after its comma to equal a selected label.
                        List<String> asList = Arrays.asList(limiteValidacao.split(","));

                        if (asList.contains(selecionadoValidacao))
                        {
                            // A null flag, or any value other than "S" ignoring case, means the
                            // observation is optional.
                            if (lkTipoChecklist.getObsObrigatorio() != null
                                && lkTipoChecklist.getObsObrigatorio().equalsIgnoreCase("S")
                                && !StringUtils.hasText(mObservacaoTextInputLayout.getEditText().getText())) {

                                errosValidacao.add(String.format("É necessário adicionar observação para avaliações de itens em situação de \"%s\".", radioButtonConformeNConformeNa.getText().toString()));
                            }
                            // Photos are counted through the grid's adapter, which carregarView
                            // set to the current item's adapter.
                            if (lkTipoChecklist.getFotosObrigatorio() != null
                                && lkTipoChecklist.getFotosObrigatorio().equalsIgnoreCase("S")
                                && mFotosGridView.getAdapter().getCount() <= 0) {

                                errosValidacao.add("Fotos são necessárias para justificar a situação escolhida.");
                            }
                        }
                    }
                } else {
                    // Having no selection is an error in its own right, so an unanswered item can
                    // never be saved.
                    errosValidacao.add("É necessário escolher a situação de conformidade para prosseguir.");
                }

                break;
            case TIPO_AVALIACAO_SIM_NAO:
                RadioButton radioButtonSimNao = radioGroupSimNao.findViewById(radioGroupSimNao.getCheckedRadioButtonId());
                if (radioButtonSimNao != null) {
                    if (StringUtils.hasText(lkTipoChecklist.getLimiteValidacao())) {
                        String limiteValidacao = lkTipoChecklist.getLimiteValidacao()
                                .toLowerCase().trim();
                        limiteValidacao = Normalizer.normalize(limiteValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        String selecionadoValidacao = radioButtonSimNao.getText().toString().toLowerCase();
                        selecionadoValidacao = Normalizer.normalize(selecionadoValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        if (Arrays.asList(limiteValidacao.split(",")).contains(selecionadoValidacao))
                        {
                            if (lkTipoChecklist.getObsObrigatorio() != null
                                && lkTipoChecklist.getObsObrigatorio().equalsIgnoreCase("S")
                                && !StringUtils.hasText(mObservacaoTextInputLayout.getEditText().getText())) {

                                errosValidacao.add("É necessário adicionar observação para avaliações com a situação escolhida.");
                            }
                            if (lkTipoChecklist.getFotosObrigatorio() != null
                                && lkTipoChecklist.getFotosObrigatorio().equalsIgnoreCase("S")
                                && mFotosGridView.getAdapter().getCount() <= 0) {

                                errosValidacao.add("Fotos são necessárias para justificar a situação escolhida.");
                            }
                        }
                    }
                } else {
                    errosValidacao.add("É necessário escolher a situação para prosseguir.");
                }

                break;
            case TIPO_AVALIACAO_DE_RUIM_A_OTIMO:
                RadioButton radioButtonRuimOtimo = radioGroupRuimOtimo.findViewById(radioGroupRuimOtimo.getCheckedRadioButtonId());
                if (radioButtonRuimOtimo != null) {
                    if (StringUtils.hasText(lkTipoChecklist.getLimiteValidacao())) {
                        String limiteValidacao = lkTipoChecklist.getLimiteValidacao()
                                .toLowerCase().trim();
                        limiteValidacao = Normalizer.normalize(limiteValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        String selecionadoValidacao = radioButtonRuimOtimo.getText().toString().toLowerCase();
                        selecionadoValidacao = Normalizer.normalize(selecionadoValidacao, Normalizer.Form.NFD)
                                .replaceAll(REGEX_MASCARA_ASCII, "");

                        if (Arrays.asList(limiteValidacao.split(",")).contains(selecionadoValidacao))
                        {
                            if (lkTipoChecklist.getObsObrigatorio() != null
                                && lkTipoChecklist.getObsObrigatorio().equalsIgnoreCase("S")
                                && !StringUtils.hasText(mObservacaoTextInputLayout.getEditText().getText())) {

                                errosValidacao.add("É necessário adicionar observação para avaliações da situação selecionada.");
                            }

                            if (lkTipoChecklist.getFotosObrigatorio() != null
                                && lkTipoChecklist.getFotosObrigatorio().equalsIgnoreCase("S")
                                && mFotosGridView.getAdapter().getCount() <= 0) {

                                errosValidacao.add("Fotos são necessárias para justificar a situação escolhida.");
                            }
                        }
                    }
                } else {
                    errosValidacao.add("É necessário escolher o estado da situação para prosseguir.");
                }

                break;
            case TIPO_AVALIACAO_PORCENTAGEM:
                // Defaults used when limiteValidacao has text but fewer than two comma-separated
                // parts.
                Integer limiteMin = 0;
                Integer limiteMax = 10;

                if (StringUtils.hasText(lkTipoChecklist.getLimiteValidacao())) {
                    // The first two parts are the inclusive minimum and maximum. For example,
                    // "0,30" with the bar at 25 falls in range and triggers the observation and
                    // photo rules, while 31 does not.
                    String[] validacao = lkTipoChecklist.getLimiteValidacao().split(",");

                    if (validacao.length > 1) {
                        limiteMin = Integer.parseInt(validacao[0]);
                        limiteMax = Integer.parseInt(validacao[1]);
                    }

                    // Here the range marks values that need justification, not values that are
                    // allowed: a value outside it passes without extra checks.
                    if (progressPontuacao.getProgress() >= limiteMin && progressPontuacao.getProgress() <= limiteMax) {
                        if (lkTipoChecklist.getObsObrigatorio() != null
                                && lkTipoChecklist.getObsObrigatorio().equalsIgnoreCase("S")
                                && !StringUtils.hasText(mObservacaoTextInputLayout.getEditText().getText())) {

                            errosValidacao.add(String.format("É necessário adicionar observação para situações entre %s a %s.", limiteMin + "%", limiteMax + "%"));
                        }

                        if (lkTipoChecklist.getFotosObrigatorio() != null
                                && lkTipoChecklist.getFotosObrigatorio().equalsIgnoreCase("S")
                                && mFotosGridView.getAdapter().getCount() <= 0) {

                            errosValidacao.add("Fotos são necessárias para justificar a baixa porcentagem.");
                        }
                    }
                }

                break;
        }

        // Each message becomes a white TextView in the error card. Any error makes the method
        // return false, which blocks saving and navigation.
        if (errosValidacao.size() > 0) {
            for (String textoErro : errosValidacao) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                textView.setText(textoErro);
                textView.setTextColor(new ColorUtils(this).getColor(
                                android.R.color.white
                ));

                linearLayoutErros.addView(textView);
            }

            mErrosCardView.setVisibility(View.VISIBLE);
            return false;
        } else {
            // A clean result hides the card so errors from a previous attempt do not linger.
            mErrosCardView.setVisibility(View.GONE);
        }

        return true;
    }
}
