/*
 * Stateless EJB that reads properties using the property name as primary key. It is bound under
 * the JNDI name that PropriedadeManagerFactory looks up.
 */
package cylaza.model.manager;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza_base.model.bean.Propriedade;

@Stateless
@LocalBinding(jndiBinding = "PropriedadeManagerBean/local")
public class PropriedadeManagerBean implements PropriedadeManager, Serializable {

	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Valor da propriedade gravada com esse nome, ou null quando nao existe.
	 */
	public String encontrarValor(String nome) {
		// em.find returns null for a missing row and throws IllegalArgumentException for a null
		// name.
		Propriedade propriedade = em.find(Propriedade.class, nome);
		return propriedade == null ? null : propriedade.getValor();
	}
}
