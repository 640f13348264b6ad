/*
 * Builds indicator charts from monthly unit closings and, once per month, saves each unit's
 * reports as PDF files. The two chart methods fetch closings and seed one empty map per selected
 * region and unit type, then pick an absolute or relative dataset builder. The builder plots each
 * selected unit's closings directly and files every closing into those maps by month. It then
 * averages each group into its own series, and adds a whole-system average when a region named
 * "Média Sistema" is selected. The monthly run skips months already recorded or not closed by
 * every unit. Otherwise it renders one chart PDF per indicator plus a shared ranking PDF for each
 * unit, writes them into a folder per unit, and records the month last.
 */
package cylaza.model.indicadores.manager;

import base.exception.DataNotFoundException;
import base.util.DataUtil;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.jboss.annotation.ejb.LocalBinding;
import org.jfree.data.category.DefaultCategoryDataset;

import cylaza.model.indicadores.exception.UnidadeSemFecharMesException;
import cylaza.model.manager.FechamentoManagerNacional;
import cylaza.model.manager.HistoricoExecucaoRelatorioAutomaticoManager;
import cylaza.model.manager.PropriedadeManager;
import cylaza.model.manager.factory.FechamentoManagerNacionalFactory;
import cylaza.model.manager.factory.HistoricoExecucaoRelatorioAutomaticoFactory;
import cylaza.model.manager.factory.OrganizacaoMilitarNacionalManagerFactory;
import cylaza.model.manager.factory.PropriedadeManagerFactory;
import cylaza.model.ranking.PosicaoRankingVO;
import cylaza.model.ranking.RankingService;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.relatorio.indicadores.IndicadorVO;
import cylaza.nacional.relatorio.indicadores.IndicadoresSimplificadoService;
import cylaza.nacional.relatorio.indicadores.SortableDataset;
import cylaza.nacional.relatorio.indicadores.UnidadeMedidaIndicadorVO;
import cylaza.nacional.relatorio.indicadores.ValorRelatorioIndicadores;
import cylaza.nacional.relatorio.indicadores.report.ChartUtils;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;
import cylaza_base.model.bean.Regiao;
import cylaza_base.model.bean.TipoOrganizacaoMilitar;
import cylaza_base.service.RegiaoService;

/**
 * Each map and dataset is built inside the call that uses it. The only fields are a constant and
 * two factories, which are used only through createManager.
 */
@Stateless
@LocalBinding(jndiBinding = "GerarRelatorioIndicadoresAutomaticamenteManagerBean/local")
public class GerarRelatorioIndicadoresAutomaticamenteManagerBean implements GerarRelatorioIndicadoresAutomaticamenteManager, Serializable {

	private static final long serialVersionUID = 654856145217643956L;
	/**
	 * Key of the ranking PDF in each unit's report map, and so also its file name, ranking_ug.pdf,
	 * in every unit folder.
	 */
	private static final String RELATORIO_RANKING = "ranking_ug";
	/**
	 * A new closings manager is asked for at the start of each chart method and of the monthly
	 * run, instead of one manager being kept.
	 */
	private FechamentoManagerNacionalFactory fechamentoFactory = new FechamentoManagerNacionalFactory();
	/**
	 * Supplies both the units to report on and the units that take part in the ranking.
	 */
	private OrganizacaoMilitarNacionalManagerFactory organizacaoMilitarFactory = new OrganizacaoMilitarNacionalManagerFactory();
	
	/**
	 * Charts the last qtdeMeses months of closings, filtered by the selected units, regions and
	 * types. The three lists are reduced to codes and ids for the query, while the full objects
	 * are still used for grouping and labels. None of the lists may be null, because the extract
	 * helpers iterate them.
	 */
	public BufferedImage gerarGraficoPorPeriodo( IndicadorVO indicadorSelecionado, boolean graficoDeLinhas, 
			List<OrganizacaoMilitarNacional> ugsSelecionadas, List<Regiao> regioesSelecionadas,
	List<TipoOrganizacaoMilitar> tiposOrganizacaoMilitarSelecionados, int qtdeMeses,
	String tituloGrafico,	String subTituloGrafico) throws DataNotFoundException, ParseException{
		FechamentoManagerNacional fechamentoManager = fechamentoFactory.createManager();

		String yTitle = obterTituloEixoY(indicadorSelecionado);
		// How the unit, region and type filters combine is decided by consultarUltimosFechamentos,
		// not here.
		Collection<FechamentoUnidadeMilitarNacional> fechamentos = fechamentoManager
																	.consultarUltimosFechamentos(	qtdeMeses, 
																									extrairCodigoUG(ugsSelecionadas), 
																									extrairIdRegiao(regioesSelecionadas), 
																									extrairIdTiposOrganizacaoMilitar(tiposOrganizacaoMilitarSelecionados));

		DefaultCategoryDataset dataSet = null;
		
		// Both maps start with one empty inner map per selected group and are filled in place by
		// the dataset builder, so each chart needs its own fresh maps.
		Map mapaRegioes = geraMapaDeRegioes(regioesSelecionadas);
		Map mapaTiposUG = popularMapaTiposUG(tiposOrganizacaoMilitarSelecionados);
		if (IndicadoresSimplificadoService.isAbsoluto(indicadorSelecionado)){
			//Logica para indicadores absolutos
			dataSet = gerarDatasetIndicadorAbsoluto(indicadorSelecionado, fechamentos, mapaRegioes, mapaTiposUG, ugsSelecionadas);
		} else {
			//Logica para indicadores relativos
			dataSet = gerarDatasetIndicadorRelativo(fechamentos, indicadorSelecionado, mapaRegioes, mapaTiposUG, ugsSelecionadas);
		}
		
		// Both chart styles use the same labels and an 800 by 600 pixel image; only the plot type
		// differs.
		if (graficoDeLinhas)
			return ChartUtils.makeLineChart(dataSet, tituloGrafico, subTituloGrafico, yTitle, 800, 600);
		else
			return ChartUtils.makeBarChart(dataSet, tituloGrafico, subTituloGrafico, yTitle, 800, 600);
	}

