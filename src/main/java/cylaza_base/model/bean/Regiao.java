/*
 * JPA entity for a region with a generated id and a name. Equality and hashing rely on the id
 * alone.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Regiao implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idRegiao;

	private String regiao;

	public Integer getIdRegiao() {
		return idRegiao;
	}

	public String getRegiao() {
		return regiao;
	}

	public void setRegiao(String regiao) {
		this.regiao = regiao;
	}

	/** Regioes lidas em transacoes diferentes sao iguais pelo id. */
	@Override
	public boolean equals(Object o) {
		// Unsaved regions, whose id is null, are equal only to themselves yet all hash to 0.
		// Because the hash changes when the id is generated, a region kept in a hash-based set
		// across its first save is not found again.
		return this == o || o instanceof Regiao && idRegiao != null && idRegiao.equals(((Regiao) o).idRegiao);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idRegiao);
	}
}
