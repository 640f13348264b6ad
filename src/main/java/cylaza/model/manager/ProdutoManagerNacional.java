/*
 * Declares saving, inactivation, deletion and searches of national products, by description,
 * group, unit of measure, SIAFI id or filter.
 */
package cylaza.model.manager;

import java.util.List;
import java.util.Set;

import cylaza.nacional.model.bean.InsumoNacional;
import cylaza.nacional.model.bean.ProdutoNacional;

import cylaza_base.model.bean.ProdutoDuplicadoException;

public interface ProdutoManagerNacional {

	void saveOrUpdate(InsumoNacional instance) throws ProdutoDuplicadoException;

	void inativar(ProdutoNacional produtoNacional);

	void delete(ProdutoNacional instance);

	List<ProdutoNacional> findProdutos(String descricao, Integer idGrupoProduto, Integer idUnidadeMedida, Integer idSiafi);

	ProdutoNacional findById(Long id);

	List<ProdutoNacional> findProdutos(String descricao);

	ProdutoNacional createProdutoNacional();

	List<ProdutoNacional> findProdutosPorGrupos(Set<Integer> idsGrupoProduto);

	List<ProdutoNacional> findProdutosPorGrupo(Integer idGrupoProduto);

	/**
	 * A bare null argument to findProdutos does not compile, because it matches both the String
	 * and the ProdutoFilter overloads; cast it.
	 */
	List<ProdutoNacional> findProdutos(ProdutoFilter filter);
}
