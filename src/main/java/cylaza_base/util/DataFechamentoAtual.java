/*
 * Immutable pair of month and year. The constructor takes the month first, and neither value is
 * range-checked.
 */
package cylaza_base.util;

import java.io.Serializable;

/**
 * Mes e ano de um fechamento.
 */
public class DataFechamentoAtual implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int mes;
	private final int ano;

	public DataFechamentoAtual(int mes, int ano) {
		this.mes = mes;
		this.ano = ano;
	}

	public int getMes() {
		return mes;
	}

	public int getAno() {
		return ano;
	}
}