	/**
	 * Keeps input order and duplicates; an empty selection yields an empty id list, which is
	 * passed to the query as it is.
	 */
	private Collection<Integer> extrairIdTiposOrganizacaoMilitar(List<TipoOrganizacaoMilitar> tiposOrganizacaoMilitarSelecionados) {
		List<Integer> idsOM = new ArrayList<Integer>();
		for (TipoOrganizacaoMilitar tipoOM :  tiposOrganizacaoMilitarSelecionados){
			idsOM.add(tipoOM.getIdTipoOrganizacaoMilitar());
		}
		return idsOM;
	}

	/**
	 * Same conversion for regions: one id per selected region, in list order.
	 */
	private Collection<Integer> extrairIdRegiao(List<Regiao> regioesSelecionadas) {
		List<Integer> idRegiao = new ArrayList<Integer>();
		for (Regiao regiao :  regioesSelecionadas){
			idRegiao.add(regiao.getIdRegiao());
		}
		return idRegiao;
	}

	/**
	 * Units are sent to the query by their UG code, not by object.
	 */
	private Collection<String> extrairCodigoUG(List<OrganizacaoMilitarNacional> ugsSelecionadas) {
		List<String> codigosUG = new ArrayList<String>();
		for (OrganizacaoMilitarNacional ug :  ugsSelecionadas){
			codigosUG.add(ug.getCodigoUg());
		}
		return codigosUG;
	}
	
	/**
	 * Appends the closing to the list kept under its date string in the group's inner map,
	 * creating the list on first use. A group that is not already a key is ignored, so only groups
	 * seeded from the selection collect closings. For example, two closings of one region in the
	 * same month end up in one two-element list under that month's key.
	 */
	@SuppressWarnings("unchecked")
	private void ajustarValoresMapa(	Map<Object, Map> mapa, FechamentoUnidadeMilitarNacional fechamento,
										Object grupo, String data) {
		if (mapa.containsKey(grupo)) {
			Map mapaFechamentos = mapa.get(grupo);
			if (mapaFechamentos.containsKey(data)) {
				((ArrayList)mapaFechamentos.get(data)).add(fechamento);
			} else {
				ArrayList al = new ArrayList();
				al.add(fechamento);
				mapaFechamentos.put(data, al);
			}
		}
	}
	
