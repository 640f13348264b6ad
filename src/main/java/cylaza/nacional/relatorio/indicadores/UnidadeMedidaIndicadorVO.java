/*
 * Units an indicator value can be expressed in: currency or days.
 */
package cylaza.nacional.relatorio.indicadores;

public enum UnidadeMedidaIndicadorVO {
	REAIS, DIAS
}
