/*
 * JPA entity holding the avaliacao sent to a unit for a closing and the resposta to it. Its
 * setters link it to the closing and to the unit.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

@Entity
public class OrientacaoMensalBean implements OrientacaoMensal, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idOrientacaoMensal;

	/**
	 * Owning side of the one-to-one, holding the join column, so setting it here is what stores
	 * the link. FechamentoUnidadeMilitarNacionalBean.getOrientacaoMensal sees the link only after
	 * a reload, because JPA does not update the inverse side in memory.
	 */
	@OneToOne(targetEntity = FechamentoUnidadeMilitarNacionalBean.class)
	private FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional;

	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitarNacional;

	/**
	 * Length 4000 sizes the generated column; nothing in this class checks the text length.
	 */
	@Column(length = 4000)
	private String avaliacao;

	@Column(length = 4000)
	private String resposta;

	public void setFechamentoUnidadeMilitarNacional(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional) {
		this.fechamentoUnidadeMilitarNacional = fechamentoUnidadeMilitarNacional;
	}

	public void setOrganizacaoMilitarNacional(OrganizacaoMilitarNacional organizacaoMilitarNacional) {
		this.organizacaoMilitarNacional = organizacaoMilitarNacional;
	}

	public String getAvaliacao() {
		return avaliacao;
	}

	public void setAvaliacao(String avaliacao) {
		this.avaliacao = avaliacao;
	}

	public String getResposta() {
		return resposta;
	}

	public void setResposta(String resposta) {
		this.resposta = resposta;
	}
}
