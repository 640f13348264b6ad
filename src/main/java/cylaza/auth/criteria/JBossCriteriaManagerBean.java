package cylaza.auth.criteria;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.jboss.annotation.ejb.LocalBinding;

/**
 * Cria Criterias na Session do contexto de persistencia, que participa da transacao de quem chama.
 */
@Stateless
@LocalBinding(jndiBinding = "JBossCriteriaManagerBean/local")
public class JBossCriteriaManagerBean implements CriteriaManager, Serializable {

	private static final long serialVersionUID = 1L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	public Criteria createCriteria(Class<?> classe) {
		return ((Session) em.getDelegate()).createCriteria(classe);
	}
}
