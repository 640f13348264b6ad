/*
 * JPA entity for a unit, with its UG code, acronym, region, type, and flags for rancho and
 * ranking. Support between units is a many-to-many relation of the entity with itself:
 * unidadesApoiadas is the owning side, stored in ApoioOrganizacaoMilitar, and unidadesApoiadoras
 * is its inverse. Equality and hashing use only the generated id.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

@Entity
public class OrganizacaoMilitarNacional implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idOrganizacaoMilitar;

	private String codigoUg;

	private String sigla;

	@ManyToOne
	private Regiao regiao;

	@ManyToOne
	private TipoOrganizacaoMilitar tipoOrganizacaoMilitar;

	/**
	 * Each row of ApoioOrganizacaoMilitar is (idApoiadora, idApoiada). In the test data unit 1001
	 * supports 1002 and 1003, so 1BI has 2 supported units and each of those has 1 supporter.
	 */
	@ManyToMany
	@JoinTable(name = "ApoioOrganizacaoMilitar", joinColumns = @JoinColumn(name = "idApoiadora"), inverseJoinColumns = @JoinColumn(name = "idApoiada"))
	private Set<OrganizacaoMilitarNacional> unidadesApoiadas;

	/**
	 * A read-only mirror: adding to this set without also adding to the other unit's
	 * unidadesApoiadas stores nothing.
	 */
	@ManyToMany(mappedBy = "unidadesApoiadas")
	private Set<OrganizacaoMilitarNacional> unidadesApoiadoras;

	/** A unidade tem rancho. */
	private boolean possuiRancho;

	/** A unidade entra no ranking de pontuacao. */
	private boolean participaRanking;

	public String getCodigoUg() {
		return codigoUg;
	}

	public String getSigla() {
		return sigla;
	}

	public Regiao getRegiao() {
		return regiao;
	}

	public TipoOrganizacaoMilitar getTipoOrganizacaoMilitar() {
		return tipoOrganizacaoMilitar;
	}

	public Set<OrganizacaoMilitarNacional> getUnidadesApoiadas() {
		return unidadesApoiadas;
	}

	public Set<OrganizacaoMilitarNacional> getUnidadesApoiadoras() {
		return unidadesApoiadoras;
	}

	@Override
	public boolean equals(Object o) {
		// Two unsaved instances, whose ids are null, are equal only if they are the same object,
		// yet both hash to 0. The hash changes once the id is generated.
		return this == o || o instanceof OrganizacaoMilitarNacional && idOrganizacaoMilitar != null
				&& idOrganizacaoMilitar.equals(((OrganizacaoMilitarNacional) o).idOrganizacaoMilitar);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idOrganizacaoMilitar);
	}
}
