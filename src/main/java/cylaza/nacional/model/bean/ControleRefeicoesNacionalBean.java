/*
 * JPA entity that ties a unit to a closing month and year, with an id generated by the database.
 * Its fields have no accessors.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import cylaza_base.model.bean.ControleRefeicoes;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

@Entity
public class ControleRefeicoesNacionalBean implements ControleRefeicoes, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idControleRefeicoes;

	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitar;

	/**
	 * These are Integer wrappers, so a row may hold a null ano or mes.
	 */
	private Integer anoFechamento;

	private Integer mesFechamento;
}
