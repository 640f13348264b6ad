/*
 * Immutable catalog entry for an indicator. It holds a description, the property it reads, the
 * name used in reports, a unit and, for relative indicators, the numerator and denominator entries
 * it divides.
 */
package cylaza.nacional.relatorio.indicadores;

import java.io.Serializable;

/**
 * Um indicador do catalogo de IndicadoresSimplificadoService. O relativo e numerador / denominador
 * e nao tem propriedade.
 */
public class IndicadorVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String descricao;
	private final String propriedade;
	private final String nomeRelatorio;
	/**
	 * These fields are package-private. Outside the package they are read only through the static
	 * getters of IndicadoresSimplificadoService.
	 */
	final UnidadeMedidaIndicadorVO unidadeMedida;
	final IndicadorVO numerador;
	final IndicadorVO denominador;

	/**
	 * Package-private, so entries can be built only inside this package, as the catalog does.
	 */
	IndicadorVO(String descricao, String propriedade, String nomeRelatorio, UnidadeMedidaIndicadorVO unidadeMedida, IndicadorVO numerador, IndicadorVO denominador) {
		this.descricao = descricao;
		this.propriedade = propriedade;
		this.nomeRelatorio = nomeRelatorio;
		this.unidadeMedida = unidadeMedida;
		this.numerador = numerador;
		this.denominador = denominador;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getPropriedade() {
		return propriedade;
	}

	public String getNomeRelatorio() {
		return nomeRelatorio;
	}
}
