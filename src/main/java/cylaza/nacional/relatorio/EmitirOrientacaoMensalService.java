/*
 * Contract for issuing a monthly guidance text for a unit's closing and for mailing given content
 * and subject about that closing. Both calls report failure through
 * EmitirOrientacaoMensalException.
 */
package cylaza.nacional.relatorio;

import cylaza.nacional.exception.EmitirOrientacaoMensalException;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;

public interface EmitirOrientacaoMensalService {

	void emitir(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional, String orientacao) throws EmitirOrientacaoMensalException;

	void sendMail(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional, String conteudoEmail, String subjectEmail) throws EmitirOrientacaoMensalException;
}
