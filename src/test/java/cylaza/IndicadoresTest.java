/*
 * Tests the automatic indicators report generator. It covers the run history, the chart and
 * dataset builders, and the full monthly run that writes PDF files into the folder named by the
 * caminhoRelatorios property. Unit objects and closings come from the FechamentoTest helpers.
 * indicador(), mediaSistema() and texto() build the inputs for the calls under test and read back
 * the generated PDFs. The monthly-run test relies on the history: a month is written once, then
 * skipped.
 */
package cylaza;

import static cylaza.FechamentoTest.fechamentos;
import static cylaza.FechamentoTest.unidade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJBException;

import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cylaza.model.indicadores.manager.GerarRelatorioIndicadoresAutomaticamenteManager;
import cylaza.model.indicadores.manager.RelatorioUtilitario;
import cylaza.model.manager.HistoricoExecucaoRelatorioAutomaticoManager;
import cylaza.model.ranking.PosicaoRankingVO;
import cylaza.nacional.relatorio.indicadores.IndicadorVO;
import cylaza.nacional.relatorio.indicadores.IndicadoresSimplificadoService;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.model.bean.Regiao;
import cylaza_base.service.RegiaoService;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class IndicadoresTest extends CylazaTestBase {

	static GerarRelatorioIndicadoresAutomaticamenteManager gerador() throws Exception {
		return bean("GerarRelatorioIndicadoresAutomaticamenteManagerBean");
	}

	static HistoricoExecucaoRelatorioAutomaticoManager historico() throws Exception {
		return bean("HistoricoExecucaoRelatorioAutomaticoManagerBean");
	}

	/**
	 * Picks an indicator by report name from the list used for automatic generation, or returns
	 * null when no indicator has that name.
	 */
	static IndicadorVO indicador(String nomeRelatorio) {
		for (IndicadorVO i : IndicadoresSimplificadoService.obterIndicadoresGeracaoRelatorioAutomatico()) {
			if (i.getNomeRelatorio().equals(nomeRelatorio)) {
				return i;
			}
		}
		return null;
	}

	/**
	 * A region named "Média Sistema" built through the service factory; it is passed among the
	 * regions to request the system-wide average series.
	 */
	static Regiao mediaSistema() {
		Regiao media = RegiaoService.criarRegiao();
		media.setRegiao("Média Sistema");
		return media;
	}

	/**
	 * Extracts the text of the first page only; the assertions on ranking PDFs depend on
	 * everything they check being on that page.
	 */
	static String texto(byte[] pdf) throws Exception {
		return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
	}

	@Test
	public void historicoRecordsTheMonthsRun() throws Exception {
		assertFalse(historico().jaGerouRelatorio(7, 2000));
		historico().salvar(7, 2000);
		assertTrue(historico().jaGerouRelatorio(7, 2000));
		// The history key is the month and year together: 7/2000 is recorded, while 8/2000 and
		// 7/2001 are not.
		assertFalse(historico().jaGerouRelatorio(8, 2000));
		assertFalse(historico().jaGerouRelatorio(7, 2001));
	}

	@Test
	public void chartAndDatasetOverAPeriod() throws Exception {
		OrganizacaoMilitarNacional ug1 = unidade("UG1", ANO, 2);
		Regiao sul = ug1.getRegiao();
		Regiao media = mediaSistema();
		List<OrganizacaoMilitarNacional> ugs = Arrays.asList(ug1);
		BufferedImage grafico = gerador().gerarGraficoPorPeriodo(indicador("valorConsumo"), false, ugs, Arrays.asList(sul, media),
				Arrays.asList(unidade("UG2", ANO, 2).getTipoOrganizacaoMilitar()), 2, "Consumo", "");
		// Both chart builders render an 800 by 600 image.
		assertEquals("800x600", grafico.getWidth() + "x" + grafico.getHeight());

		// The region and type maps start with empty inner maps, mutable copies of Map.of,
		// presumably filled by the dataset builder.
		Map<Object, Object> regioes = new HashMap<Object, Object>(Map.of(sul, new HashMap<Object, Object>(), media, new HashMap<Object, Object>()));
		Map<Object, Object> tipos = new HashMap<Object, Object>(Map.of(unidade("UG2", ANO, 2).getTipoOrganizacaoMilitar(), new HashMap<Object, Object>()));
		DefaultCategoryDataset dataset = gerador().gerarDatasetIndicadorAbsoluto(indicador("valorConsumo"),
				fechamentos().consultarUltimosFechamentos(2, Arrays.asList("UG1"), Arrays.asList(1001), Arrays.asList(1002)), regioes, tipos, ugs);
		String jan = "01/" + ANO, fev = "02/" + ANO;
		// Columns are "MM/yyyy" labels for the two last closed months, in chronological order.
		assertEquals(Arrays.asList(jan, fev), dataset.getColumnKeys());
		// Row keys are "<label> - Valor do Consumo", where the label is the unit sigla, region
		// name or type name.
		assertEquals(1200, dataset.getValue("1BI - Valor do Consumo", jan).intValue());
		assertEquals(1750, dataset.getValue("Sul - Valor do Consumo", fev).intValue());
		assertEquals(1450, dataset.getValue("Hospitais - Valor do Consumo", fev).intValue());
		// The average row carries a BigDecimal with two decimals, 1480.00 in both January and
		// February; its key has two spaces after "Média".
		assertEquals(new BigDecimal("1480.00"), dataset.getValue("Média  - Valor do Consumo", jan));
		assertEquals(new BigDecimal("1480.00"), dataset.getValue("Média  - Valor do Consumo", fev));
	}

	@Test
	public void lineChartOfARelativeIndicatorForAMonth() throws Exception {
		OrganizacaoMilitarNacional ug1 = unidade("UG1", ANO, 2);
		BufferedImage grafico = gerador().gerarGraficoPorMesAnoFechamento(indicador("custoComensalCafe"), true, Arrays.asList(ug1), Arrays.asList(ug1.getRegiao(), mediaSistema()),
				Arrays.asList(ug1.getTipoOrganizacaoMilitar()), ANO, 2, "Custo por comensal", "Fevereiro");
		assertEquals("800x600", grafico.getWidth() + "x" + grafico.getHeight());
	}

	@Test
	public void monthlyReportsAreWrittenOnceEveryUnitHasClosed() throws Exception {
		File pasta = Files.createTempDirectory("relatorios").toFile();
		// The path is a regular temporary file plus "/", so no report can be written beneath it.
		// The run must fail with EJBException and leave February unrecorded in the history.
		sql("INSERT INTO Propriedade (nome, valor) VALUES ('caminhoRelatorios', ?)", File.createTempFile("relatorios", ".pdf") + "/");
		assertThrows(EJBException.class, () -> gerador().gerarRelatoriosAutomaticamente(ANO, 2));
		assertFalse(historico().jaGerouRelatorio(2, ANO));
		sql("UPDATE Propriedade SET valor = ? WHERE nome = 'caminhoRelatorios'", pasta + "/");
		// January is not fully closed (see FechamentoTest), so the run writes nothing and records
		// nothing.
		gerador().gerarRelatoriosAutomaticamente(ANO, 1);
		assertEquals(0, pasta.list().length);
		assertFalse(historico().jaGerouRelatorio(1, ANO));

		gerador().gerarRelatoriosAutomaticamente(ANO, 2);
		// Only 1BI and HGS get folders. These are the permitted February closings, so HMN is left
		// out. Each unit gets one folder tree, sigla/year/fevereiro.
		assertEquals(Set.of("1BI", "HGS"), Set.of(pasta.list()));
		File fevereiro = new File(pasta, "HGS/" + ANO + "/fevereiro");
		Set<String> esperados = new TreeSet<String>(Set.of("ranking_ug.pdf"));
		for (IndicadorVO i : IndicadoresSimplificadoService.obterIndicadoresGeracaoRelatorioAutomatico()) {
			esperados.add(i.getNomeRelatorio() + ".pdf");
		}
		// The month folder holds ranking_ug.pdf plus one PDF named after each automatic indicator.
		assertEquals(esperados, new TreeSet<String>(Arrays.asList(fevereiro.list())));
		String ranking = texto(Files.readAllBytes(new File(fevereiro, "ranking_ug.pdf").toPath()));
		// The ranking lists position, sigla and score: HGS first with 85, 1BI second with 80. HMN
		// must not appear.
		assertTrue(ranking, ranking.matches("(?s).*1\\s+HGS\\s+85.*2\\s+1BI\\s+80.*") && !ranking.contains("HMN"));
		assertTrue(historico().jaGerouRelatorio(2, ANO));

		// After the files are deleted, a second February run writes nothing, because the history
		// already records that month.
		for (File f : fevereiro.listFiles()) {
			f.delete();
		}
		gerador().gerarRelatoriosAutomaticamente(ANO, 2);
		assertEquals(0, fevereiro.list().length);
	}

	@Test
	public void printFillsTheCompiledReport() throws Exception {
		// Filling the relatorio_ranking report with mes 3 and ano 2026 puts both values into its
		// title, "3/2026".
		byte[] pdf = RelatorioUtilitario.print("nacional/relatorio_ranking", new HashMap<String, Object>(Map.of("mes", "3", "ano", "2026")), RelatorioUtilitario.ACTION_PDF,
				new JRBeanCollectionDataSource(Arrays.asList(new PosicaoRankingVO(1, "1BI", 80))));
		assertTrue(texto(pdf).contains("Ranking das Unidades - 3/2026"));
		// Asking for relatorio_grafico with action value 1 and an empty data source gives null
		// instead of bytes.
		assertNull(RelatorioUtilitario.print("nacional/relatorio_grafico", new HashMap<String, Object>(), 1, new JREmptyDataSource()));
	}
}
