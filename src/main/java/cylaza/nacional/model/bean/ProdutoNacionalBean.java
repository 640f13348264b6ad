/*
 * JPA entity for a national product, stored through the InsumoNacionalBean hierarchy. It adds a
 * unit of measure, an active flag that starts true, and the product's nutrient rows, which are
 * saved and removed together with the product.
 */
package cylaza.nacional.model.bean;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.ProdutoNutrienteBean;
import cylaza_base.model.bean.UnidadeMedida;

@Entity
public class ProdutoNacionalBean extends InsumoNacionalBean implements ProdutoNacional {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	private UnidadeMedida unidadeMedida;

	private boolean ativo = true;

	/** Os nutrientes sao gravados junto com o produto. */
	@OneToMany(mappedBy = "produto", targetEntity = ProdutoNutrienteBean.class, cascade = CascadeType.ALL)
	private List<ProdutoNutriente> produtoNutrientes = new ArrayList<ProdutoNutriente>();

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	/**
	 * Returns the live mapped list, so nutrients added to it are cascaded when the product is
	 * saved. The produto field of ProdutoNutrienteBean owns the relation (mappedBy), so each added
	 * nutrient also needs setProduto pointing back here, or its link is not written.
	 */
	public List<ProdutoNutriente> getProdutoNutrientes() {
		return produtoNutrientes;
	}
}
