/*
 * Declares saving, removal, lookup and duplicate checking of ajustes de etapa, by receiving unit,
 * paying efetivos, month and period.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.util.Date;
import java.util.List;

import cylaza.nacional.exception.EtapaAlreadyExistsException;
import cylaza.nacional.model.bean.AjusteEtapa;

import cylaza_base.model.bean.Efetivo;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

public interface AjusteEtapaManager {

	void saveOrUpdate(AjusteEtapa instance);

	void removerEtapa(AjusteEtapa instance);

	void atualizarAjusteEtapaEmail(AjusteEtapa instance, Date data);

	/**
	 * Reports a clash through EtapaAlreadyExistsException, the exception for an efetivo that
	 * already has an adjustment in the period.
	 */
	void verificarTransferenciaExistente(AjusteEtapa instance) throws EtapaAlreadyExistsException;

	/**
	 * The list queries take mes before ano.
	 */
	List<AjusteEtapa> listaEtapasByOrganizacaoBeneficiaria(OrganizacaoMilitarNacional organizacao, int mes, int ano);

	List<AjusteEtapa> listaEtapasByOrganizacaoPagante(List<Efetivo> efetivos, int mes, int ano);

	List<AjusteEtapa> listaEtapasTodas(int mes, int ano);

	List<AjusteEtapa> consultarAjustesEtapas(Date dataInicio, Date dataFim, Efetivo efetivo, OrganizacaoMilitarNacional organizacao) throws DataNotFoundException;

	AjusteEtapa findAjusteEtapaById(Integer id);

	List<AjusteEtapa> consultarAjusteEtapaByEfetivos(List<Efetivo> efetivos);

	/**
	 * Takes the same arguments, in the same order, as the public AjusteEtapaBean constructor.
	 */
	AjusteEtapa createAjusteEtapa(Date dataInicio, Date dataFim, boolean cafe, boolean almoco, boolean jantar, boolean emailEnviado);
}
