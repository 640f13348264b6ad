/*
 * Declares the indicator chart and report operations. Charts come back as BufferedImage and are
 * built from JFree category datasets filled per unit, region and unit type.
 */
package cylaza.model.indicadores.manager;

import base.exception.DataNotFoundException;

import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;

import cylaza.model.indicadores.exception.UnidadeSemFecharMesException;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.relatorio.indicadores.IndicadorVO;
import cylaza.nacional.relatorio.indicadores.SortableDataset;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.model.bean.Regiao;
import cylaza_base.model.bean.TipoOrganizacaoMilitar;

@SuppressWarnings("rawtypes")
public interface GerarRelatorioIndicadoresAutomaticamenteManager {

	/**
	 * Filters by the three selection lists over the last qtdeMeses. It declares ParseException and
	 * DataNotFoundException, the exception for a query that finds no data.
	 */
	BufferedImage gerarGraficoPorPeriodo(IndicadorVO indicadorSelecionado, boolean graficoDeLinhas, List<OrganizacaoMilitarNacional> ugsSelecionadas, List<Regiao> regioesSelecionadas,
			List<TipoOrganizacaoMilitar> tiposOrganizacaoMilitarSelecionados, int qtdeMeses, String tituloGrafico, String subTituloGrafico) throws DataNotFoundException, ParseException;

	/**
	 * The map is a raw Map, so the compiler does not check its key and value types.
	 */
	SortableDataset adicionarTiposOrganizacaoMilitarDataSet(Map mapaTiposUG, SortableDataset dataset, IndicadorVO indicadorSelecionado) throws ParseException;

	SortableDataset adicionarRegioesDataSet(Map mapaRegioes, SortableDataset dataset, IndicadorVO indicadorSelecionado) throws ParseException;

	DefaultCategoryDataset gerarDatasetIndicadorAbsoluto(IndicadorVO indicadorSelecionado, Collection<FechamentoUnidadeMilitarNacional> fechamentos, Map mapaRegioes, Map mapaTiposUG,
			List<OrganizacaoMilitarNacional> ugsSelecionadas) throws ParseException;

	/**
	 * Takes ano before mes; two swapped int arguments still compile.
	 */
	BufferedImage gerarGraficoPorMesAnoFechamento(IndicadorVO indicadorSelecionado, boolean graficoDeLinhas, List<OrganizacaoMilitarNacional> ugsSelecionadas, List<Regiao> regioesSelecionadas,
			List<TipoOrganizacaoMilitar> tiposOrganizacaoMilitarSelecionados, int ano, int mes, String tituloGrafico, String subTituloGrafico) throws Exception;

	/**
	 * Declares UnidadeSemFecharMesException, the exception for a month that some unit has not
	 * closed yet.
	 */
	void gerarRelatoriosAutomaticamente(Integer ano, Integer mes) throws UnidadeSemFecharMesException, Exception;
}
