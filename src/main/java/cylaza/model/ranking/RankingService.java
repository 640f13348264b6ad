/*
 * Builds the ranking rows for one month. It fetches the allowed closings, keeps those that match
 * the selections, sorts them by score and numbers them.
 */
package cylaza.model.ranking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cylaza.model.manager.factory.FechamentoManagerNacionalFactory;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.model.bean.Regiao;
import cylaza_base.model.bean.TipoOrganizacaoMilitar;

public class RankingService {

	/**
	 * Posicoes pela pontuacao do mes das unidades que estao nas listas, ou cuja regiao ou tipo
	 * esta nelas. Unidades em excecao no mes ficam de fora.
	 */
	public List<PosicaoRankingVO> consultaRankingPosicoes(List<OrganizacaoMilitarNacional> ugs, List<Regiao> regioes, List<TipoOrganizacaoMilitar> tipos, int mes, int ano) {
		List<FechamentoUnidadeMilitarNacional> fechamentos = new ArrayList<FechamentoUnidadeMilitarNacional>();
		// Does a new JNDI lookup on each call. The manager takes ano before mes, while this method
		// takes mes first.
		for (FechamentoUnidadeMilitarNacional f : new FechamentoManagerNacionalFactory().createManager().buscarFechamentosOrganizacaoMilitarPermitido(ano, mes)) {
			OrganizacaoMilitarNacional om = f.getOrganizacaoMilitar();
			// A unit that matches more than one list is still added once, because the tests are
			// joined with ||. Empty lists match nothing.
			if (ugs.contains(om) || regioes.contains(om.getRegiao()) || tipos.contains(om.getTipoOrganizacaoMilitar())) {
				fechamentos.add(f);
			}
		}
		// Sorts highest score first; a null pontuacao makes the comparison throw
		// NullPointerException.
		fechamentos.sort(Comparator.comparing(FechamentoUnidadeMilitarNacional::getPontuacao).reversed());

		List<PosicaoRankingVO> posicoes = new ArrayList<PosicaoRankingVO>();
		for (FechamentoUnidadeMilitarNacional f : fechamentos) {
			// Positions start at 1 and are never shared: scores 90, 80, 80 give 1, 2, 3. Tied
			// units keep their fetch order, since List.sort is stable.
			posicoes.add(new PosicaoRankingVO(posicoes.size() + 1, f.getOrganizacaoMilitar().getSigla(), f.getPontuacao()));
		}
		return posicoes;
	}
}
