/*
 * Stateless EJB that reads the meal control records of one UG for one closing month. It builds a
 * Criteria on ControleRefeicoesNacionalBean through the injected CriteriaManager, joins to
 * organizacaoMilitar to match codigoUg, and filters on the closing year and month.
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
import cylaza.nacional.model.bean.ControleRefeicoesNacionalBean;

import cylaza_base.model.bean.ControleRefeicoes;

/**
 * EJB de consulta de refeicoes
 */

@Stateless
@LocalBinding(jndiBinding = "ControleRefeicoesManagerNacionalBean/local")
public class ControleRefeicoesManagerNacionalBean
    implements ControleRefeicoesManagerNacional, Serializable
{

    private static final long serialVersionUID = -4133403538597712147L;
    
    /**
     * The injected bean that creates the Criteria queries used in this class.
     */
    @EJB(beanName="JBossCriteriaManagerBean")
    private CriteriaManager criteriaManager;


    /**
     * Consulta os controles de refeicoes de uma UG pelo mes e ano de fechamento.
     * 
     * @param ano
     * @param mes
     * @param codigoUG
     * 
     * @return List<ControleRefeicoes>
     * 
     */
    public List<ControleRefeicoes> findRefeicoesUGByFechamento(int ano, int mes, String codigoUG)
        throws Exception
    {
        Criteria etapas = this.criteriaManager.createCriteria(ControleRefeicoesNacionalBean.class);
        
        // This sub-criteria joins the organizacaoMilitar association, so the codigoUg restriction
        // applies to the linked organization rather than to the meal record.
        Criteria organizacaoMilitar = etapas.createCriteria("organizacaoMilitar"); 
        organizacaoMilitar.add(Restrictions.eq("codigoUg", codigoUG));
        
        // Year and month must match both closing fields exactly; the month is compared as given,
        // with no shift.
        etapas.add(Restrictions.eq("anoFechamento", ano));
        etapas.add(Restrictions.eq("mesFechamento", mes));
        
        return etapas.list();
    }

}
