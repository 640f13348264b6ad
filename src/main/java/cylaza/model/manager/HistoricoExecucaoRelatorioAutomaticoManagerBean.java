/*
 * Records each run of the automatic report as a row holding its month, year and execution time,
 * and answers whether any row already exists for a given month and year. The two methods share
 * only that table: salvar adds a row and jaGerouRelatorio reads it.
 */
package cylaza.model.manager;

import java.util.Date;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.nacional.model.bean.HistoricoExecucaoRelatorioAutomaticoBean;

@Stateless
@LocalBinding(jndiBinding = "HistoricoExecucaoRelatorioAutomaticoManagerBean/local")
public class HistoricoExecucaoRelatorioAutomaticoManagerBean implements HistoricoExecucaoRelatorioAutomaticoManager {

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	@Override
	public void salvar(int mesAtual, int anoAtual) {
		HistoricoExecucaoRelatorioAutomaticoBean historico = new HistoricoExecucaoRelatorioAutomaticoBean();
		historico.setAno(anoAtual);
		historico.setMes(mesAtual);
		// The execution time is the server clock at the moment of saving, so any number of rows
		// can exist for the same month and year.
		historico.setDataExecucao(new Date());
		em.persist(historico);

	}

	@Override
	public boolean jaGerouRelatorio(int mesAtual, int anoAtual) {
		StringBuilder sql = new StringBuilder();
		// Month and year are bound as named parameters, and both must match for a row to count.
		sql.append("FROM HistoricoExecucaoRelatorioAutomaticoBean WHERE mes =:mes AND ano=:ano");

		Query query = em.createQuery(sql.toString());
		query.setParameter("mes", mesAtual);
		query.setParameter("ano", anoAtual);

		// True as soon as at least one row matches. For example, one saved run for month 5 of year
		// 2020 makes every later check for 5/2020 return true.
		return (null != query.getResultList()) && (!query.getResultList().isEmpty());
	}

}
