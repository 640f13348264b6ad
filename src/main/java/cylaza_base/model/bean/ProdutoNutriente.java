/*
 * Nutrient entry that can be pointed at its owning product.
 */
package cylaza_base.model.bean;

import cylaza.nacional.model.bean.ProdutoNacional;

public interface ProdutoNutriente {

	void setProduto(ProdutoNacional produto);
}
