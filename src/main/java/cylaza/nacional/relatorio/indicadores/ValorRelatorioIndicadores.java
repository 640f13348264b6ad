package cylaza.nacional.relatorio.indicadores;

import java.math.BigDecimal;

/**
 * Um valor numerico de um fechamento; sem valor conta como zero.
 */
public class ValorRelatorioIndicadores {

	private final Number valor;

	public ValorRelatorioIndicadores(Number valor) {
		this.valor = valor;
	}

	public BigDecimal bigDecimal() {
		return valor == null ? BigDecimal.ZERO : new BigDecimal(valor.toString());
	}
}
