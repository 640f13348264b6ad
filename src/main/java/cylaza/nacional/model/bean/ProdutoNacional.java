/*
 * A national input that also exposes its list of product nutrients.
 */
package cylaza.nacional.model.bean;

import java.util.List;

import cylaza_base.model.bean.ProdutoNutriente;

public interface ProdutoNacional extends InsumoNacional {

	List<ProdutoNutriente> getProdutoNutrientes();
}
