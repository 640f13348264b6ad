package cylaza.nacional.model.bean;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * Orientacao do mes ao chefe do rancho e a resposta dele.
 */
public interface OrientacaoMensal {

	void setFechamentoUnidadeMilitarNacional(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional);

	void setOrganizacaoMilitarNacional(OrganizacaoMilitarNacional organizacaoMilitarNacional);

	String getAvaliacao();

	void setAvaliacao(String avaliacao);

	String getResposta();

	void setResposta(String resposta);
}
