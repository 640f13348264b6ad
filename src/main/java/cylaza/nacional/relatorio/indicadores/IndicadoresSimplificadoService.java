/*
 * Builds a fixed static catalog of indicators once, when the class loads, and answers questions
 * about each entry. Absolute entries read one property. Relative entries pair a numerator with a
 * denominator entry, and both parts are added to the catalog just before the ratio. Callers get a
 * copy of the list and inspect entries through the static getters.
 */
package cylaza.nacional.relatorio.indicadores;

import static cylaza.nacional.relatorio.indicadores.UnidadeMedidaIndicadorVO.DIAS;
import static cylaza.nacional.relatorio.indicadores.UnidadeMedidaIndicadorVO.REAIS;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogo dos indicadores dos fechamentos.
 */
public class IndicadoresSimplificadoService {

	/**
	 * Filled only by the static block; the order in which entries are added is the catalog order.
	 */
	private static final List<IndicadorVO> INDICADORES = new ArrayList<IndicadorVO>();

	static {
		absoluto("Disponibilidade Financeira 1", "disponibilidadeFinanceira1", REAIS);
		absoluto("Disponibilidade Financeira 2", "disponibilidadeFinanceira2", REAIS);
		absoluto("Qualificação na Tabela CEAFA", "qualificacaoTabelaCeafa", null);
		absoluto("Pontuação", "pontuacao", null);
		absoluto("Total de Dias de Atraso", "totalDiasAtraso", DIAS);
		absoluto("Custo das Baixas Extras", "custoBaixasExtras", REAIS);
		absoluto("Valor do Consumo", "valorConsumo", REAIS);
		absoluto("Receita", "receita", REAIS);
		// Java evaluates arguments first, so "Custo do Café" and "Efetivo no Café" are appended
		// before the ratio entry. The catalog ends with 8 absolute entries followed by three such
		// triples, 17 entries in all.
		relativo("Custo por Comensal no Café", "custoComensalCafe", absoluto("Custo do Café", "custoCafe", REAIS), absoluto("Efetivo no Café", "totalEfetivosCafe", null));
		relativo("Custo por Comensal no Almoço", "custoComensalAlmoco", absoluto("Custo do Almoço", "custoAlmoco", REAIS), absoluto("Efetivo no Almoço", "totalEfetivosAlmoco", null));
		relativo("Custo por Comensal no Jantar", "custoComensalJantar", absoluto("Custo do Jantar", "custoJantar", REAIS), absoluto("Efetivo no Jantar", "totalEfetivosJantar", null));
	}

	private static IndicadorVO absoluto(String descricao, String propriedade, UnidadeMedidaIndicadorVO unidadeMedida) {
		// The property doubles as the report name. Both ratio parts are null, which is what
		// isAbsoluto tests.
		return adicionar(new IndicadorVO(descricao, propriedade, propriedade, unidadeMedida, null, null));
	}

	private static void relativo(String descricao, String nomeRelatorio, IndicadorVO numerador, IndicadorVO denominador) {
		// A relative entry has no property and no unit of its own, so getUnidadeMedida returns
		// null for it.
		adicionar(new IndicadorVO(descricao, null, nomeRelatorio, null, numerador, denominador));
	}

	/**
	 * Returns the entry so that the result of absoluto can be passed straight into relativo.
	 */
	private static IndicadorVO adicionar(IndicadorVO indicador) {
		INDICADORES.add(indicador);
		return indicador;
	}

	public static boolean isAbsoluto(IndicadorVO indicador) {
		// Only the numerator is checked, because every relativo call here passes two non-null
		// parts.
		return indicador.numerador == null;
	}

	public static IndicadorVO getNumerador(IndicadorVO indicador) {
		return indicador.numerador;
	}

	public static IndicadorVO getDenominador(IndicadorVO indicador) {
		return indicador.denominador;
	}

	public static UnidadeMedidaIndicadorVO getUnidadeMedida(IndicadorVO indicador) {
		return indicador.unidadeMedida;
	}

	/**
	 * Todos os indicadores, na ordem do catalogo.
	 */
	public static List<IndicadorVO> obterIndicadoresGeracaoRelatorioAutomatico() {
		// Returns a fresh copy on each call, so callers may reorder or trim it without changing
		// the catalog. The entries themselves are shared.
		return new ArrayList<IndicadorVO>(INDICADORES);
	}
}
