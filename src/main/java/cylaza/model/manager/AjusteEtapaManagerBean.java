/*
 * Stateless EJB that stores and queries etapa adjustment records (AjusteEtapa) for each efetivo.
 * Writes go through the injected EntityManager: a null id means persist, otherwise merge. Reads
 * build Hibernate Criteria through the injected CriteriaManager and filter on efetivo,
 * organizacaoMilitarDestino and the data field. The month-based listings turn a 1-based month and
 * a year into the first and last day of that month and match data with an inclusive between.
 * listaEtapasTodas also loads the lazy collections of each efetivo's organization before it
 * returns the list.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.nacional.exception.EtapaAlreadyExistsException;
import cylaza.nacional.model.bean.AjusteEtapa;
import cylaza.nacional.model.bean.AjusteEtapaBean;

import cylaza_base.model.bean.Efetivo;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * EJB para criar e consultar os ajustes de etapa dos efetivos.
 */
@Stateless
@LocalBinding(jndiBinding = "AjusteEtapaManagerBean/local")
public class AjusteEtapaManagerBean
    implements AjusteEtapaManager, Serializable
{

    private static final long serialVersionUID = -355926087419110932L;

    /**
     * Source of every Criteria query in this bean; each method asks it for a fresh Criteria on
     * AjusteEtapa.
     */
    @EJB(beanName = "JBossCriteriaManagerBean")
    private CriteriaManager criteriaManager;

    /**
     * Persistence context of the cylazaService unit, used for persist, merge, remove and find.
     */
    @PersistenceContext(unitName = "cylazaService")
    private EntityManager em;
    
	/**
	 * Persiste a instancia nova ou atualiza a existente
	 */
	public void saveOrUpdate(AjusteEtapa instance)
	{
		// A null id marks a record that was never stored, so it is inserted; any other record is
		// merged into the persistence context.
		if(instance.getIdAjusteEtapa() == null)
			em.persist(instance);
		else
			em.merge(instance);
		
	}

	/**
	 * Remove a etapa usando o Entity Manager
	 */
	public void removerEtapa(AjusteEtapa instance)
	{
		// Anexa a instancia ao contexto de persistencia
		instance = em.merge(instance);
		// Remove a instancia anexada
		em.remove(instance);
	}

	/**
	 * Copies emailEnviado and usuarioLogadoMisto from the given instance onto the stored record
	 * that has the same efetivo and destination organization and whose data equals the given date.
	 */
	public void atualizarAjusteEtapaEmail(AjusteEtapa instance, Date data)
	{
		//Instanciar o criteria
		Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
		//Criar as restrições por critérios
		Criterion efetivo = Restrictions.eq("efetivo", instance.getEfetivo());
		Criterion organizacao = Restrictions.eq("organizacaoMilitarDestino", instance.getOrganizacaoMilitarDestino());
		Criterion dataAjuste = Restrictions.eq("data", data);
		criterio.add(Restrictions.and(Restrictions.and(efetivo, organizacao), dataAjuste));
	    // uniqueResult expects at most one match for the efetivo, organization and date
	    // combination.
	    AjusteEtapa bean = (AjusteEtapa)criterio.uniqueResult();
	    
		bean.setEmailEnviado(instance.getEmailEnviado());
		bean.setUsuarioLogadoMisto(instance.getUsuarioLogadoMisto());
		// The loaded record normally already has an id, so this usually reaches merge.
		if(bean.getIdAjusteEtapa() == null)
			em.persist(bean);
		else
			em.merge(bean);
	}

	/**
	 * Throws EtapaAlreadyExistsException if any record for the same efetivo has its data within
	 * the instance's dataInicio..dataFim range, both ends included; returning normally means no
	 * overlap was found.
	 */
	public void verificarTransferenciaExistente(AjusteEtapa instance)
			throws EtapaAlreadyExistsException
	{
		//Instanciar o criteria
		Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
		//Criar as restrições por critérios
		Criterion efetivo = Restrictions.eq("efetivo", instance.getEfetivo());
		Criterion dataNoPeriodo = 
			Restrictions.between("data", instance.getDataInicio(), instance.getDataFim());
		criterio.add(Restrictions.and(efetivo, dataNoPeriodo));
		List<AjusteEtapa> resultado = criterio.list();
		if((resultado != null) && (resultado.size() != 0))
			throw new EtapaAlreadyExistsException();
	}

	public List<AjusteEtapa> listaEtapasByOrganizacaoBeneficiaria(
			OrganizacaoMilitarNacional organizacao, int mes, int ano)
	{
		// Instanciar o criteria
		Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
		// GregorianCalendar months start at 0, so mes is taken as 1 to 12; mes 2 gives the first
		// day of February.
		GregorianCalendar dataInicio = new GregorianCalendar(ano,mes-1,1);
		GregorianCalendar dataFim = new GregorianCalendar(ano,mes-1,1);
		// getActualMaximum gives the real last day of that month, so February ends on day 29 in a
		// leap year and on day 28 otherwise.
		dataFim.set(GregorianCalendar.DAY_OF_MONTH, dataFim.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		Criterion periodo = null;
		//Criar as restrições por critérios
		periodo = Restrictions.between("data", dataInicio.getTime(), dataFim.getTime());
		Criterion organizacaoDestino = Restrictions.eq("organizacaoMilitarDestino", organizacao);
		criterio.add(Restrictions.and(periodo, organizacaoDestino));				
		if (criterio != null) return criterio.list();
		return null;
	}

	/**
	 * Same monthly window as above, but it matches records whose efetivo is any member of the
	 * given list instead of matching a destination organization.
	 */
	public List<AjusteEtapa> listaEtapasByOrganizacaoPagante(
			List<Efetivo> efetivos, int mes, int ano)
	{
		//Instanciar o criteria
		Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
		GregorianCalendar dataInicio = new GregorianCalendar(ano,mes-1,1);
		GregorianCalendar dataFim = new GregorianCalendar(ano,mes-1,1);
		dataFim.set(GregorianCalendar.DAY_OF_MONTH, dataFim.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		Criterion periodo = null;
		//Criar as restrições por critérios
		periodo = Restrictions.between("data", dataInicio.getTime(), dataFim.getTime());
		Criterion lista = Restrictions.in("efetivo", efetivos);
		criterio.add(Restrictions.and(periodo, lista));
		if (criterio != null)return criterio.list();
		return null;
	}

	/**
	 * Returns every record dated in the given month, whatever its efetivo or organization.
	 */
	public List<AjusteEtapa> listaEtapasTodas(int mes, int ano)
	{
		//Instanciar o criteria
		Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
		GregorianCalendar dataInicio = new GregorianCalendar(ano,mes-1,1);
		GregorianCalendar dataFim = new GregorianCalendar(ano,mes-1,1);
		dataFim.set(GregorianCalendar.DAY_OF_MONTH, dataFim.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		Criterion periodo = null;
		//Criar as restrições por critérios
		periodo = Restrictions.between("data", dataInicio.getTime(), dataFim.getTime());
		criterio.add(periodo);
		List<AjusteEtapa> list = criterio.list();
		
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			AjusteEtapa ajusteEtapa = (AjusteEtapa) iterator.next();
			// Loads the lazy collections here, while this call's persistence context is still
			// open, so callers can read them afterwards.
			resolveLazy(ajusteEtapa);
		}
		
		return list;
	}

	/**
	 * Forca a carga das colecoes lazy da organizacao do efetivo
	 */
	public static void resolveLazy(AjusteEtapa ajusteEtapa)
	{
		// Calling size() on each collection makes Hibernate load it; the returned count itself is
		// discarded.
		OrganizacaoMilitarNacional organizacaoMilitarNacional = ajusteEtapa.getEfetivo().getOrganizacaoMilitarNacional();
		organizacaoMilitarNacional.getUnidadesApoiadas().size();
		organizacaoMilitarNacional.getUnidadesApoiadoras().size();
	}
	
	/**
    * Consulta os ajustes de etapa de um efetivo para a organizacao de destino no periodo informado
    * @param dataInicio
    * @param dataFim
    * @param efetivo
    * @param organizacao
    * @return lista de ajustes encontrados
    * @throws DataNotFoundException se nenhum ajuste for encontrado
    */
    @Interceptors({DataNotFoundException.class})
     public List<AjusteEtapa> consultarAjustesEtapas(Date dataInicio, Date dataFim, Efetivo efetivo, OrganizacaoMilitarNacional organizacao) throws DataNotFoundException
    {
        //Instanciar o criteria
        Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
        Criterion periodo = Restrictions.between("data",dataInicio,dataFim);
        Criterion efetivoC = Restrictions.eq("efetivo",efetivo);
        Criterion org1 = Restrictions.eq("organizacaoMilitarDestino",organizacao);
        criterio.add(Restrictions.and(org1,Restrictions.and(periodo,efetivoC)));
		List<AjusteEtapa> listaEtapa = null;
		if (criterio != null) listaEtapa = criterio.list();
		// An empty result is reported by throwing DataNotFoundException rather than by returning
		// an empty list.
		if ((listaEtapa == null) || (listaEtapa.isEmpty())) throw new DataNotFoundException();
		return listaEtapa;
    }

	public AjusteEtapa findAjusteEtapaById(Integer id)
	{
		// The lookup uses the concrete AjusteEtapaBean entity class; as with any JPA find, it
		// returns null when no row has that id.
		return em.find(AjusteEtapaBean.class, id);
	}
	
	/**
	 * Lists all records of the given efetivos without any date limit.
	 */
	public List<AjusteEtapa> consultarAjusteEtapaByEfetivos(List<Efetivo> efetivos)
	{
	    Criteria criterio = this.criteriaManager.createCriteria(AjusteEtapa.class);
        Criterion lista = Restrictions.in("efetivo", efetivos);
        criterio.add(lista);
		List<AjusteEtapa> listaEtapa = null;
		if (criterio != null) listaEtapa = criterio.list();
		return listaEtapa;
	}
	
    /**
     * Only builds a new, unsaved AjusteEtapaBean; saveOrUpdate must be called afterwards to store
     * it.
     */
    public AjusteEtapa createAjusteEtapa(Date dataInicio, Date dataFim, boolean cafe, boolean almoco, boolean jantar, boolean emailEnviado){
        return new AjusteEtapaBean(dataInicio, dataFim, cafe, almoco, jantar, emailEnviado);
    }
}
