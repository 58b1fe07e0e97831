/*
 * Lists the logged-in employee's field services from the local database, uploads the ones waiting
 * to be sent, and downloads scheduled ones from the server. onCreate builds the helpers that
 * findViews reads, then either validates a service handed over by ServicoActivity or goes straight
 * to onRefresh. onRefresh first revalidates ERRO services through salvarServico, then sends each
 * PRONTO, ALTERADO or CANCELADO service in its own request. It swaps each sent row for the
 * server's reply and counts the replies down through finishSinc. The filter dialog's callback
 * filters the list in memory by status and keyword, and keeps its last filter in filtroAtual so
 * that onStart can apply it again.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.CentralPoolActivity;
import br.com.jalveren.servicecenter.v2.activities.adapters.MotivoArrayAdapter;
import br.com.jalveren.servicecenter.v2.activities.adapters.ServicosAdapter;
import br.com.jalveren.servicecenter.v2.helpers.view.dialogs.FiltroServicosDialog;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoModel;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.ItemPOJO;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.ServicoPOJO;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.SincronizacaoPOJO;
import br.com.jalveren.servicecenter.v2.repository.pojo.view.ServicosView;
import br.com.jalveren.servicecenter.v2.resources.BaseResource;
import br.com.jalveren.servicecenter.v2.resources.ServicoResource;
import br.com.jalveren.servicecenter.v2.rest.ServicoRest;
import br.com.jalveren.servicecenter.v2.tasks.BaseTask;
import br.com.jalveren.servicecenter.v2.tasks.JalveRenCallbackTask;
import br.com.jalveren.servicecenter.v2.utils.ColorUtils;
import br.com.jalveren.servicecenter.v2.utils.DialogUtils;
import br.com.jalveren.servicecenter.v2.utils.InternetUtils;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for the services list; it implements OnRefreshListener so the swipe gesture on
 * servicosSwipeRefreshLayout runs onRefresh.
 */
