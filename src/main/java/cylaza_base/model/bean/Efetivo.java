/*
 * JPA entity with a generated id that links to one OrganizacaoMilitarNacional. The tests reach a
 * unit from an adjustment through getEfetivo().getOrganizacaoMilitarNacional().
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Efetivo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idEfetivo;

	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitarNacional;

	public OrganizacaoMilitarNacional getOrganizacaoMilitarNacional() {
		return organizacaoMilitarNacional;
	}
}
