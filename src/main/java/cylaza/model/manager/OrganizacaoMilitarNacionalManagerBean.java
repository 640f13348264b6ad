/*
 * Stateless EJB that answers both unit listings with JPQL queries on the cylazaService persistence
 * unit, sorted by sigla.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * OrganizacaoMilitarNacionalManagerFactory looks this bean up by this exact JNDI name, so the two
 * strings must stay equal.
 */
@Stateless
@LocalBinding(jndiBinding = "OrganizacaoMilitarNacionalManagerBean/local")
public class OrganizacaoMilitarNacionalManagerBean implements OrganizacaoMilitarNacionalManager, Serializable {

	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * getResultList returns a raw List, hence the unchecked cast. When nothing matches, the result
	 * is an empty list, not null.
	 */
	@SuppressWarnings("unchecked")
	public List<OrganizacaoMilitarNacional> findAllComRancho() {
		return em.createQuery("FROM OrganizacaoMilitarNacional WHERE possuiRancho = true ORDER BY sigla").getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<OrganizacaoMilitarNacional> buscarOrganizacoesQueParticipamRanking() {
		return em.createQuery("FROM OrganizacaoMilitarNacional WHERE participaRanking = true ORDER BY sigla").getResultList();
	}
}
