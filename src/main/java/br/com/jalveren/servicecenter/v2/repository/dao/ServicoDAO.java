/*
 * Declares one lookup that maps a Long code to a list of ServicosView.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.pojo.view.ServicosView;

import java.util.List;

public interface ServicoDAO {
    List<ServicosView> servicos(Long codigo);
}
