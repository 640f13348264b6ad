/*
 * Looks up a unit's meal controls for a closing, by ano, mes and unit code.
 */
package cylaza.model.manager;

import java.util.List;

import cylaza_base.model.bean.ControleRefeicoes;

public interface ControleRefeicoesManagerNacional {

	List<ControleRefeicoes> findRefeicoesUGByFechamento(int ano, int mes, String codigoUG) throws Exception;
}
