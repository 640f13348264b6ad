/*
 * Tests the national closing managers and services against the test data set by looking them up
 * through bean(). Most checks convert results into sorted "sigla month" strings with siglas() and
 * compare them with literal lists. The helpers unidade() and unidadeSemFechamento() supply unit
 * objects, and the other test classes reuse them through static imports. Two tests change the
 * database: fecharMes adds a closing, and another test empties FechamentoNacionalBean and refills
 * it with sql().
 */
package cylaza;

import static cylaza.DadosTeste.P;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import base.exception.DataNotFoundException;
import cylaza.model.manager.ControleRefeicoesManagerNacional;
import cylaza.model.manager.FechamentoManagerNacional;
import cylaza.model.manager.FechamentoNacionalManager;
import cylaza.model.manager.OrganizacaoMilitarNacionalManager;
import cylaza.nacional.model.bean.FechamentoNacional;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.relatorio.FechamentoNacionalFilter;
import cylaza.nacional.relatorio.FechamentoNacionalServiceBean;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.util.DataFechamentoAtual;

public class FechamentoTest extends CylazaTestBase {

	static FechamentoManagerNacional fechamentos() throws Exception {
		return bean("FechamentoManagerNacionalBean");
	}

	/**
	 * Reaches the unit through one of its closings, so the given month and year must have a stored
	 * closing; otherwise find may return null and getOrganizacaoMilitar fails.
	 */
	static OrganizacaoMilitarNacional unidade(String codigoUg, int ano, int mes) throws Exception {
		return fechamentos().find(codigoUg, ano, mes).getOrganizacaoMilitar();
	}

	/**
	 * Builds one "SIGLA month" string per closing and sorts them in natural String order, so the
	 * result does not depend on query order. Because the order is lexical, "1BI 12" sorts before
	 * "1BI 2".
	 */
	static List<String> siglas(Collection<? extends FechamentoUnidadeMilitarNacional> lista) {
		List<String> siglas = new ArrayList<String>();
		for (FechamentoUnidadeMilitarNacional f : lista) {
			siglas.add(f.getOrganizacaoMilitar().getSigla() + " " + f.getMesFechamento());
		}
		siglas.sort(null);
		return siglas;
	}

	@Test
	public void fecharMesRecordsTheNationalClosing() throws Exception {
		FechamentoNacionalManager manager = bean("FechamentoNacionalManagerBean");
		manager.fecharMes(2, ANO, 7);
		FechamentoNacional ultimo = manager.findUltimoFechamento();
		// fecharMes(2, ANO, 7) must come back as month 2, year ANO and user id 7, which shows how
		// its three arguments are stored.
		assertEquals(Arrays.asList(2, ANO, 7), Arrays.asList(ultimo.getMes(), ultimo.getAno(), ultimo.getIdUsuario()));
	}

	@Test
	public void findUltimoFechamentoNacionalTakesTheLatestInclusion() throws Exception {
		FechamentoNacionalManager manager = bean("FechamentoNacionalManagerBean");
		// With the table empty, findUltimoFechamento has nothing to return, and the test expects
		// DataNotFoundException instead of a null result.
		sql("DELETE FROM FechamentoNacionalBean");
		try {
			manager.findUltimoFechamento();
			fail();
		} catch (DataNotFoundException e) {
		}
		// The month-12 row is stamped in January of ANO and the month-11 row in December of P.
		// Both rows carry year P.
		sql("INSERT INTO FechamentoNacionalBean (mes, ano, idUsuario, dataInclusao) VALUES (12, ?, 1, ?)", P, Timestamp.valueOf(ANO + "-01-05 10:00:00"));
		sql("INSERT INTO FechamentoNacionalBean (mes, ano, idUsuario, dataInclusao) VALUES (11, ?, 1, ?)", P, Timestamp.valueOf(P + "-12-05 10:00:00"));
		assertEquals(12, manager.findUltimoFechamento().getMes());
	}

	@Test
	public void closingsOfAMonth() throws Exception {
		FechamentoManagerNacional manager = fechamentos();
		// consultarPorMesAno returns a single closing, not a list, so it is wrapped before
		// siglas() is applied. An unknown month such as 1/1999 yields null (next line) instead of
		// an exception.
		assertEquals("1BI 11", siglas(Arrays.asList(manager.consultarPorMesAno(P, 11))).get(0));
		assertNull(manager.consultarPorMesAno(1999, 1));
		assertEquals(Arrays.asList("1BI 2", "HGS 2", "HMN 2"), siglas(manager.findFechamentos(ANO, 2)));
		// Both January queries must return the same units; siglas() sorts both lists, so any
		// difference in ordering between the two methods is ignored.
		assertEquals(siglas(manager.findFechamentos(ANO, 1)), siglas(manager.consultarFechamentosAnoMes(ANO, 1)));
		assertEquals(90, manager.find("UG2", ANO, 1).getPontuacao().intValue());
		// find returns null when the unit has no closing for that month, unlike
		// findUltimoFechamento, which throws.
		assertNull(manager.find("UG2", P, 12));
		assertEquals(Arrays.asList("HMN 2"), siglas(manager.findByRegiao(1002, ANO, 2)));
		// With the same id 1002, the filter by region keeps only HMN, and the filter by type keeps
		// HGS and HMN.
		assertEquals(Arrays.asList("HGS 2", "HMN 2"), siglas(manager.findByTipo(1002, ANO, 2)));
	}

