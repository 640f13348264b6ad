/*
 * Contract to fetch a unit's monthly guidance for a month and year and to record the unit's answer
 * to it. Both calls name the guidance by unit, month and year, and both report failure through one
 * exception type.
 */
package cylaza.nacional.relatorio;

import cylaza.nacional.exception.ResponderOrientacaoMensalServiceException;
import cylaza.nacional.model.bean.OrientacaoMensal;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

public interface ResponderOrientacaoMensalService {

	OrientacaoMensal findOrientacaoMensal(OrganizacaoMilitarNacional organizacaoMilitarNacional, Integer mes, Integer ano) throws ResponderOrientacaoMensalServiceException;

	void responderOrientacalMensal(OrganizacaoMilitarNacional organizacaoMilitarNacional, Integer mes, Integer ano, String resposta) throws ResponderOrientacaoMensalServiceException;
}