	/**
	 * For each selected type and month key, adds the plain mean of the indicator over that month's
	 * closings as a series labelled with the type's plural name. The mean is taken in double and
	 * wrapped with new BigDecimal(double), so it keeps the full binary value rather than two
	 * decimals. Values 10, 15 and 20 give a point of 15.
	 */
	@SuppressWarnings("unchecked")
	public SortableDataset adicionarTiposOrganizacaoMilitarDataSet(	Map mapaTiposUG, SortableDataset dataset, 
			IndicadorVO indicadorSelecionado) throws ParseException {
		//Fazendo calculo para Tipos de OM
		Iterator i = mapaTiposUG.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			TipoOrganizacaoMilitar tipo = (TipoOrganizacaoMilitar)entry.getKey();
			Map mapaFechamentos = (HashMap)entry.getValue();
			Iterator k = mapaFechamentos.entrySet().iterator();
			while (k.hasNext()) {
				Map.Entry fEntry = (Map.Entry) k.next();
				String strData = (String)fEntry.getKey();
				// The column key is the Calendar parsed back from the dd/MM/yyyy key that
				// obterDataFechamento built.
				Calendar data = DataUtil.getDataConvertida(strData);
				ArrayList list = (ArrayList) fEntry.getValue();
				int size = list.size();
				if (size > 0) {
					double soma = 0;
					BigDecimal valor = null;
					for(Iterator l = list.iterator();l.hasNext();) {
						FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional)l.next();
						// A closing whose field could not be read adds -1 here, because obterValor
						// returns -1 on any exception.
						soma += obterValor(f,indicadorSelecionado.getPropriedade()).doubleValue();
					}
					valor = new BigDecimal(soma/size);
					String descricao = obterDescricao(	tipo.getTipoOrganizacaoMilitarPlural(), 
															indicadorSelecionado.getDescricao());
					dataset.addValue(valor, descricao, data);
				}
			}
		}

		return dataset;
	}

	/**
	 * Works the same per-month mean as the type version, grouped by region and labelled with the
	 * region name. A region whose inner map stayed empty adds no series.
	 */
	@SuppressWarnings("unchecked")
	public SortableDataset adicionarRegioesDataSet(Map mapaRegioes, SortableDataset dataset, 
			IndicadorVO indicadorSelecionado) throws ParseException {
		Iterator i = mapaRegioes.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			Regiao regiao = (Regiao)entry.getKey();
			Map mapaFechamentos = (HashMap)entry.getValue();
			Iterator k = mapaFechamentos.entrySet().iterator();
			while (k.hasNext()) {
				Map.Entry fEntry = (Map.Entry) k.next();
				String strData = (String)fEntry.getKey();
				Calendar data = DataUtil.getDataConvertida(strData);
				ArrayList list = (ArrayList) fEntry.getValue();
				int size = list.size();
				if (size > 0) {
					double soma = 0;
					BigDecimal valor = null;
					for(Iterator l = list.iterator();l.hasNext();) {
						FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional)l.next();
						soma += obterValor(f,indicadorSelecionado.getPropriedade()).doubleValue();
					}
					valor = new BigDecimal(soma/size);
					String descricao = obterDescricao(	regiao.getRegiao(), 
															indicadorSelecionado.getDescricao() );
					dataset.addValue(valor, descricao, data);
				}
			}
		}
		
		return dataset;
	}

	/**
	 * Makes one pass over the closings. Each closing of a selected unit becomes its own point
	 * under the unit's acronym, and every closing with a named region or type is also filed into
	 * the region and type maps. After the pass the maps are averaged into series. When the "Média
	 * Sistema" region is selected, one more value holds the mean over all fetched closings, not
	 * only the selected ones.
	 */
	@SuppressWarnings("unchecked")
	public DefaultCategoryDataset gerarDatasetIndicadorAbsoluto(IndicadorVO indicadorSelecionado, 
																Collection<FechamentoUnidadeMilitarNacional> fechamentos,
																Map mapaRegioes,
																Map mapaTiposUG,
																List<OrganizacaoMilitarNacional> ugsSelecionadas) throws ParseException {
		SortableDataset dataset = new SortableDataset();
		
		Iterator<FechamentoUnidadeMilitarNacional> it = fechamentos.iterator();
		while (it.hasNext()) {
			FechamentoUnidadeMilitarNacional fechamento = it.next();
			
			OrganizacaoMilitarNacional organizacaoMilitarFechamento = fechamento.getOrganizacaoMilitar();
			// Day-1 month key, the same for every closing of that month, so those closings land in
			// one list.
			String data = obterDataFechamento(fechamento);
			
			//OM selecionada
			if (ugsSelecionadas.contains(organizacaoMilitarFechamento)) {
				// A unit point is the raw indicator value of that closing, with no averaging.
				BigDecimal valor = obterValor(fechamento,indicadorSelecionado.getPropriedade());
				String descricao = obterDescricao(	fechamento.getOrganizacaoMilitar().getSigla(), 
														indicadorSelecionado.getDescricao());
				dataset.addValue(valor, descricao, DataUtil.getDataConvertida(data));
			}
			
			// Closings with no region, or a region without a name, stay out of every regional
			// average.
			if (organizacaoMilitarFechamento.getRegiao()!=null && organizacaoMilitarFechamento.getRegiao().getRegiao()!=null){
				Regiao regiao = fechamento.getOrganizacaoMilitar().getRegiao();
				ajustarValoresMapa(mapaRegioes, fechamento, regiao, data);
			}
			
			// Likewise, closings with no type or an unnamed type stay out of the type averages.
			if (organizacaoMilitarFechamento.getTipoOrganizacaoMilitar()!=null && organizacaoMilitarFechamento.getTipoOrganizacaoMilitar().getTipoOrganizacaoMilitar()!=null){
				TipoOrganizacaoMilitar tipo = organizacaoMilitarFechamento.getTipoOrganizacaoMilitar();
				ajustarValoresMapa(mapaTiposUG, fechamento, tipo, data);
			}
		}
		
		// Region series are added after the unit points and before the type series.
		dataset = adicionarRegioesDataSet(mapaRegioes, dataset, indicadorSelecionado);
		dataset = adicionarTiposOrganizacaoMilitarDataSet(mapaTiposUG, dataset, indicadorSelecionado);
		
		//Media do Sistema
		if (mediaSistemaSelecionado(mapaRegioes)){
			String descricao = obterDescricao("Média ", indicadorSelecionado.getDescricao());
			// Uses the two-decimal mean from mediaSistema, where null values count as zero but
			// still count toward the divisor; the column key passed is null.
			dataset.addValue(mediaSistema(fechamentos, indicadorSelecionado), descricao, null);
		}
		
		// The chart receives the dataset as rebuilt by SortableDataset.sortedDataset.
		return dataset.sortedDataset();
	}

	/**
	 * Adds one percentage point for a relative indicator. Each closing's numerator/denominator is
	 * rounded half-up to two decimals, those ratios are averaged over all given closings and
	 * rounded again, then multiplied by 100. For example, 3/4 = 0.75 and 1/2 = 0.50 sum to 1.25;
	 * the mean 0.625 rounds to 0.63, plotted as 63.00. A null or zero denominator adds 0 but still
	 * counts in the divisor, so 0.75 with one such closing gives 0.38, plotted as 38.00.
	 */
	private void adicionarNovaValorDataset(	List<FechamentoUnidadeMilitarNacional> fechamentos, IndicadorVO indicador1, IndicadorVO indicador2, 
											SortableDataset dataset, String descricaoTipo, Calendar data) {
		String descNumerador = indicador1.getDescricao();
		int size = fechamentos.size();
		// The label is rebuilt for each closing; callers always pass non-empty lists, so it is set
		// before use.
		String descricao = "";
		BigDecimal soma = new BigDecimal(0);
		BigDecimal num, den;
		
		for(FechamentoUnidadeMilitarNacional f : fechamentos){
			num = new BigDecimal(0); den = new BigDecimal(0);
			if (descNumerador.equals(indicador1.getDescricao())){
				num = obterValor(f, indicador1.getPropriedade());
				den = obterValor(f, indicador2.getPropriedade());
				
				descricao = obterDescricao(	descricaoTipo, 
				indicador1.getDescricao()+" / "+indicador2.getDescricao());
			} else {
				den = obterValor(f, indicador1.getPropriedade());
				num = obterValor(f, indicador2.getPropriedade());
				
				descricao = obterDescricao(	descricaoTipo, 
				indicador2.getDescricao()+" / "+indicador1.getDescricao());
			}
			
			BigDecimal indRel = new BigDecimal(0);
			if (num != null && den != null && (den.compareTo(BigDecimal.ZERO) != 0))  {
				indRel = num.divide(den, 2, BigDecimal.ROUND_HALF_UP);
			}
			soma = soma.add(indRel);
			
		}
		
		BigDecimal valor = new BigDecimal(0);
		// A zero sum skips the division, which also avoids dividing by an empty list's size of
		// zero; the point is then 0.
		if (soma != null && soma.compareTo(new BigDecimal(0)) != 0) {
			valor = soma.divide(new BigDecimal(size), 2, BigDecimal.ROUND_HALF_UP);
		}
		
		valor = valor.multiply(new BigDecimal(100));
		dataset.addValue(valor, descricao,data);
	}
	
	/**
	 * Mirrors the absolute builder, but every point is a mean of per-closing ratios between the
	 * numerator and denominator indicators that IndicadoresSimplificadoService pairs with the
	 * selection. Units get one point per closing, and regions and types one point per month from
	 * their grouped lists. The optional system point averages the ratios over every fetched
	 * closing, as a percentage.
	 */
	@SuppressWarnings("unchecked")
	private DefaultCategoryDataset gerarDatasetIndicadorRelativo(Collection<FechamentoUnidadeMilitarNacional> fechamentos,
																 IndicadorVO indicadorSelecionado, 
																 Map mapaRegioes,
																 Map mapaTiposUG,
																 List<OrganizacaoMilitarNacional> ugsSelecionadas) throws ParseException {
		SortableDataset dataset = new SortableDataset();
		IndicadorVO indicador1 = IndicadoresSimplificadoService.getNumerador(indicadorSelecionado);
		IndicadorVO indicador2 = IndicadoresSimplificadoService.getDenominador(indicadorSelecionado);
		String descricao;
		String descNumerador = indicador1.getDescricao();
		
		Iterator<FechamentoUnidadeMilitarNacional> it = fechamentos.iterator();
		while (it.hasNext()) {
			FechamentoUnidadeMilitarNacional fechamento = it.next();
			
			//OM selecionada
			if (ugsSelecionadas.contains(fechamento.getOrganizacaoMilitar())){
				// A one-element list makes the unit point that closing's own ratio as a
				// percentage; 45/60 gives 0.75, plotted as 75.00.
				adicionarNovaValorDataset(	Arrays.asList(fechamento), indicador1, indicador2, 
											dataset, fechamento.getOrganizacaoMilitar().getSigla(),
											DataUtil.getDataConvertida(obterDataFechamento(fechamento)));
			}

			if (fechamento.getOrganizacaoMilitar().getRegiao()!=null && fechamento.getOrganizacaoMilitar().getRegiao().getRegiao()!=null){
				Regiao regiao = fechamento.getOrganizacaoMilitar().getRegiao();
				ajustarValoresMapa(mapaRegioes, fechamento, regiao, obterDataFechamento(fechamento));
			}
			
			if (fechamento.getOrganizacaoMilitar().getTipoOrganizacaoMilitar()!=null && fechamento.getOrganizacaoMilitar().getTipoOrganizacaoMilitar().getTipoOrganizacaoMilitar()!=null){
				TipoOrganizacaoMilitar tipo = fechamento.getOrganizacaoMilitar().getTipoOrganizacaoMilitar();
				ajustarValoresMapa(mapaTiposUG, fechamento, tipo, obterDataFechamento(fechamento));
			}
		}
		
		//Fazendo calculo para REGIOES
		Iterator i = mapaRegioes.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			Regiao regiao = (Regiao)entry.getKey();
			Map mapaFechamentos = (HashMap)entry.getValue();
			Iterator k = mapaFechamentos.entrySet().iterator();
			
			while (k.hasNext()) {
				Map.Entry fEntry = (Map.Entry) k.next();
				String strData = (String)fEntry.getKey();
				Calendar data = DataUtil.getDataConvertida(strData);
				ArrayList list = (ArrayList) fEntry.getValue();
				int size = list.size();
				if (size > 0) {
					// Region series are labelled with the region name.
					adicionarNovaValorDataset(list, indicador1, indicador2, dataset, regiao.getRegiao(), data);
				}
				
			}
		}
		
		//Fazendo calculo para Tipos de OM
		i = mapaTiposUG.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			TipoOrganizacaoMilitar tipo = (TipoOrganizacaoMilitar)entry.getKey();
			Map mapaFechamentos = (HashMap)entry.getValue();
			Iterator k = mapaFechamentos.entrySet().iterator();
			while (k.hasNext()) {
				Map.Entry fEntry = (Map.Entry) k.next();
				String strData = (String)fEntry.getKey();
				Calendar data = DataUtil.getDataConvertida(strData);
				ArrayList list = (ArrayList) fEntry.getValue();
				int size = list.size();
				if (size > 0) {
					// Type series here use the singular type name, while the absolute builder uses
					// the plural.
					adicionarNovaValorDataset(list, indicador1, indicador2, dataset, tipo.getTipoOrganizacaoMilitar(), data);
				}
			}
		}
		
		//Media do Sistema
		if (mediaSistemaSelecionado(mapaRegioes)){

			if (descNumerador.equals(indicador1.getDescricao())){
				descricao = obterDescricao("Média ", indicador1.getDescricao()+" / "+indicador2.getDescricao());
				// Null or zero denominators are skipped in the sum, but the divisor is still the
				// count of all fetched closings.
				dataset.addValue(mediaSistema(fechamentos, indicador1, indicador2), descricao, null);
			} else {
				descricao = obterDescricao("Média ", indicador2.getDescricao()+" / "+indicador1.getDescricao());
				dataset.addValue(mediaSistema(fechamentos, indicador2, indicador1), descricao, null);	
			}
		}
		
		return dataset.sortedDataset();
	}

	/**
	 * Month 3 becomes calendar month index 2 on day 1, formatted as 01/03/ plus the year. No day
	 * from the closing itself is kept, so the key identifies only the month.
	 */
	private String obterDataFechamento(FechamentoUnidadeMilitarNacional fechamento) {
		int ano = fechamento.getAnoFechamento();
		int mes = fechamento.getMesFechamento();
		
		return new SimpleDateFormat("dd/MM/yyyy").format(new GregorianCalendar(ano, mes-1, 1).getTime());
	}

	/**
	 * Keys are the selected Regiao objects themselves, so the lookups in ajustarValoresMapa depend
	 * on Regiao equality and hashing matching the regions attached to closings.
	 */
	@SuppressWarnings("unchecked")
	private Map<Regiao, Map> geraMapaDeRegioes(List<Regiao> regioesSelecionadas) {
		Map<Regiao, Map> mapaRegioes = new HashMap<Regiao, Map>();
		for(Regiao regiao : regioesSelecionadas){
			mapaRegioes.put(regiao, new HashMap());
		}
		return mapaRegioes;
	}

	@SuppressWarnings("unchecked")
	private boolean mediaSistemaSelecionado(Map<Regiao, Map> mapa) {
		Iterator k = mapa.entrySet().iterator();
		while (k.hasNext()) {
			Map.Entry fEntry = (Map.Entry) k.next();
			Regiao regiao = (Regiao)fEntry.getKey();
			if (regiao.getRegiao().equals("Média Sistema")){
				return true;
			}
		}
		return false;
	}

	/**
	 * With the prefix "Média " the label reads "Média  - " followed by the indicator text.
	 */
	private String obterDescricao(String prefixo, String descricaoIndicador) {
		return prefixo + " - " + descricaoIndicador;
	}
	
	/**
	 * Follows the same flow as gerarGraficoPorPeriodo, but the closings are everything
	 * consultarFechamentosAnoMes returns for one year and month, not filtered by the selection.
	 * The selection only decides which units, regions and types get series, while the system
	 * average uses every returned closing.
	 */
	public BufferedImage gerarGraficoPorMesAnoFechamento( IndicadorVO indicadorSelecionado, boolean graficoDeLinhas, 
														  List<OrganizacaoMilitarNacional> ugsSelecionadas, List<Regiao> regioesSelecionadas,
														  List<TipoOrganizacaoMilitar> tiposOrganizacaoMilitarSelecionados, int ano, int mes,
														  String tituloGrafico, String subTituloGrafico    ) throws Exception{
		
		String yTitle = obterTituloEixoY(indicadorSelecionado);
	
		FechamentoManagerNacional fechamentoManager = fechamentoFactory.createManager();
		Collection fechamentos = fechamentoManager.consultarFechamentosAnoMes(ano, mes);
		
		DefaultCategoryDataset dataSet = null;
		
		Map mapaRegioes = geraMapaDeRegioes(regioesSelecionadas);
		Map mapaTiposUG = popularMapaTiposUG(tiposOrganizacaoMilitarSelecionados);
		
		
		if (IndicadoresSimplificadoService.isAbsoluto(indicadorSelecionado)){
			//Logica para indicadores absolutos
			dataSet = gerarDatasetIndicadorAbsoluto(indicadorSelecionado, fechamentos, mapaRegioes, mapaTiposUG, ugsSelecionadas);
		} else {
			//Logica para indicadores relativos
			dataSet = gerarDatasetIndicadorRelativo(fechamentos, indicadorSelecionado, mapaRegioes, mapaTiposUG, ugsSelecionadas);
		}
		
		if (graficoDeLinhas)
			return ChartUtils.makeLineChart(dataSet, tituloGrafico, subTituloGrafico, yTitle, 800, 600);
		else
			return ChartUtils.makeBarChart(dataSet, tituloGrafico, subTituloGrafico, yTitle, 800, 600);
	}

	/**
	 * Only absolute indicators measured in reais or days get an axis title. Relative indicators,
	 * plotted as percentages, and absolute ones in other units get an empty title.
	 */
	private String obterTituloEixoY(IndicadorVO indicadorVO) {
		if (IndicadoresSimplificadoService.isAbsoluto(indicadorVO)){
			if (IndicadoresSimplificadoService.getUnidadeMedida(indicadorVO) == UnidadeMedidaIndicadorVO.REAIS){
				return "Valores em Reais";
			}
			
			if (IndicadoresSimplificadoService.getUnidadeMedida(indicadorVO) == UnidadeMedidaIndicadorVO.DIAS){
				return "Valores em Dias";
			}			
			return "";
			
		} else {
			return "";
		}
		
	}
	
	/**
	 * Seeds one empty inner map per selected type, keyed by the type object, just as regions are
	 * seeded.
	 */
	@SuppressWarnings("unchecked")
	private Map popularMapaTiposUG(List<TipoOrganizacaoMilitar> tipos) {
		Map map = new HashMap();
		for(TipoOrganizacaoMilitar tipo : tipos){
			map.put(tipo, new HashMap());
		}
		return map;
					
		
	}

	/**
	 * Mean over all given closings, rounded half-up to two decimals. Null values add zero but
	 * still count, so 10, null and 20 give 30/3 = 10.00. An empty collection returns 0 without
	 * dividing.
	 */
	@SuppressWarnings("unchecked")
	private BigDecimal mediaSistema(Collection fechamentos, IndicadorVO indicador) {
		BigDecimal mediaSistema = new BigDecimal(0);
		int size = fechamentos.size();
		if (size > 0) {
			BigDecimal soma = new BigDecimal(0);
			for(Iterator i = fechamentos.iterator();i.hasNext();) {
				FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional)i.next();
				BigDecimal valor = obterValor(f,indicador.getPropriedade());
				soma = soma.add((valor == null) ? new BigDecimal(0) : valor); 
			}
			mediaSistema = soma.divide(new BigDecimal(size), 2, BigDecimal.ROUND_HALF_UP);
		}
		return mediaSistema;
	}

	/**
	 * Percentage mean of per-closing ratios. A null numerator counts as zero, and a null or zero
	 * denominator adds nothing but stays in the divisor. For example, 1/2 and 3/0 give 0.50/2 =
	 * 0.25, returned as 25.00.
	 */
	@SuppressWarnings("unchecked")
	private BigDecimal mediaSistema(Collection fechamentos, IndicadorVO indicadorNum, IndicadorVO indicadorDen) {
		BigDecimal mediaSistema = new BigDecimal(0);
		int size = fechamentos.size();
		BigDecimal zero = BigDecimal.ZERO;
		if (size > 0) {
			BigDecimal soma = new BigDecimal(0);
			BigDecimal numerador; BigDecimal denominador;
			for(Iterator i = fechamentos.iterator();i.hasNext();) {
				FechamentoUnidadeMilitarNacional f = (FechamentoUnidadeMilitarNacional)i.next();
				numerador = obterValor(f,indicadorNum.getPropriedade());
				denominador = obterValor(f, indicadorDen.getPropriedade());
				
				numerador = (numerador == null) ? new BigDecimal(0) : numerador;
				if (denominador != null && (denominador.compareTo(zero) != 0) ){
					soma = soma.add(numerador.divide(denominador, 2, BigDecimal.ROUND_HALF_UP));
				}
			}
			mediaSistema = soma.divide(new BigDecimal(size), 2, BigDecimal.ROUND_HALF_UP);
			mediaSistema = mediaSistema.multiply(new BigDecimal(100));
		}
		return mediaSistema;
	}
	
	/**
	 * Reads one closing field by property name. The first chain sets b from a single getter. The
	 * second chain returns b plus the matching getter ending in Leito, and since b is still zero
	 * at that point, the result is just that getter's value. An unknown name gives zero, and any
	 * exception is printed and turned into -1.
	 */
	private BigDecimal obterValor(FechamentoUnidadeMilitarNacional fechamento, String propriedade) {
		try {
			BigDecimal b = BigDecimal.ZERO;
			if (propriedade.equals("disponibilidadeFinanceira1")) {
				b = new ValorRelatorioIndicadores(fechamento.getDisponibilidadeFinanceira1()).bigDecimal();
			} else if (propriedade.equals("disponibilidadeFinanceira2")) {
				b = new ValorRelatorioIndicadores(fechamento.getDisponibilidadeFinanceira2()).bigDecimal();
			} else if (propriedade.equals("qualificacaoTabelaCeafa")) {
				b = new ValorRelatorioIndicadores(fechamento.getQualificacaoTabelaCeafa()).bigDecimal();
			} else if (propriedade.equals("pontuacao")) {
				b = new ValorRelatorioIndicadores(fechamento.getPontuacao()).bigDecimal();
			} else if (propriedade.equals("totalDiasAtraso")) {
				b = new ValorRelatorioIndicadores(fechamento.getTotalDiasAtraso()).bigDecimal();
				
			} else if (propriedade.equals("custoBaixasExtras")) {
				b = new ValorRelatorioIndicadores(fechamento.getCustoBaixasExtras()).bigDecimal();
			} else if (propriedade.equals("valorConsumo")) {
				b = new ValorRelatorioIndicadores(fechamento.getValorConsumo()).bigDecimal();
			} else if (propriedade.equals("receita")){
				b = new ValorRelatorioIndicadores(fechamento.getReceita()).bigDecimal();
			}

			if (propriedade.equals("totalEfetivosCafe")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getTotalEfetivosCafeLeito()).bigDecimal());
			} else if (propriedade.equals("totalEfetivosAlmoco")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getTotalEfetivosAlmocoLeito()).bigDecimal());
			} else if (propriedade.equals("totalEfetivosJantar")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getTotalEfetivosJantarLeito()).bigDecimal());
			} else if (propriedade.equals("custoCafe")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getCustoCafeLeito()).bigDecimal());
			} else if (propriedade.equals("custoAlmoco")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getCustoAlmocoLeito()).bigDecimal());
			} else if (propriedade.equals("custoJantar")) {
				return b.add(new ValorRelatorioIndicadores(fechamento.getCustoJantarLeito()).bigDecimal());
			} 
			
			return b;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return new BigDecimal(-1);
		}
	}
	
	/**
	 * Checks the history first and the closing of every unit second, returning without output if
	 * either says so. It then builds the ranking PDF once and, for each unit from
	 * findAllComRancho, one chart PDF per automatic indicator. Each unit's files are written
	 * before the next unit is handled, and salvar runs only after all of them. An exception from
	 * any unit stops the run before the month is recorded, so a later call redoes the whole month
	 * and overwrites files already written.
	 */
	@Override
	public void gerarRelatoriosAutomaticamente( Integer ano, Integer mes) throws UnidadeSemFecharMesException,
																				  Exception {
		FechamentoManagerNacional fechamentoManager = fechamentoFactory.createManager();
		HistoricoExecucaoRelatorioAutomaticoManager historicoManager = new HistoricoExecucaoRelatorioAutomaticoFactory().createManager();
		
		if (historicoManager.jaGerouRelatorio(mes, ano)) {
			System.out.println("Ja foram gerados os indicadores para: " + mes + "/" + ano);
			return;
		}
		
		boolean graficoDeLinhas = false;
		String tituloRelatorio = "Indicadores de Gestão";
		
		// Returns silently, like the history check, so the caller cannot tell a skipped month from
		// a finished one.
		if (!fechamentoManager.todasAsUnidadesFecharamMes(mes, ano)){
			return;
		}
		
		
		//Coletar dados 
		List<IndicadorVO> indicadores = IndicadoresSimplificadoService.obterIndicadoresGeracaoRelatorioAutomatico();
		
		// Built once, and the same bytes are reused in every unit's map, because the ranking
		// covers all participating units for the month.
		byte[] relatorioRanking = gerarRelatorioRanking(mes,ano);
		
		for (OrganizacaoMilitarNacional organizacaoMilitar : organizacaoMilitarFactory.createManager().findAllComRancho()) {
			HashMap<String, byte[]> relatoriosOM = new HashMap<String, byte[]>();
			for (IndicadorVO indicador : indicadores) {				
				// The system-average switch plus the unit's own region; together with the unit and
				// its type below, each chart compares the unit with its region, its type and the
				// whole system.
				List<Regiao> regiaoSelecionada = gerarRegioes(organizacaoMilitar);
				
				// Always a bar chart with an empty subtitle, since graficoDeLinhas stays false.
				BufferedImage bufferedImage = gerarGraficoPorMesAnoFechamento(	indicador, graficoDeLinhas, 
						Arrays.asList(organizacaoMilitar), regiaoSelecionada,
						Arrays.asList(organizacaoMilitar.getTipoOrganizacaoMilitar()), 
						ano, mes, tituloRelatorio,
						"");
				
				// The report name is both the map key and the file name, so two indicators sharing
				// a name leave only the later PDF.
				String nomePDF = indicador.getNomeRelatorio();
				HashMap<String, Object> parametros = new HashMap<String, Object>();
				parametros.put("chartImage", bufferedImage);
				parametros.put("chartTitle", tituloRelatorio);
				JRDataSource dataSource = new JREmptyDataSource();
				// The chart template gets its image and title as parameters, with an empty data
				// source.
				relatoriosOM.put(nomePDF, criarRelatorio(parametros, dataSource,"relatorio_grafico"));
				
			}
			
			// Put after the indicator loop, so an indicator report named ranking_ug would be
			// replaced by the ranking.
			relatoriosOM.put(RELATORIO_RANKING, relatorioRanking );
			
			String caminho = criarEstruturaDePastasParaSeremSalvosDocumentos(organizacaoMilitar, mes, ano);
			gravarRelatoriosEmPasta(relatoriosOM, caminho);
		}

		historicoManager.salvar(mes, ano);
		
	}

	/**
	 * Ranks the units from buscarOrganizacoesQueParticipamRanking for the month, with empty second
	 * and third filter lists. It fills the ranking template with one row per position, passing
	 * month and year as strings.
	 */
	private byte[] gerarRelatorioRanking(int mes, int ano) {
		RankingService ranking = new RankingService();
		List<PosicaoRankingVO> listaPosicoes = ranking.consultaRankingPosicoes( organizacaoMilitarFactory.createManager().buscarOrganizacoesQueParticipamRanking()
																		, new ArrayList<>()
																		, new ArrayList<>()
																		, mes,	 ano);
		
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(listaPosicoes);
		HashMap<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("mes", String.valueOf(mes));
		parametros.put("ano", String.valueOf(ano));
		
		return criarRelatorio(parametros, dataSource,"relatorio_ranking");
	}

	@SuppressWarnings("deprecation")
	private String criarEstruturaDePastasParaSeremSalvosDocumentos(OrganizacaoMilitarNacional organizacaoMilitar, int mesAtual, int anoAtual) {
		PropriedadeManager propriedade = new PropriedadeManagerFactory().createManager();
		// The stored value is joined directly to the unit acronym, so it needs its own trailing
		// separator. The folder becomes that prefix, the acronym, the year and the month name from
		// DataUtil.getNomeMes.
		String caminhoArquivo = propriedade.encontrarValor("caminhoRelatorios");
		String nomeMes = DataUtil.getNomeMes(mesAtual);
		caminhoArquivo += organizacaoMilitar.getSigla() + "/" + anoAtual + "/" + nomeMes + "/";
		
		// mkdirs creates any missing parents; an existing folder is reused as it is.
		File file = new File(caminhoArquivo);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		return caminhoArquivo;
	}
	
	private void gravarRelatoriosEmPasta(HashMap<String, byte[]> relatoriosOM,
			String caminho) {
		
		// Each entry is written as its name plus .pdf, replacing any file of that name in the
		// folder.
		for (String nomePDF : relatoriosOM.keySet()) {
			
			byte[] report = relatoriosOM.get(nomePDF);
			try {
				FileOutputStream fos = new FileOutputStream(caminho + nomePDF + ".pdf");
				DataOutputStream dos = new DataOutputStream(fos);
				dos.write(report);
				
				dos.close();
				fos.close();

			} catch (IOException e) {
				// Wrapping as unchecked stops the run before the month is recorded in the history.
				System.out.println("File error: " + e.getMessage());
				throw new RuntimeException( e );
			}
		}
	}

	/**
	 * The first entry is a synthetic region that only switches on the system average. The second,
	 * when the unit has one, is the unit's own region, which gets a regional average line.
	 */
	private List<Regiao> gerarRegioes(OrganizacaoMilitarNacional organizacaoMilitar) {
		List<Regiao> regiaoSelecionada = new ArrayList<Regiao>();
		Regiao regiaoMediaSistema = RegiaoService.criarRegiao();
		regiaoMediaSistema.setRegiao("Média Sistema");
		regiaoSelecionada.add(regiaoMediaSistema);
		if (organizacaoMilitar.getRegiao() != null)
			regiaoSelecionada.add(organizacaoMilitar.getRegiao());
		return regiaoSelecionada;
	}
	
	/**
	 * Renders a template from the "nacional" folder, joined with the platform file separator, to
	 * PDF bytes through RelatorioUtilitario. Any failure is printed and rethrown unchecked, which
	 * stops the monthly run before the month is recorded.
	 */
	private byte[] criarRelatorio(HashMap<String, Object> parametros,
								 JRDataSource dataSource,
								 String nomeRelatorio) {
		byte[] report = null;
		String sep = System.getProperty("file.separator");
		try{			
			report = RelatorioUtilitario.print("nacional" + sep + nomeRelatorio, parametros, RelatorioUtilitario.ACTION_PDF, dataSource);
		} catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException( e );
		}
		return report;
	}
	
}
