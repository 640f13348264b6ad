/*
 * JPA entity for one nutrient row of a product. Its produto field holds the foreign key by which
 * ProdutoNacionalBean's nutrient list is mapped.
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import cylaza.nacional.model.bean.ProdutoNacional;
import cylaza.nacional.model.bean.ProdutoNacionalBean;

@Entity
public class ProdutoNutrienteBean implements ProdutoNutriente, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne(targetEntity = ProdutoNacionalBean.class)
	private ProdutoNacional produto;

	/**
	 * Setting this links the row in the database; adding the bean to the product's list alone does
	 * not.
	 */
	public void setProduto(ProdutoNacional produto) {
		this.produto = produto;
	}
}
