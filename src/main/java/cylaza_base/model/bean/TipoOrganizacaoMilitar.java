/*
 * JPA entity for a unit type with a singular and a plural name, such as Batalhão and Batalhões in
 * the test data. Its identity is the generated id.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TipoOrganizacaoMilitar implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idTipoOrganizacaoMilitar;

	private String tipoOrganizacaoMilitar;

	private String tipoOrganizacaoMilitarPlural;

	public Integer getIdTipoOrganizacaoMilitar() {
		return idTipoOrganizacaoMilitar;
	}

	public String getTipoOrganizacaoMilitar() {
		return tipoOrganizacaoMilitar;
	}

	public String getTipoOrganizacaoMilitarPlural() {
		return tipoOrganizacaoMilitarPlural;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only for the same instance, or when both ids are non-null and match. hashCode is 0
		// for an unsaved type and changes once the id is generated.
		return this == o || o instanceof TipoOrganizacaoMilitar && idTipoOrganizacaoMilitar != null
				&& idTipoOrganizacaoMilitar.equals(((TipoOrganizacaoMilitar) o).idTipoOrganizacaoMilitar);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(idTipoOrganizacaoMilitar);
	}
}
