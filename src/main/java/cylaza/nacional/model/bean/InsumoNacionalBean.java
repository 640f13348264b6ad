/*
 * Abstract JPA entity for national products, so only its subclasses are instantiated. It holds the
 * id, description, group and supply type.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.TipoInsumo;

@Entity
public abstract class InsumoNacionalBean implements InsumoNacional, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String descricao;

	/**
	 * targetEntity names the concrete class, because the field is typed by the GrupoProduto
	 * interface.
	 */
	@ManyToOne(targetEntity = GrupoProdutoBean.class)
	private GrupoProduto grupoProduto;

	/**
	 * STRING stores the constant's name. Reordering TipoInsumo constants keeps stored rows valid,
	 * but renaming one breaks reading old rows.
	 */
	@Enumerated(EnumType.STRING)
	private TipoInsumo tipoInsumo;

	public Long getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public TipoInsumo getTipoInsumo() {
		return tipoInsumo;
	}
}