	@Test
	public void lastMonthsAcrossTheYearBoundary() throws Exception {
		FechamentoManagerNacional manager = fechamentos();
		// The last two closed months cross the year boundary: January and February of ANO plus
		// December of P. A unit closed in only some of those months appears only for those months,
		// e.g. HMN has 12 and 2 but no 1.
		assertEquals(Arrays.asList("1BI 1", "1BI 12", "1BI 2", "HGS 1", "HGS 2", "HMN 12", "HMN 2"), siglas(manager.findUltimosFechamentos(2)));
		assertEquals(Arrays.asList("HMN 12", "HMN 2"), siglas(manager.consultarUltimosFechamentos(3, Arrays.asList("UG3"), null, null)));
		assertEquals(Arrays.asList("1BI 1", "1BI 2", "HGS 1", "HGS 2", "HMN 2"), siglas(manager.consultarUltimosFechamentos(2, null, Arrays.asList(1001), Arrays.asList(1002))));
		// An unknown unit code makes the query throw DataNotFoundException instead of returning an
		// empty list.
		try {
			manager.consultarUltimosFechamentos(3, Arrays.asList("XXX"), null, null);
			fail();
		} catch (DataNotFoundException e) {
		}
	}

	@Test
	public void latestClosedMonth() throws Exception {
		FechamentoManagerNacional manager = fechamentos();
		DataFechamentoAtual data = manager.findUltimoFechamento();
		assertEquals(Arrays.asList(2, ANO), Arrays.asList(data.getMes(), data.getAno()));
		data = manager.findUltimoFechamento(unidade("UG3", ANO, 2));
		assertEquals(Arrays.asList(2, ANO), Arrays.asList(data.getMes(), data.getAno()));
		// For UG4 the latest closing is month 10 of P, so the per-unit query gives that unit's own
		// latest month, not the national one.
		data = manager.findUltimoFechamento(unidade("UG4", P, 10));
		assertEquals(Arrays.asList(10, P), Arrays.asList(data.getMes(), data.getAno()));
		// A unit with no closing gets null here, whereas the national query without a unit throws
		// when the table is empty.
		assertNull(manager.findUltimoFechamento(unidadeSemFechamento()));
	}

	/**
	 * Finds the unit with sigla 3BI among the ranking participants and returns null if it is not
	 * listed. latestClosedMonth and OrientacaoTest use it as the unit with no closing.
	 */
	static OrganizacaoMilitarNacional unidadeSemFechamento() throws Exception {
		OrganizacaoMilitarNacionalManager manager = bean("OrganizacaoMilitarNacionalManagerBean");
		for (OrganizacaoMilitarNacional om : manager.buscarOrganizacoesQueParticipamRanking()) {
			if (om.getSigla().equals("3BI")) {
				return om;
			}
		}
		return null;
	}

	@Test
	public void rankingByScore() throws Exception {
		FechamentoManagerNacional manager = fechamentos();
		List<FechamentoUnidadeMilitarNacional> ordenadas = manager.consultarUnidadesOrdenadasPorPontuacao();
		// All nine stored closings come back ordered by score from highest to lowest: 90 first, 10
		// last.
		assertEquals(9, ordenadas.size());
		assertEquals(90, ordenadas.get(0).getPontuacao().intValue());
		assertEquals(10, ordenadas.get(8).getPontuacao().intValue());
		// Despite the name, the result holds only the units that closed: three for February and
		// two for December of P. It is ordered by score: HGS, 1BI, HMN.
		List<FechamentoUnidadeMilitarNacional> cinco = manager.findCincoMelhorColocados(2, ANO);
		assertEquals(Arrays.asList("HGS", "1BI", "HMN"), Arrays.asList(cinco.get(0).getOrganizacaoMilitar().getSigla(), cinco.get(1).getOrganizacaoMilitar().getSigla(),
				cinco.get(2).getOrganizacaoMilitar().getSigla()));
		assertEquals(3, cinco.size());
		assertEquals(2, manager.findCincoMelhorColocados(12, P).size());
		// The average score of the February closings is returned as a Long.
		assertEquals(Long.valueOf(65), manager.mediaPontuacaoOrganizacaoMilitar(2, ANO));
	}

	@Test
	public void todasAsUnidadesFecharamMesComparesWithTheProperty() throws Exception {
		assertTrue(fechamentos().todasAsUnidadesFecharamMes(2, ANO));
		// January is not fully closed, so false here.
		assertFalse(fechamentos().todasAsUnidadesFecharamMes(1, ANO));
	}

	@Test
	public void permittedClosingsLeaveOutTheMonthsExceptions() throws Exception {
		// February's closings include HMN (see closingsOfAMonth), but the permitted list leaves it
		// out. January keeps both of its closings.
		assertEquals(Arrays.asList("1BI 2", "HGS 2"), siglas(fechamentos().buscarFechamentosOrganizacaoMilitarPermitido(ANO, 2)));
		assertEquals(Arrays.asList("1BI 1", "HGS 1"), siglas(fechamentos().buscarFechamentosOrganizacaoMilitarPermitido(ANO, 1)));
	}

	@Test
	public void mealControlsOfAUnitsClosing() throws Exception {
		ControleRefeicoesManagerNacional manager = bean("ControleRefeicoesManagerNacionalBean");
		assertEquals(2, manager.findRefeicoesUGByFechamento(ANO, 2, "UG1").size());
		assertEquals(1, manager.findRefeicoesUGByFechamento(ANO, 1, "UG1").size());
		// The same unit and month in year P has no meal controls, so the lookup is keyed on the
		// year as well as the month.
		assertEquals(0, manager.findRefeicoesUGByFechamento(P, 2, "UG1").size());
	}

	@Test
	public void createManagerReturnsTheDeployedService() throws Exception {
		FechamentoNacionalFilter filter = new FechamentoNacionalFilter();
		filter.setMes("11");
		// Only the month is set on the filter; the manager from the static createManager() still
		// finds the closing with score 50.
		assertEquals(50, FechamentoNacionalServiceBean.createManager().findFechamentoNacional(filter).getPontuacao().intValue());
	}
}
