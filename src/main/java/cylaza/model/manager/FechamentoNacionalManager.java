/*
 * Reads the latest national monthly closing and closes a month, taking mes, then ano, then the
 * user id.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import cylaza.nacional.model.bean.FechamentoNacional;

public interface FechamentoNacionalManager {

	FechamentoNacional findUltimoFechamento() throws DataNotFoundException;

	void fecharMes(int mesFechamentoAtual, int anoFechamentoAtual, int idUsuarioLogado);
}
