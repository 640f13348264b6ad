/*
 * Lists the nutrient entries of a national product and creates new ProdutoNutriente instances.
 */
package cylaza.model.manager;

import java.util.List;

import cylaza.nacional.model.bean.ProdutoNacional;

import cylaza_base.model.bean.ProdutoNutriente;

public interface ProdutoNutrienteManagerNacional {

	List<ProdutoNutriente> findByProduto(ProdutoNacional produto);

	ProdutoNutriente createProdutoNutriente();
}
