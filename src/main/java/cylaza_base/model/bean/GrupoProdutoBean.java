/*
 * JPA entity for a tree of product groups. Each group points to an optional parent, and a group's
 * children are the groups that point back to it. Removing a group cascades the removal to its
 * children.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class GrupoProdutoBean implements GrupoProduto, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idGrupoProduto;

	private String descricao;

	@ManyToOne(targetEntity = GrupoProdutoBean.class)
	private GrupoProduto grupoPai;

	/**
	 * Inverse side of grupoPai: only setGrupoPai decides the stored parent, and changing this set
	 * alone writes nothing to the database.
	 */
	@OneToMany(mappedBy = "grupoPai", cascade = CascadeType.REMOVE)
	private Set<GrupoProdutoBean> grupoFilhos = new HashSet<GrupoProdutoBean>();

	@ManyToOne
	private Siafi siafi;

	@Enumerated(EnumType.STRING)
	private ProdutoPronto produtoPronto;

	public Integer getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public void setGrupoPai(GrupoProduto grupoPai) {
		this.grupoPai = grupoPai;
	}

	public Siafi getSiafi() {
		return siafi;
	}

	/**
	 * O id deste grupo e os de todos os grupos abaixo dele.
	 */
	public Set<Integer> getTreeIds() {
		// Depth-first walk over grupoFilhos. With Alimentos 1001 above Carnes 1002 and Graos 1003,
		// it returns {1001, 1002, 1003}. The parent links must not form a cycle, or the recursion
		// does not end. An unsaved group adds a null id.
		Set<Integer> ids = new HashSet<Integer>();
		ids.add(idGrupoProduto);
		for (GrupoProdutoBean filho : grupoFilhos) {
			ids.addAll(filho.getTreeIds());
		}
		return ids;
	}
}
