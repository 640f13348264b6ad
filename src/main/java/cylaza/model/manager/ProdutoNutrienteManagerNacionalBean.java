/*
 * Lists the nutrient entries that belong to one national product through a Hibernate Criteria
 * obtained from the injected criteria manager. It also hands out new, unsaved nutrient instances.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.nacional.model.bean.ProdutoNacional;

import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.ProdutoNutrienteBean;

@Stateless
@LocalBinding(jndiBinding = "ProdutoNutrienteManagerNacionalBean/local")
public class ProdutoNutrienteManagerNacionalBean implements ProdutoNutrienteManagerNacional, Serializable {

    private static final long serialVersionUID = -8039623301901171287L;

    @EJB(beanName = "JBossCriteriaManagerBean")
    private CriteriaManager   criteriaManager;

    @Override
    public List<ProdutoNutriente> findByProduto(ProdutoNacional produto) {
	// The criteria manager supplies the Criteria for the nutrient entity, so this bean holds no
	// entity manager of its own.
	Criteria criteria = criteriaManager.createCriteria(ProdutoNutrienteBean.class);
	// Matches on the product association by equality with the given product object.
	criteria.add(Restrictions.eq("produto", produto));
	return criteria.list();
    }

    @Override
    public ProdutoNutriente createProdutoNutriente() {

	// The new instance is not persisted here.
	return new ProdutoNutrienteBean();
    }
}
