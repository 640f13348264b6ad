/*
 * Product view that extends Insumo with an id, a description and a product group.
 */
package cylaza.nacional.model.bean;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.Insumo;

public interface InsumoNacional extends Insumo {

	Long getId();

	String getDescricao();

	void setDescricao(String descricao);

	GrupoProduto getGrupoProduto();
}
