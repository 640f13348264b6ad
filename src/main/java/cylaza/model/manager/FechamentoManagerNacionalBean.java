/*
 * Reads the monthly closing records of units (FechamentoUnidadeMilitarNacionalBean) by year and
 * month, region, type, unit code or score. It queries either through Hibernate criteria from the
 * injected CriteriaManager or through HQL on the injected EntityManager. Several methods pick a
 * window of recent months: they take the newest record, compute a boundary month with Calendar
 * arithmetic and keep the records after it, throwing DataNotFoundException when nothing is left.
 * todasAsUnidadesFecharamMes compares a month's record count with a configured total, and
 * buscarFechamentosOrganizacaoMilitarPermitido leaves out units listed as exceptions for that
 * month.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.nacional.model.bean.FechamentoNacional;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacionalBean;
import cylaza.nacional.model.bean.OrganizacaoMilitarExcecaoBean;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.util.DataFechamentoAtual;

@Stateless
@LocalBinding(jndiBinding = "FechamentoManagerNacionalBean/local")
public class FechamentoManagerNacionalBean implements
		FechamentoManagerNacional, Serializable {
	
	private static final long serialVersionUID = 148337334916293075L;

	/**
	 * Supplies the Hibernate Criteria objects used by most queries; the HQL methods go through em
	 * instead.
	 */
	@EJB(beanName = "JBossCriteriaManagerBean")
	private CriteriaManager criteriaManager;
	
	@EJB
	private PropriedadeManager propriedadeManager;

	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;
	
	/**
	 * Returns the first record for the given year and month, or null if there is none; no order is
	 * set, so when several units closed that month which one comes first is not fixed.
	 */
	public FechamentoUnidadeMilitarNacional consultarPorMesAno(int ano, int mes) {
		Criteria criterio = criteriaManager
				.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		criterio.add(Restrictions.eq("anoFechamento", ano));
		criterio.add(Restrictions.eq("mesFechamento", mes));
		final List<FechamentoUnidadeMilitarNacional> results = criterio.list();
		if (results.size() > 0) {
			return results.get(0);
		} else {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<FechamentoUnidadeMilitarNacional> findUltimosFechamentos(
			int numeroMeses) throws DataNotFoundException {
		Criteria criteria = criteriaManager
				.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		criteria.addOrder(Order.asc("anoFechamento"));
		criteria.addOrder(Order.asc("mesFechamento"));
		final List<FechamentoUnidadeMilitarNacional> result = criteria.list();
		if (result.isEmpty()) {
			throw new DataNotFoundException();
		} else {
			// The list is sorted ascending by year then month, so the last element is the newest
			// closing.
			final FechamentoUnidadeMilitarNacional ultimoFechamento = result.get(result.size() - 1);
			// The lenient GregorianCalendar turns day 0 into the last day of the previous month;
			// every record below is built the same way, so equal year and month give equal
			// Calendars and only year and month decide the comparison.
			final Calendar dataPrimeiro = new GregorianCalendar(
					ultimoFechamento.getAnoFechamento(), ultimoFechamento
							.getMesFechamento(), 0);
			// Example: numeroMeses 3 and a newest month 5 of year Y give a boundary at month 2 of
			// Y; months 2 to 5 pass the inclusive test below, so numeroMeses + 1 months are
			// returned, with Calendar rolling back into the previous year when needed.
			dataPrimeiro.add(Calendar.MONTH, (numeroMeses * -1));
			final List<FechamentoUnidadeMilitarNacional> ultimos = new ArrayList<FechamentoUnidadeMilitarNacional>();
			for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional) iterator
						.next();
				Calendar dataFechamento = new GregorianCalendar(f
						.getAnoFechamento(), f.getMesFechamento(), 0);
				// Inclusive test: a record on the boundary month is kept.
				if (dataFechamento.after(dataPrimeiro)
						|| dataFechamento.equals(dataPrimeiro)) {
					ultimos.add(f);
				}
			}
			// Empty only when numeroMeses is negative, which puts the boundary after even the
			// newest record.
			if (ultimos.size() > 0) {
				return ultimos;
			} else {
				throw new DataNotFoundException();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<FechamentoUnidadeMilitarNacional> findByRegiao(Integer idRegiao,int ano, int mes) {
		// Filters by the unit's region through an implicit join in HQL, with all values bound as
		// named parameters.
		StringBuffer hql = new StringBuffer();
		hql.append("from FechamentoUnidadeMilitarNacionalBean fechamento");
		hql.append(" where fechamento.anoFechamento = :anoFechamento");
		hql.append(" and fechamento.mesFechamento = :mesFechamento");
		hql.append(" and fechamento.organizacaoMilitar.regiao.idRegiao = :idRegiao");

		Query query = this.em.createQuery(hql.toString());
		query.setParameter("anoFechamento", ano);
		query.setParameter("mesFechamento", mes);
		query.setParameter("idRegiao", idRegiao);
		return query.getResultList();
	}
	
	/**
	 * uniqueResult gives null when nothing matches and makes Hibernate throw when more than one
	 * closing matches the code, year and month.
	 */
	public FechamentoUnidadeMilitarNacional find(String codigoUG, int ano, int mes) {
		Criteria fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		// The sub-criteria joins organizacaoMilitar so codigoUg is tested on the unit while year
		// and month stay on the closing.
		Criteria omNacionalCriterio = fechamentoCriterio.createCriteria("organizacaoMilitar");
		omNacionalCriterio.add(Restrictions.eq("codigoUg", codigoUG));
		fechamentoCriterio.add(Restrictions.eq("anoFechamento", ano));
		fechamentoCriterio.add(Restrictions.eq("mesFechamento", mes));
		return (FechamentoUnidadeMilitarNacional) fechamentoCriterio.uniqueResult();
	}
	
	public List<FechamentoUnidadeMilitarNacional> findFechamentos(int ano, int mes) throws Exception {
		Criteria fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		fechamentoCriterio.add(Restrictions.eq("anoFechamento", ano));
		fechamentoCriterio.add(Restrictions.eq("mesFechamento", mes));
		return fechamentoCriterio.list();
	}
	
	/**
	 * Newest closing across all units, sorted descending by year then month; only its month and
	 * year are returned, or null when there are no closings.
	 */
	public DataFechamentoAtual findUltimoFechamento() throws Exception {
		Criteria fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		fechamentoCriterio.addOrder(Order.desc("anoFechamento")); 
		fechamentoCriterio.addOrder(Order.desc("mesFechamento"));
		@SuppressWarnings("unchecked")
		List<FechamentoUnidadeMilitarNacional> result = fechamentoCriterio.list();
		
		if (result != null && !result.isEmpty()) {
			FechamentoUnidadeMilitarNacional fech = result.get(0);
			int mes = fech.getMesFechamento();
			int ano = fech.getAnoFechamento();
			return new DataFechamentoAtual(mes, ano);
		}
		return null;
	}
	
	public DataFechamentoAtual findUltimoFechamento(OrganizacaoMilitarNacional organizacao) throws Exception {
		// Only the current year is taken from this Calendar.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		Criteria fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		
		// filtro para o ano atual
		fechamentoCriterio.add(Restrictions.eq("anoFechamento", cal.get(Calendar.YEAR)));
		fechamentoCriterio.add(Restrictions.eq("organizacaoMilitar", organizacao));
		fechamentoCriterio.addOrder(Order.desc("mesFechamento"));
		@SuppressWarnings("unchecked")
		List<FechamentoUnidadeMilitarNacional> result = fechamentoCriterio.list();
		
		// Se estiver vazio, pega do ano anterior
		if (result == null || result.isEmpty()) {
			fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
			fechamentoCriterio.add(Restrictions.eq("anoFechamento", (cal.get(Calendar.YEAR)-1)));
			fechamentoCriterio.add(Restrictions.eq("organizacaoMilitar", organizacao));
			fechamentoCriterio.addOrder(Order.desc("mesFechamento"));
			result = fechamentoCriterio.list();
			
			if (result == null || result.isEmpty()) {
				return null;
			}
		}
		
		// Sorted by month descending within a single year, so the first element is the unit's
		// latest month.
		FechamentoUnidadeMilitarNacional fech = result.get(0);
		int mes = fech.getMesFechamento();
		int ano = fech.getAnoFechamento();
		return new DataFechamentoAtual(mes, ano);		
	}
	
	@SuppressWarnings("unchecked")
	public Collection<FechamentoUnidadeMilitarNacional> consultarUltimosFechamentos(
			int qtdeMeses, Collection<String> ugs,
			Collection<Integer> regioes, Collection<Integer> tipos)
			throws DataNotFoundException {
		Criteria criteria = criteriaManager
				.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		// The unit code, type and region filters are OR-ed, so a record matching any one of the
		// non-empty lists is returned.
		Disjunction or = Restrictions.disjunction();
		// Inner join to the unit, shared by the code filter and the optional joins below.
		criteria.createAlias("organizacaoMilitar", "ug");
		if (ugs != null && !ugs.isEmpty()) {
			or.add(Restrictions.in("ug.codigoUg", ugs));
		}
		if (tipos != null && !tipos.isEmpty()) {
			// A left join, so units lacking this association still match the other lists.
			criteria.createAlias("ug.tipoOrganizacaoMilitar", "tipo", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.in("tipo.idTipoOrganizacaoMilitar", tipos));
		}
		if (regioes != null && !regioes.isEmpty()) {
			// This alias is created only when regions are given, so no region join is added
			// otherwise.
			criteria.createAlias("ug.regiao", "reg", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.in("reg.idRegiao", regioes));
		}
		criteria.add(or);
		criteria.addOrder(Order.desc("anoFechamento"));
		criteria.addOrder(Order.desc("mesFechamento"));
		final List<FechamentoUnidadeMilitarNacional> result = criteria.list();
		if (result.isEmpty()) {
			throw new DataNotFoundException();
		} else {
			// Sorted descending, so the first element is the newest closing among the filtered
			// ones.
			final FechamentoUnidadeMilitarNacional ultimoFechamento = result.get(0);
			int anoUltimo = ultimoFechamento.getAnoFechamento();
			int mesUltimo = ultimoFechamento.getMesFechamento();
			Calendar c = Calendar.getInstance();
			// Day is set to 1 first, so setting a month shorter than the current day of month
			// cannot roll over into the following month.
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.MONTH, mesUltimo);
			c.set(Calendar.YEAR, anoUltimo);
			// Example: qtdeMeses 3 and a newest month 1 of year Y give month 10 of Y-1; the strict
			// test below keeps months 11 and 12 of Y-1 and month 1 of Y, three months in all.
			c.add(Calendar.MONTH, -qtdeMeses);
			// Read back after the subtraction, so a month below zero has already rolled into the
			// previous year.
			int mesPrimeiro = c.get(Calendar.MONTH);
			int anoPrimeiro = c.get(Calendar.YEAR);
			final List<FechamentoUnidadeMilitarNacional> ultimos = new ArrayList<FechamentoUnidadeMilitarNacional>();
			for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional) iterator
						.next();
				int anoFechamento = f.getAnoFechamento();
				int mesFechamento = f.getMesFechamento();
				// Strictly later than the boundary month, unlike findUltimosFechamentos, which
				// keeps the boundary month.
				if (anoFechamento > anoPrimeiro) {
					ultimos.add(f);
				} else if (anoFechamento == anoPrimeiro) {
					if (mesFechamento > mesPrimeiro) {
						ultimos.add(f);
					}
				}
			}
			// Empty only when qtdeMeses is zero or less, since then even the newest record is not
			// after the boundary.
			if (ultimos.size() > 0) {
				return ultimos;
			} else {
				throw new DataNotFoundException();
			}
		}
	}
	
	public void incluirComentarioNoUltimoFechamento(String comentario) throws Exception {
		findUltimoFechamento();
	}
	
	public FechamentoUnidadeMilitarNacional createFechamentoUnidadeMilitarNacional() {
		return new FechamentoUnidadeMilitarNacionalBean();
	}
	
	@SuppressWarnings("unchecked")
	public List<FechamentoUnidadeMilitarNacional> consultarUnidadesOrdenadasPorPontuacao() {
		Criteria fechamentoCriterio = criteriaManager.createCriteria(FechamentoUnidadeMilitarNacionalBean.class);
		// Closings of every month, highest score first.
		fechamentoCriterio.addOrder(Order.desc("pontuacao"));
		return fechamentoCriterio.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<FechamentoUnidadeMilitarNacional> findCincoMelhorColocados(int mesFechamento, int anoFechamento) {
		// At most five closings of the given month, highest pontuacao first.
		Criteria fehamentoCriteria = this.criteriaManager.createCriteria(FechamentoUnidadeMilitarNacional.class);
		fehamentoCriteria.add(Restrictions.eq("anoFechamento", anoFechamento));
		fehamentoCriteria.add(Restrictions.eq("mesFechamento", mesFechamento));
		fehamentoCriteria.addOrder(Order.desc("pontuacao"));
		fehamentoCriteria.setMaxResults(5);
		return fehamentoCriteria.list();
	}

	@SuppressWarnings("unchecked")
	public Collection<FechamentoUnidadeMilitarNacional> findByTipo(
			Integer idTipoOrganizacaoMilitar, Integer ano, Integer mes) {
		StringBuffer hql = new StringBuffer();
		hql.append("from FechamentoUnidadeMilitarNacionalBean fechamento");
		hql.append(" where fechamento.anoFechamento = :anoFechamento");
		hql.append(" and fechamento.mesFechamento = :mesFechamento");
		hql
				.append(" and fechamento.organizacaoMilitar.tipoOrganizacaoMilitar.idTipoOrganizacaoMilitar = :idTipoOrganizacaoMilitar");
		Query query = this.em.createQuery(hql.toString());
		query.setParameter("anoFechamento", ano);
		query.setParameter("mesFechamento", mes);
		query.setParameter("idTipoOrganizacaoMilitar", idTipoOrganizacaoMilitar);
		return query.getResultList();
	}
	
	public Long mediaPontuacaoOrganizacaoMilitar(int mes, int ano) {
		StringBuilder queryString = new StringBuilder();
		// The average score is computed in the query as sum over count of the month's closings,
		// and the single result is cast to Long.
		queryString.append(" SELECT sum(pontuacao)/count(idFechamento)");
		queryString.append(" FROM FechamentoUnidadeMilitarNacionalBean ");
		queryString.append(" WHERE mesFechamento = :mesFechamento AND anoFechamento = :anoFechamento");
		Query query = this.em.createQuery(queryString.toString());
		query.setParameter("mesFechamento", mes);
		query.setParameter("anoFechamento", ano);
		return (Long) query.getSingleResult();
	}
	
	@SuppressWarnings("unchecked")
	public Collection consultarFechamentosAnoMes(int ano, int mes) throws DataNotFoundException, Exception {
		Collection<FechamentoUnidadeMilitarNacional> fechamentos = findFechamentos(ano, mes);
		if (fechamentos == null || fechamentos.isEmpty()) {
			throw new DataNotFoundException();
		} else {
			return fechamentos;
		}
	}
	
	/**
	 * Loads the month's closings and compares how many there are with the configured total.
	 */
	public boolean todasAsUnidadesFecharamMes(int mesAtual, int anoAtual) {
		StringBuffer hql = new StringBuffer();
		hql.append("from FechamentoUnidadeMilitarNacionalBean fechamento");
		hql.append(" where fechamento.anoFechamento = :anoFechamento");
		hql.append(" and fechamento.mesFechamento = :mesFechamento");
		
		Query query = this.em.createQuery(hql.toString());
		query.setParameter("anoFechamento", anoAtual);
		query.setParameter("mesFechamento", mesAtual);
		
		@SuppressWarnings("unchecked")
		List<FechamentoNacional> fechamentos = query.getResultList();

		// The configured total is stored as text under numero_organizacoes_militares;
		// Integer.parseInt below throws NumberFormatException if the value is null or not a
		// number.
		String numeroOrganizacoesMilitares = this.propriedadeManager
				.encontrarValor("numero_organizacoes_militares");
		final int unidadesQueFecharam = fechamentos.size();
		
		System.out.println("unidades que fecharam " + mesAtual + "/" + anoAtual + ": " + unidadesQueFecharam);
		System.out.println("numero totla de unidades: " + numeroOrganizacoesMilitares);
		
		// True only on an exact match, so more closings than the configured total also gives
		// false.
		return unidadesQueFecharam == Integer.parseInt(numeroOrganizacoesMilitares);
	}
	
	@SuppressWarnings("unchecked")
	public List<FechamentoUnidadeMilitarNacional> buscarFechamentosOrganizacaoMilitarPermitido(int ano, int mes) {
		final StringBuilder sql = new StringBuilder("FROM FechamentoUnidadeMilitarNacionalBean WHERE");
		// The trailing space matters, since the exception clause is appended straight after it.
		sql.append(" mesFechamento =:mes and anoFechamento =:ano ");
		
		//Itera as unidades que possuem excecao e remove da lista de fechamento para nao exibir 
		List<OrganizacaoMilitarExcecaoBean> organizacaoExcecao = buscarOrganizacoesMilitaresComExcecao(mes, ano);
		
		final List<Object> omsExcecao = new ArrayList<Object>();
		if (organizacaoExcecao != null && !organizacaoExcecao.isEmpty()) {
			// Added only when exceptions exist, and the parameter below is bound under the same
			// condition, so clause and binding must change together.
			sql.append("and organizacaoMilitar.codigoUg not in (:omsExcecao) ");
			for (final OrganizacaoMilitarExcecaoBean om : organizacaoExcecao) {
				omsExcecao.add(om.getOrganizacaoMilitar().getCodigoUg());
			}
		}
		
		final Query query = this.em.createQuery(sql.toString());
		query.setParameter("mes", mes);
		query.setParameter("ano", ano);
		if (!omsExcecao.isEmpty()) {
			query.setParameter("omsExcecao", omsExcecao);
		}
		
		return query.getResultList();
	}
	
	@SuppressWarnings("unchecked")
	private List<OrganizacaoMilitarExcecaoBean> buscarOrganizacoesMilitaresComExcecao(int mes, int ano) {
		// Exception entries are matched on their own mes and ano, the same month the closings are
		// filtered by.
		final Query query = this.em.createQuery("FROM OrganizacaoMilitarExcecaoBean WHERE mes = :mes AND ano = :ano");
		query.setParameter("mes", mes);
		query.setParameter("ano", ano);
		return query.getResultList();
	}
}
