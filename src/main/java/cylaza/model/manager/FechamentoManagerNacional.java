/*
 * Declares the queries over the units' monthly closings: by month, region, type, unit code and
 * last months. It also declares the ranking helpers and the comment added to the latest closing.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.util.Collection;
import java.util.List;

import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.util.DataFechamentoAtual;

public interface FechamentoManagerNacional {

	/**
	 * Takes ano then mes here, but mes then ano in findCincoMelhorColocados,
	 * mediaPontuacaoOrganizacaoMilitar and todasAsUnidadesFecharamMes. Swapped ints still compile,
	 * so check the order at each call.
	 */
	FechamentoUnidadeMilitarNacional consultarPorMesAno(int ano, int mes);

	Collection<FechamentoUnidadeMilitarNacional> findUltimosFechamentos(int numeroMeses) throws DataNotFoundException;

	List<FechamentoUnidadeMilitarNacional> findByRegiao(Integer idRegiao, int ano, int mes);

	FechamentoUnidadeMilitarNacional find(String codigoUG, int ano, int mes);

	List<FechamentoUnidadeMilitarNacional> findFechamentos(int ano, int mes) throws Exception;

	DataFechamentoAtual findUltimoFechamento() throws Exception;

	DataFechamentoAtual findUltimoFechamento(OrganizacaoMilitarNacional organizacao) throws Exception;

	/**
	 * ugs holds strings, and regioes and tipos hold integers. These are the same kinds that find,
	 * findByRegiao and findByTipo take as codigoUG, idRegiao and idTipoOrganizacaoMilitar.
	 */
	Collection<FechamentoUnidadeMilitarNacional> consultarUltimosFechamentos(int qtdeMeses, Collection<String> ugs, Collection<Integer> regioes, Collection<Integer> tipos) throws DataNotFoundException;

	void incluirComentarioNoUltimoFechamento(String comentario) throws Exception;

	FechamentoUnidadeMilitarNacional createFechamentoUnidadeMilitarNacional();

	List<FechamentoUnidadeMilitarNacional> consultarUnidadesOrdenadasPorPontuacao();

	List<FechamentoUnidadeMilitarNacional> findCincoMelhorColocados(int mesFechamento, int anoFechamento);

	Collection<FechamentoUnidadeMilitarNacional> findByTipo(Integer idTipoOrganizacaoMilitar, Integer ano, Integer mes);

	Long mediaPontuacaoOrganizacaoMilitar(int mes, int ano);

	@SuppressWarnings("rawtypes")
	Collection consultarFechamentosAnoMes(int ano, int mes) throws DataNotFoundException, Exception;

	boolean todasAsUnidadesFecharamMes(int mesAtual, int anoAtual);

	/**
	 * RankingService builds its ranking from this list, doing the filtering and the sort by
	 * pontuacao itself.
	 */
	List<FechamentoUnidadeMilitarNacional> buscarFechamentosOrganizacaoMilitarPermitido(int ano, int mes);
}