@SuppressWarnings("Duplicates")
public class ServicosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Request code passed to requestPermissions in onCreate and matched again in
	 * onRequestPermissionsResult.
	 */
	static final int RESULT_PERMISSION_MAP = 1;
	
	ConstraintLayout servicosConstraintLayout;
	SwipeRefreshLayout servicosSwipeRefreshLayout;
	RecyclerView servicosRecyclerView;
	FloatingActionButton novoServico;
	FloatingActionButton buscarAgendamentos;
	FloatingActionsMenu floatingMenu;
	ColorUtils colorUtils;
	FiltroServicosDialog filtroServicosDialog;
	/**
	 * Last filter map applied through executarFiltro. It stays null until the dialog supplies one,
	 * and while it is null onStart lists every service unfiltered.
	 */
	Map<String, Object> filtroAtual;
	/**
	 * Set by salvarServico right after it starts its validation task, so it holds the last service
	 * sent for validation while online.
	 */
	CgServicoMobile servicoAtual;

	private final String grupoAcesso = "jalveren";

	/**
	 * Filled from the "origem" intent extra. The value "central" makes back navigation open
	 * CentralPoolActivity, and any other value, null included, opens MenuOnibusActivity.
	 */
	String origem = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view, colorUtils and filtroServicosDialog are all set before super.onCreate,
		// because findViews looks up views in this layout and reads both helpers.
		this.getActivity().setContentView(R.layout.v2_servicos_activity);

		this.colorUtils = new ColorUtils(this.getActivity());
		this.filtroServicosDialog = new FiltroServicosDialog(this.getActivity());

		super.onCreate(savedInstanceState);

		origem = getActivity().getIntent().getStringExtra("origem");

		// Both location permissions are requested whenever the rationale check is false for at
		// least one of them. Both results come back in onRequestPermissionsResult under
		// RESULT_PERMISSION_MAP.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				|| !ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
			ActivityCompat.requestPermissions(this.getActivity(),
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
					RESULT_PERMISSION_MAP);
		}
		
		// requireNonNull throws if the theme supplies no action bar, and the calls below depend on
		// it being present.
		Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.colorUtils.getColor(R.color.app_color_azul_jalveren)));
		this.getSupportActionBar().setHomeAsUpIndicator(this.getActivity().getResources().getDrawable(R.drawable.ic_action_back));
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setDisplayShowTitleEnabled(true);
		this.getSupportActionBar().setDisplayUseLogoEnabled(true);
		
		// Records this screen under "ultimatela" in the private "jalveren.fieldservice"
		// preferences. apply writes asynchronously, so the call does not block onCreate.
		SharedPreferences.Editor editor =
				this.getActivity()
				.getApplicationContext()
				.getSharedPreferences("jalveren.fieldservice", Context.MODE_PRIVATE).edit();
		
		editor.putString("ultimatela", "ServicosActivity");
		editor.apply();
		
		Bundle extras = this.getActivity().getIntent().getExtras();
		// The validation started here runs in a background task, so the onRefresh right after it
		// may list the service before its status changes. postExecute reloads the list once the
		// new status is written.
		if (extras != null && extras.containsKey("atualizarStatus")) {
			// ServicoActivity hands over the codigoMobile of the service it saved, to be validated.
			JalveRenDatabase database = JalveRenDatabase.getInstance(this.getActivity().getApplicationContext());
			salvarServico(database.cgServicoMobileDAO().byId(extras.getLong("atualizarStatus")), database);
			onRefresh();
		}else{
			this.onRefresh();
		}
	}
	
	/**
	 * Reapplies the stored filter each time the screen becomes visible; with no filter yet,
	 * executarFiltro shows every service.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		this.filtroCallback().executarFiltro(this.filtroAtual);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The filter item opens the dialog, whose callback is filtroCallback. The home arrow goes
		// through the same navigation as the back button.
		switch (item.getItemId()) {
			case R.id.filtro_servicos_menu:
				filtroServicosDialog.show();
				break;
			case android.R.id.home:
				this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates v2_servicos_menu into the options menu before the base class handles the rest.
		MenuInflater inflater = new MenuInflater(this.getActivity().getApplicationContext());
		inflater.inflate(R.menu.v2_servicos_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Does not call super. It opens the screen chosen by origem and then finishes this one, so
		// this activity leaves the back stack.
		Intent intent = null;

		intent = new Intent(getActivity().getApplicationContext(),
				"central".equals(origem) ? CentralPoolActivity.class : MenuOnibusActivity.class);

		this.getActivity().startActivity(intent);
		this.getActivity().finish();
	}

	@Override public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		
		switch (requestCode) {
			case RESULT_PERMISSION_MAP:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					int resultadoCoarse = grantResults[1];
				}
		}

	}

	@Override
	public void onRefresh() {
		// Clicks on the list and the floating menu are switched off while syncing; finishSinc and
		// the empty-reply branch switch them back on.
		this.servicosRecyclerView.setClickable(false);
		this.floatingMenu.setClickable(false);

		this.servicosSwipeRefreshLayout.setRefreshing(true);
		
		// ERRO services are sent for revalidation first. Each one runs as its own asynchronous
		// task, in parallel with the upload below.
		validaStatusErro();
		
		// codigoFun comes back as a String and is parsed here, so a non-numeric value throws
		// NumberFormatException.
		Long codigoFuncionario = Long.valueOf(LogonSingleton.getUsuarioLogado(this.getActivity()).getCodigoFun());
		String grupoAcesso = LogonSingleton.getGrupoAcessoServidor();
		
		final JalveRenDatabase database = JalveRenDatabase.getInstance(this.getActivity().getApplicationContext());
		ServicoResource servicoResource = new BaseResource().servico();
		
		// Only services in these three statuses count as pending upload.
		List<String> status = Arrays.asList(
				StatusServico.PRONTO.toString(),
				StatusServico.ALTERADO.toString(),
				StatusServico.CANCELADO.toString());

		List<CgServicoMobile> servicosSinc = database.cgServicoMobileDAO().pelosStatus(status);

		if (new InternetUtils(this.getActivity()).verificaAcessoInternet()){
			if(servicosSinc != null && servicosSinc.isEmpty() == false) {
				// The counter is held in a one-element array so the anonymous callbacks can
				// decrement it. It starts at the pending count; with 3 services the replies take
				// it to 2, 1, then 0, and only the call with 0 shows the success message.
				final int[] indexItensSinc = {servicosSinc.size()};
				// se existir serviços pendentes o loop irá funcionar a partir daqui.
				for (final CgServicoMobile servicoMobile : servicosSinc) {
					// The POJO starts with empty lists. It then gets the service's header items,
					// and each item is added together with the images found for its codigo and
					// codigoMobile.
					ServicoPOJO servicoPOJO = new ServicoPOJO(servicoMobile, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
					servicoPOJO.setItensCabecalhoServico(database.cgItemCabecalhoServicoDAO().itensCabecalhoPorCodigoServico(servicoMobile.getCodigoMobile()));
					
					List<CgItemServico> itensServico = database.cgItemServicoDAO().itensPorCodigoDoServico(servicoMobile.getCodigoMobile());
					
					for (CgItemServico item : itensServico) {
						List<CgImagemItemServico> imagens = database.cgImagemItemServicoDAO().buscarImagens(item.getCodigo(), item.getCodigoMobile());
						
						servicoPOJO.getItensServico().add(new ItemPOJO(item, imagens));
					}
					
					// Each service gets its own SincronizacaoPOJO, so every pending service goes
					// out as a separate request.
					final SincronizacaoPOJO sincronizacaoRest = new SincronizacaoPOJO(codigoFuncionario, new ArrayList<>());
					sincronizacaoRest.getServicos().add(servicoPOJO);

					servicoResource.sincronizacaoServicos(grupoAcesso, sincronizacaoRest).enqueue(new Callback<SincronizacaoPOJO>() {
						@Override
						public void onResponse(Call<SincronizacaoPOJO> call, Response<SincronizacaoPOJO> response) {
							SincronizacaoPOJO sinc = response.body();

							// A missing or empty reply ends the spinner and re-enables clicks with
							// an "already synchronized" message. This branch leaves the counter
							// unchanged.
							if (sinc == null || sinc.getServicos() == null || sinc.getServicos().isEmpty()) {

								servicosRecyclerView.setClickable(true);
								floatingMenu.setClickable(true);

								new DialogUtils(getActivity()).snackbar(getActivity().findViewById(R.id.servicos_main_view), "TODOS OS SERVIÇOS PENDENTES JÁ FORAM SINCRONIZADOS.");
								servicosSwipeRefreshLayout.setRefreshing(false);

							} else {
								JalveRenDatabase database = JalveRenDatabase.getInstance(getActivity().getApplicationContext());

									// The local row of the service just sent is deleted before the
									// reply is stored, because the server's copy replaces it and
									// may carry a different codigoMobile.
									if(sincronizacaoRest.getServicos() != null)
										for (ServicoPOJO servicoPOJO : sincronizacaoRest.getServicos()) {
											database.cgServicoMobileDAO().delete(servicoPOJO.getServicoMobile());
										}

								for (ServicoPOJO servicoPOJO : sinc.getServicos()) {
									// Any error message in the reply marks the returned service as
									// "ERRO"; the messages are stored further down.
									if (servicoPOJO.getErrosServico() != null
											&& !servicoPOJO.getErrosServico().isEmpty()) {
										servicoPOJO.getServicoMobile().setStatus("ERRO");
									}

									// A row the server returns without a local key gets the next
									// id from the DAO. This happens before the children below are
									// linked to it.
									if (servicoPOJO.getServicoMobile().getCodigoMobile() == null) {
										Long codigoMobile = database.cgServicoMobileDAO().nextId();
										servicoPOJO.getServicoMobile().setCodigoMobile(codigoMobile);
									}

									servicoPOJO.getServicoMobile().setDataAtualizacao(new Date());

									database.cgServicoMobileDAO().insert(servicoPOJO.getServicoMobile());

									// Header items get their own ids when they lack one, and are
									// then pointed at the parent's codigoMobile set above.
									if (servicoPOJO.getItensCabecalhoServico() != null) {
										for (CgItemCabecalhoServico itensCabecalhoServico : servicoPOJO.getItensCabecalhoServico()) {
											if (itensCabecalhoServico.getCodigoMobile() == null) {
												Long codigoMobile = database.cgItemCabecalhoServicoDAO().nextId();
												itensCabecalhoServico.setCodigoMobile(codigoMobile);
											}

											itensCabecalhoServico.setCodigoServicoMobile(servicoPOJO.getServicoMobile().getCodigoMobile());

											database.cgItemCabecalhoServicoDAO().insert(itensCabecalhoServico);
										}
									}

									if (servicoPOJO.getItensServico() != null) {
										for (ItemPOJO itemPOJO : servicoPOJO.getItensServico()) {
											if (itemPOJO.getItemServico().getCodigoMobile() == null) {
												Long codigoMobile = database.cgItemServicoDAO().nextId();
												itemPOJO.getItemServico().setCodigoMobile(codigoMobile);
											}

											itemPOJO.getItemServico().setCodigoServicoMobile(servicoPOJO.getServicoMobile().getCodigoMobile());

											database.cgItemServicoDAO().insert(itemPOJO.getItemServico());

											if (itemPOJO.getImagensItemServico() != null) {
												for (CgImagemItemServico imagemItemServico : itemPOJO.getImagensItemServico()) {
													if (imagemItemServico.getCodigoMobile() == null) {
														Long codigoMobile = database.cgImagemItemServicoDAO().nextId();
														imagemItemServico.setCodigoMobile(codigoMobile);
													}

													imagemItemServico.setCodigoItemMobile(itemPOJO.getItemServico().getCodigoMobile());

													database.cgImagemItemServicoDAO().insert(imagemItemServico);
												}
											}
										}
									}

									// The service's old error rows are cleared before the reply's
									// errors are inserted, so only the latest reply's messages
									// remain.
									database.cgErroServicoMobileDAO()
											.deletePorCodigoServico(servicoPOJO.getServicoMobile().getCodigoMobile());

									if (servicoPOJO.getErrosServico() != null) {
										for (String erro : servicoPOJO.getErrosServico()) {
											CgErroServicoMobile erroServicoMobile = new CgErroServicoMobile();
											erroServicoMobile
													.setCodigoServico(servicoPOJO.getServicoMobile().getCodigoMobile());
											erroServicoMobile.setMsgErro(erro);

											database.cgErroServicoMobileDAO().insert(erroServicoMobile);
										}
									}
								}

								// Counts this reply as done. The list reloads each time, and the
								// success message is shown once the count reaches 0.
								finishSinc(--indexItensSinc[0]);
							}
						}

						@Override
						public void onFailure(Call<SincronizacaoPOJO> call, Throwable t) {
							Log.d(ServicosActivity.class.getName(), t.getMessage(), t);
							// A failure also counts down. When it is the last reply it shows the
							// failure message; otherwise it reloads the list quietly through
							// finishSinc.
							if (--indexItensSinc[0] == 0) {
								finishSincSemInternet(0);
							} else {
								finishSinc(indexItensSinc[0]);
							}
						}
					});
				}
			} else {
				// Online with nothing pending: the list reloads and the success message is shown.
				finishSinc(0);
			}
		}else {
			finishSincSemInternet(0);
		}
	}

	/**
	 * With 0, reloads the list, stops the spinner, re-enables clicks and shows the success
	 * snackbar. With any other value it does the same without the message. The lookup by
	 * servicos_swipe finds the same view as servicosSwipeRefreshLayout.
	 */
	private void finishSinc(final int indexSincItens) {
		if(indexSincItens == 0){
			loadServicos();
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.servicos_swipe);
			swipeRefreshLayout.setRefreshing(false);
			this.servicosRecyclerView.setClickable(true);
			this.floatingMenu.setClickable(true);

			this.servicosSwipeRefreshLayout.setRefreshing(false);

			new DialogUtils(this.getActivity()).snackbar(this.getActivity().findViewById(R.id.servicos_main_view), "SINCRONIZAÇÃO CONCLUÍDA COM SUCESSO!", 0);
		}else{
			this.servicosRecyclerView.setClickable(true);
			this.floatingMenu.setClickable(true);

			this.servicosSwipeRefreshLayout.setRefreshing(false);
			loadServicos();
		}
	}
	/**
	 * Acts only when given 0: it reloads, stops the spinner, re-enables clicks and reports that
	 * sync failed. Any other value leaves the screen unchanged.
	 */
	private void finishSincSemInternet(final int indexSincItens) {
		if(indexSincItens == 0){
			loadServicos();
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.servicos_swipe);
			swipeRefreshLayout.setRefreshing(false);
			this.servicosRecyclerView.setClickable(true);
			this.floatingMenu.setClickable(true);

			this.servicosSwipeRefreshLayout.setRefreshing(false);

			new DialogUtils(this.getActivity()).snackbar(this.getActivity().findViewById(R.id.servicos_main_view), "NÃO FOI POSSÍVEL REALIZAR A SINCRONIZAÇÃO!", 0);
		}
	}
	
	@Override
	void findViews() {
		// Binds the layout's views, then wires the filter dialog, the swipe refresh and both
		// floating buttons.
		this.servicosConstraintLayout = (ConstraintLayout) this.getActivity().findViewById(R.id.servicos_main_view);
		this.servicosSwipeRefreshLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.servicos_swipe);
		this.servicosRecyclerView = (RecyclerView) this.getActivity().findViewById(R.id.servicos_recycler_view);
		this.novoServico = (FloatingActionButton) this.getActivity().findViewById(R.id.novo_servico);
		this.buscarAgendamentos = (FloatingActionButton) this.getActivity().findViewById(R.id.buscar_agendamentos);
		this.floatingMenu = (FloatingActionsMenu) this.getActivity().findViewById(R.id.floatingMenu);

		// The dialog receives a callback whose filtering writes back into this activity's
		// filtroAtual and list.
		this.filtroServicosDialog.create(this.filtroCallback());
		
		this.servicosSwipeRefreshLayout.setOnRefreshListener(this);
		this.servicosSwipeRefreshLayout.setColorSchemeColors(
				this.colorUtils.getColor(R.color.app_color_red),
				this.colorUtils.getColor(R.color.app_color_orange),
				this.colorUtils.getColor(R.color.app_color_green),
				this.colorUtils.getColor(R.color.app_color_blue)
		);

		// Vertical list; loadServicos replaces its adapter on every reload.
		this.servicosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		this.novoServico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Offline, the motivo chooser opens at once with whatever motivos are stored
				// locally.
				if (!new InternetUtils(ServicosActivity.this.getActivity()).verificaAcessoInternet()) {
					showMotivosDisponiveis();
					return;
				}

				final String grupoAcesso = LogonSingleton.getGrupoAcessoServidor();

				// With no server access group the button does nothing. Otherwise motivos are
				// refreshed for the client's "ROTAS" data before the chooser opens.
				if (StringUtils.hasText(grupoAcesso)) {
					ServicosActivity.this.showProgress();

					String codigoCliente = LogonSingleton.getUsuarioLogado(getActivity()).getCodigoCli().toString();

					BaseResource baseResource = new BaseResource();

					baseResource.motivo().sincronizacaoDados(grupoAcesso.toLowerCase(), codigoCliente, "ROTAS").enqueue(
							new Callback<SincronizacaoModel>() {
								@Override
								public void onResponse(Call<SincronizacaoModel> call, Response<SincronizacaoModel> response) {
									SincronizacaoModel sincronizacaoModel = response.body();

									// A missing body, or a failure below, still opens the chooser,
									// using the motivos already stored.
									if (sincronizacaoModel == null) {
										hideProgress();
										showMotivosDisponiveis();
										return;
									}

									// The reply is stored before the chooser is built, so the
									// dialog lists the refreshed motivos.
									salvarDadosBasicos(JalveRenDatabase.getInstance(getActivity().getApplicationContext()), sincronizacaoModel);

									showMotivosDisponiveis();

									hideProgress();
								}

								@Override
								public void onFailure(Call<SincronizacaoModel> call, Throwable t) {
									Log.d(ServicosActivity.class.getName(), t.getMessage(), t);
									hideProgress();
									showMotivosDisponiveis();
								}
							}
					);

				}
			}
		});

		this.buscarAgendamentos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Offline, scheduled services are reported unavailable and no request is made.
				if (!new InternetUtils(ServicosActivity.this.getActivity()).verificaAcessoInternet()) {
					new DialogUtils(ServicosActivity.this.getActivity()).snackbar(ServicosActivity.this.servicosConstraintLayout, "Agendamentos indisponíveis.", 0);
					return;
				}

				final String grupoAcesso = LogonSingleton.getGrupoAcessoServidor();

				if (StringUtils.hasText(grupoAcesso)) {
					ServicosActivity.this.showProgress();

					String codigoFuncionario = LogonSingleton.getUsuarioLogado(getActivity()).getCodigoFun();

					BaseResource baseResource = new BaseResource();

					ServicoResource servicoResource = baseResource.servico();

					// The call and its callback are built once and used by both paths below: they
					// are enqueued either directly or after the motivo sync.
					final Call<SincronizacaoPOJO> agendamentos = servicoResource.agendamentos(grupoAcesso, codigoFuncionario);
					final Callback<SincronizacaoPOJO> agendamentosCallback =
							new Callback<SincronizacaoPOJO>() {
								@Override
								public void onResponse(Call<SincronizacaoPOJO> call, Response<SincronizacaoPOJO> response) {
									SincronizacaoPOJO sincronizacaoPOJO = response.body();

									if (sincronizacaoPOJO == null
											|| sincronizacaoPOJO.getServicos() == null
											|| sincronizacaoPOJO.getServicos().isEmpty()) {

										new DialogUtils(ServicosActivity.this.getActivity()).snackbar(ServicosActivity.this.getActivity().findViewById(R.id.servicos_main_view), "TODOS OS SERVIÇOS PENDENTES JÁ FORAM SINCRONIZADOS.");

										hideProgress();
									} else {
										JalveRenDatabase database = JalveRenDatabase.getInstance(getActivity().getApplicationContext());

										for (ServicoPOJO servicoPOJO : sincronizacaoPOJO.getServicos()) {
											// A service whose codigoSc is already stored is
											// skipped, so fetching the same schedule again adds no
											// duplicates. A missing servicoMobile or codigoSc
											// yields null here and the service is treated as new.
											CgServicoMobile servicoMobile =
													servicoPOJO.getServicoMobile() != null && servicoPOJO.getServicoMobile().getCodigoSc() != null ?
															database.cgServicoMobileDAO().bycodigoSC(servicoPOJO.getServicoMobile().getCodigoSc()) : null;

											if (servicoMobile != null) {
												ServicosActivity.this.hideProgress();
												continue;
											}

											if (servicoPOJO.getServicoMobile().getCodigoMobile() == null) {
												Long codigoMobile = database.cgServicoMobileDAO().nextId();
												servicoPOJO.getServicoMobile().setCodigoMobile(codigoMobile);
											}

											servicoPOJO.getServicoMobile().getStatus().equalsIgnoreCase(StatusServico.ERRO.toString());

											// Scheduled services are stored with the status the
											// server sent; ids and parent links are assigned in
											// the same way as in onRefresh.
											database.cgServicoMobileDAO().insert(servicoPOJO.getServicoMobile());

											if (servicoPOJO.getItensCabecalhoServico() != null) {
												for (CgItemCabecalhoServico itensCabecalhoServico : servicoPOJO.getItensCabecalhoServico()) {
													if (itensCabecalhoServico.getCodigoMobile() == null) {
														Long codigoMobile = database.cgItemCabecalhoServicoDAO().nextId();
														itensCabecalhoServico.setCodigoMobile(codigoMobile);
													}

													itensCabecalhoServico.setCodigoServicoMobile(servicoPOJO.getServicoMobile().getCodigoMobile());

													database.cgItemCabecalhoServicoDAO().insert(itensCabecalhoServico);
												}
											}

											if (servicoPOJO.getItensServico() != null) {
												for (ItemPOJO itemPOJO : servicoPOJO.getItensServico()) {
													if (itemPOJO.getItemServico().getCodigoMobile() == null) {
														Long codigoMobile = database.cgItemServicoDAO().nextId();
														itemPOJO.getItemServico().setCodigoMobile(codigoMobile);
													}

													itemPOJO.getItemServico().setCodigoServicoMobile(servicoPOJO.getServicoMobile().getCodigoMobile());

													database.cgItemServicoDAO().insert(itemPOJO.getItemServico());

													if (itemPOJO.getImagensItemServico() != null) {
														for (CgImagemItemServico imagemItemServico : itemPOJO.getImagensItemServico()) {
															if (imagemItemServico.getCodigoMobile() == null) {
																Long codigoMobile = database.cgImagemItemServicoDAO().nextId();
																imagemItemServico.setCodigoMobile(codigoMobile);
															}

															imagemItemServico.setCodigoItemMobile(itemPOJO.getItemServico().getCodigoMobile());

															database.cgImagemItemServicoDAO().insert(imagemItemServico);
														}
													}
												}
											}

											// The list reloads and the progress is hidden after
											// each stored service.
											ServicosActivity.this.loadServicos();
											ServicosActivity.this.hideProgress();
										}
									}
								}

								@Override
								public void onFailure(Call<SincronizacaoPOJO> call, Throwable t) {
									Log.d(ServicosActivity.class.getName(), t.getMessage(), t);

									ServicosActivity.this.hideProgress();

									new DialogUtils(ServicosActivity.this.getActivity()).snackbar(ServicosActivity.this.servicosConstraintLayout, "Agendamentos indisponíveis.", 0);
								}
							}
					;

					// The agendamentos refer to motivos: on a new install those and their checklist
					// data are fetched and stored first, as "novo serviço" does.
					if (JalveRenDatabase.getInstance(getActivity().getApplicationContext()).cgMotivoMobileDAO().all().isEmpty()) {
						String codigoCliente = LogonSingleton.getUsuarioLogado(getActivity()).getCodigoCli().toString();

						baseResource.motivo().sincronizacaoDados(grupoAcesso.toLowerCase(), codigoCliente, "ROTAS").enqueue(
								new Callback<SincronizacaoModel>() {
									@Override
									public void onResponse(Call<SincronizacaoModel> call, Response<SincronizacaoModel> response) {
										// The motivo data is saved only when a body arrived, but
										// the agendamentos request is sent in either case.
										if (response.body() != null)
											salvarDadosBasicos(JalveRenDatabase.getInstance(getActivity().getApplicationContext()), response.body());

										agendamentos.enqueue(agendamentosCallback);
									}

									@Override
									public void onFailure(Call<SincronizacaoModel> call, Throwable t) {
										// A motivo sync failure is routed to the agendamentos
										// failure handler, which hides the progress and shows
										// "Agendamentos indisponíveis.".
										agendamentosCallback.onFailure(agendamentos, t);
									}
								}
						);
					} else {
						agendamentos.enqueue(agendamentosCallback);
					}
				}
			}
		});

	}

	/**
	 * Stores the motivos and their checklist data of a sync reply, in the order the foreign keys need
	 * ("novo serviço" here and the basic-data row of SincronizacaoActivity).
	 */
	static void salvarDadosBasicos(JalveRenDatabase database, SincronizacaoModel sincronizacaoModel) {
		// Each section of the reply is skipped when it is null, so a partial reply updates only
		// the tables it carries.
		if (sincronizacaoModel.getTiposItemCabecalho() != null)
			database.cgChTipoItemCabecalhoDAO().insert(sincronizacaoModel.getTiposItemCabecalho());

		if (sincronizacaoModel.getTiposItemChecklist() != null)
			database.cgTipoAvaliacaoDAO().insert(sincronizacaoModel.getTiposItemChecklist());

		if (sincronizacaoModel.getMotivos() != null) {
			// Every stored motivo is written back with status DESATIVADO before the reply's
			// motivos are inserted, so motivos missing from the reply are left with that status.
			List<CgMotivoMobile> motivos = database.cgMotivoMobileDAO().all();

			for (CgMotivoMobile motivo : motivos) {
				motivo.setStatus("DESATIVADO");

				database.cgMotivoMobileDAO().insert(motivo);
			}

			database.cgMotivoMobileDAO().insert(sincronizacaoModel.getMotivos());
		}

		if (sincronizacaoModel.getCabecalhos() != null)
			database.cgChCabecalhoDAO().insert(sincronizacaoModel.getCabecalhos());

		if (sincronizacaoModel.getItensCabecalho() != null) {
			// Header items are cleared and replaced as a whole, unlike the other tables, which are
			// inserted over what is already stored.
			database.cgChItemCabecalhoDAO().deleteAll();
			database.cgChItemCabecalhoDAO().insert(sincronizacaoModel.getItensCabecalho());
		}

		if (sincronizacaoModel.getItens() != null)
			database.lkTipoChecklistDAO().insert(sincronizacaoModel.getItens());
	}

	void showMotivosDisponiveis() {
		String codigoCliente = LogonSingleton.getUsuarioLogado(this.getActivity()).getCodigoCli().toString();

		// Only the motivos returned by allAtivosPorCliente are offered; with none stored, the
		// dialog opens with an empty list.
		List<CgMotivoMobile> motivos =
				JalveRenDatabase.getInstance(getActivity().getApplicationContext())
						.cgMotivoMobileDAO()
						.allAtivosPorCliente();

		final MotivoArrayAdapter motivoArrayAdapter = new MotivoArrayAdapter(getActivity(), motivos);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle("Escolha o motivo:");
		alertDialog.setAdapter(motivoArrayAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The id the adapter reports for the tapped row is passed to ServicoActivity as
				// codigoMotivo.
				long codigoMotivo = motivoArrayAdapter.getItemId(which);

				Intent intent = new Intent(getActivity(), ServicoActivity.class);
				intent.putExtra("codigoMotivo", codigoMotivo);

				getActivity().startActivity(intent);
			}
		});

		alertDialog.show();
	}

	FiltroServicosDialog.FiltroServicosCallback filtroCallback() {
		
		return new FiltroServicosDialog.FiltroServicosCallback() {
			@Override
			public void executarFiltro(Map<String, Object> filtro) {
				Context context = ServicosActivity.this.getActivity();
				JalveRenDatabase database = JalveRenDatabase.getInstance(context.getApplicationContext());
				List<ServicosView> servicos = database
						.servicoDAO()
						.servicos(Long.valueOf(LogonSingleton.getUsuarioLogado(context).getCodigoFun()));
				
				List<ServicosView> servicosFiltradosStatus = new ArrayList<>();
				List<ServicosView> servicosFiltradosPalavraChave = new ArrayList<>();
				
				if (filtro == null)
				{
					ServicosActivity.this.loadServicos(servicos);
					return;
				}
				
				ServicosActivity.this.filtroAtual = filtro;
				
				// Each check key must be present with a Boolean value, because unboxing a missing
				// one in the loop throws NullPointerException.
				Boolean filtroNaoSincronizado = (Boolean) ServicosActivity.this.filtroAtual.get("check_nao_sincronizado");
				Boolean filtroOk = (Boolean) ServicosActivity.this.filtroAtual.get("check_ok");
				Boolean filtroAlterado = (Boolean) ServicosActivity.this.filtroAtual.get("check_alterado");
				Boolean filtroPronto = (Boolean) ServicosActivity.this.filtroAtual.get("check_pronto");
				Boolean filtroErro = (Boolean) ServicosActivity.this.filtroAtual.get("check_erro");
				Boolean filtroCancelado = (Boolean) ServicosActivity.this.filtroAtual.get("check_cancelado");

				String filtroPalavraChave = (String) ServicosActivity.this.filtroAtual.get("palavra_chave");
				
				// A service is kept when its status matches any checked box, ignoring case. With
				// only check_pronto set, just PRONTO services pass; with no box checked, the list
				// ends up empty.
				for (ServicosView servico : servicos) {
					if (filtroNaoSincronizado && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.SEM_STATUS.toString())) {
						servicosFiltradosStatus.add(servico);
					}else if (filtroOk && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.OK.toString())) {
						servicosFiltradosStatus.add(servico);
					}else if (filtroAlterado && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.ALTERADO.toString())) {
						servicosFiltradosStatus.add(servico);
					}else if (filtroPronto && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.PRONTO.toString())) {
						servicosFiltradosStatus.add(servico);
					}else if (filtroErro && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.ERRO.toString())) {
						servicosFiltradosStatus.add(servico);
					}else if (filtroCancelado && servico.getServico().getStatus().equalsIgnoreCase(StatusServico.CANCELADO.toString())) {
						servicosFiltradosStatus.add(servico);
					}
				}
				
				// The keyword is matched case-insensitively as a substring of the dates and
				// lowercased text fields joined together; "Poste" finds a motivo "Troca de poste".
				// The text fields must be non-null, since each is lowercased. With a blank
				// keyword, every status match is kept.
				if (StringUtils.hasText(filtroPalavraChave)) {
					for (ServicosView servicosView : servicosFiltradosStatus) {
						String mensagem = String.format("%s %s %s %s %s %s %s",
								servicosView.dataAbertura(),
								servicosView.dataEncerramento(),
								servicosView.dataCancelamento(),
								servicosView.itemCabecalho().toLowerCase(),
								servicosView.itemCabecalhoSecundario().toLowerCase(),
								servicosView.motivo().toLowerCase(),
								servicosView.numeroSc().toLowerCase());

						
						if (mensagem.contains(filtroPalavraChave.toLowerCase())) {
							servicosFiltradosPalavraChave.add(servicosView);
						}
					}
				}else {
					servicosFiltradosPalavraChave.addAll(servicosFiltradosStatus);
				}
				
				ServicosActivity.this.loadServicos(servicosFiltradosPalavraChave);
			}
		};
	}

	/**
	 * Lists all of the employee's services without applying filtroAtual, so reloads after sync or
	 * validation drop any active filter until the next onStart.
	 */
	public void loadServicos(){
		Context context = ServicosActivity.this.getActivity();
		JalveRenDatabase database = JalveRenDatabase.getInstance(context.getApplicationContext());
		List<ServicosView> servicos = database
				.servicoDAO()
				.servicos(Long.valueOf(LogonSingleton.getUsuarioLogado(context.getApplicationContext()).getCodigoFun()));
		loadServicos(servicos);
	}
	
	public void loadServicos(List<ServicosView> servicos) {
		// A new adapter is built on every call, replacing the previous list.
		ServicosAdapter servicosAdapter = new ServicosAdapter(this, servicos);
		this.servicosRecyclerView.setAdapter(servicosAdapter);
	    this.servicosRecyclerView.getAdapter().notifyDataSetChanged();
	}
	
	private void validaStatusErro() {
		final JalveRenDatabase database = JalveRenDatabase.getInstance(this.getActivity().getApplicationContext());
		// Every service in ERRO goes back through salvarServico, each one in its own background
		// task.
		List<String> status = Collections.singletonList(StatusServico.ERRO.toString());
		List<CgServicoMobile> pelosStatus = database.cgServicoMobileDAO().pelosStatus(status);
		
		if (pelosStatus != null && !pelosStatus.isEmpty() )
		{
			for (final CgServicoMobile servicoMobile : pelosStatus)
			{
				salvarServico(servicoMobile, database);
			}
		}
	}

	public void salvarServico(final CgServicoMobile servico, final JalveRenDatabase database) {

		// Offline, nothing happens and the service keeps its status.
		if (new InternetUtils(this.getActivity()).verificaAcessoInternet()) {


			JalveRenCallbackTask Servico = new JalveRenCallbackTask<List<String>>() {
				@Override
				public void preExecute() {
					// Runs before the background step: it shows progress and stamps dataAlteracao
					// on the stored row.
					ServicosActivity.this.showProgress();
					servico.setDataAlteracao(new Date());

					database.cgServicoMobileDAO().update(servico);
				}

				@Override
				public List<String> background(Object... params) {
					// Sends the service's motivo and header items to the server for validation;
					// the returned strings are error messages.
					List<CgItemCabecalhoServico> itensCabecalhoServico = database
							.cgItemCabecalhoServicoDAO()
							.itensCabecalhoPorCodigoServico(servico.getCodigoMobile());

					return new ServicoRest()
							.validacaoServico(LogonSingleton.getGrupoAcessoServidor(),
									servico.getCodigoMotivo(),
									itensCabecalhoServico);
				}

				@Override
				public void postExecute(List<String> result) {
					// Old errors are cleared first, and then the checks run in order. Server
					// errors set ERRO and skip every local check. A failing validarItens sets
					// SEM_STATUS without an error row. A failing signature or header check adds an
					// error row and sets ERRO.
					database.cgErroServicoMobileDAO().deletePorCodigoServico(servico.getCodigoMobile());

					boolean isValido = true;

					if (result != null && !result.isEmpty()) {
						isValido = false;

						for (String erro : result) {
							CgErroServicoMobile erroServicoMobile = new CgErroServicoMobile();
							erroServicoMobile.setMsgErro(erro);
							erroServicoMobile.setCodigoServico(servico.getCodigoMobile());

							database.cgErroServicoMobileDAO().insert(erroServicoMobile);
						}

						servico.setStatus(StatusServico.ERRO.toString());
					}

					if (isValido && !validarItens(database, servico)) {
						servico.setStatus(StatusServico.SEM_STATUS.toString());
						isValido = false;
					}

					if(isValido && !validarAssinatura(database, servico)){
						CgErroServicoMobile erroServicoMobile = new CgErroServicoMobile();
						erroServicoMobile.setMsgErro("A Assinatura é obrigatória".toUpperCase());
						erroServicoMobile.setCodigoServico(servico.getCodigoMobile());

						database.cgErroServicoMobileDAO().insert(erroServicoMobile);

						servico.setStatus(StatusServico.ERRO.toString());
						isValido = false;

					}

					if (isValido && !validarCabecalho(database, servico)) {
						CgErroServicoMobile erroServicoMobile = new CgErroServicoMobile();
						erroServicoMobile.setMsgErro("Existem campos no cabeçalho com preenchimento obrigatório!".toUpperCase());
						erroServicoMobile.setCodigoServico(servico.getCodigoMobile());

						database.cgErroServicoMobileDAO().insert(erroServicoMobile);

						servico.setStatus(StatusServico.ERRO.toString());
						isValido = false;
					}

					ServicosActivity.this.hideProgress();

					// A valid service is promoted only if its status is not null. OK
					// or ALTERADO becomes ALTERADO, any other status becomes PRONTO, and dataFinal
					// is stamped. Otherwise only dataAlteracao changes.
					if (isValido && servico.getStatus() != null) {
						if(!StatusServico.OK.toString().equalsIgnoreCase(servico.getStatus()) && !StatusServico.ALTERADO.toString().equalsIgnoreCase(servico.getStatus())){
							servico.setStatus(StatusServico.PRONTO.toString());
						}else{
							servico.setStatus(StatusServico.ALTERADO.toString());
						}

						servico.setDataFinal(new Date());
						servico.setDataAlteracao(new Date());

						database.cgServicoMobileDAO().update(servico);

					} else {
						servico.setDataAlteracao(new Date());

						database.cgServicoMobileDAO().update(servico);
					}

					ServicosActivity.this.loadServicos();
				}
			};

			// BaseTask runs preExecute, background and postExecute; servicoAtual is set right
			// after the task starts, before any result.
			new BaseTask(Servico).execute();

			this.servicoAtual = servico;
		}
	}
	
	private boolean validarAssinatura(JalveRenDatabase database, CgServicoMobile servico) {
		// Returns false only when existeAssinatura yields exactly 1. A null result is treated as
		// 0, so 0, null or any other number passes.
		Integer assinatura = database.cgServicoMobileDAO().existeAssinatura(servico.getCodigoMobile());
		
		if(assinatura == null)
			assinatura = 0;

		return assinatura == 1 ? false : true;
		
	}
	
	private boolean validarItens(JalveRenDatabase database, CgServicoMobile servico) {
		// The same rule applies to existeItens: only a result of 1 fails, and null counts as 0.
		Integer itens = database.cgItemServicoDAO().existeItens(servico.getCodigoMobile());
		
		if(itens == null)
			itens = 0;
		
		return itens == 1 ? false : true;
	}
	
	private boolean validarCabecalho(JalveRenDatabase database, CgServicoMobile servico) {
		// The same rule applies to existeCamposObrigatorios: only a result of 1 fails the header
		// check and adds the mandatory-field error.
		Integer cabecalho = database.cgServicoMobileDAO().existeCamposObrigatorios(servico.getCodigoMobile());
		
		if (cabecalho == null)
			cabecalho = 0;
		
		return cabecalho == 1 ? false : true;
	}

	public enum StatusSincronizacao {
		SINCRONIZADO,
		NAO_SINCRONIZADO,
		ERRO
	}
	
}
