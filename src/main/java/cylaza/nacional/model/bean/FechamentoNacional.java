package cylaza.nacional.model.bean;

import java.util.Date;

/**
 * Fechamento nacional de um mes, gravado por fechar_mes_nacional.
 */
public interface FechamentoNacional {

	int getMes();

	int getAno();

	int getIdUsuario();

	Date getDataInclusao();
}
