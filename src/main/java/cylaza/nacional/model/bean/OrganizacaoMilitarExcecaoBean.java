/*
 * JPA entity that marks a unit as an exception for one month and year; only the unit can be read
 * from Java.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * Unidade cujo fechamento do mes nao e exibido.
 */
@Entity
public class OrganizacaoMilitarExcecaoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitar;

	/**
	 * Primitive ints, so an unset month or year is stored as 0.
	 */
	private int mes;

	private int ano;

	public OrganizacaoMilitarNacional getOrganizacaoMilitar() {
		return organizacaoMilitar;
	}
}
