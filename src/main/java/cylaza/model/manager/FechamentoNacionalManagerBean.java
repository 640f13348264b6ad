/*
 * Finds the most recent national closing and runs the month close. findUltimoFechamento sorts
 * FechamentoNacionalBean by dataInclusao descending and returns the first one, throwing
 * DataNotFoundException when there are none. fecharMes hands all closing work to the database
 * function fechar_mes_nacional.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.nacional.model.bean.FechamentoNacional;
import cylaza.nacional.model.bean.FechamentoNacionalBean;

@Stateless
@LocalBinding(jndiBinding = "FechamentoNacionalManagerBean/local")
public class FechamentoNacionalManagerBean implements
		FechamentoNacionalManager, Serializable {

	private static final long serialVersionUID = -7086185441468206847L;

	@EJB(beanName = "JBossCriteriaManagerBean")
	private CriteriaManager criteriaManager;
	
	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;

	public FechamentoNacional findUltimoFechamento()
			throws DataNotFoundException {
		Criteria criteria = criteriaManager
				.createCriteria(FechamentoNacionalBean.class);
		criteria.addOrder(Order.desc("dataInclusao"));
		@SuppressWarnings("unchecked")
		final List<FechamentoNacional> results = criteria.list();
		if (results.size() > 0) {
			return results.get(0);
		} else {
			throw new DataNotFoundException();
		}
	}
	
	public void fecharMes(int mesFechamentoAtual, int anoFechamentoAtual, int idUsuarioLogado) {
		//executa a stored procedure fechar_mes_nacional
		Query query = em.createNativeQuery("SELECT fechar_mes_nacional(?, ?, ?)");
		query.setParameter(1, mesFechamentoAtual);
		query.setParameter(2, anoFechamentoAtual);
		query.setParameter(3, idUsuarioLogado);
		// getSingleResult is what runs the SELECT; its return value is discarded.
		query.getSingleResult();
	}
}
