package cylaza.nacional.model.bean;

import java.util.Date;

import cylaza_base.model.bean.Efetivo;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * Ajuste de etapa: as refeicoes de um efetivo num dia, pagas a outra unidade.
 */
public interface AjusteEtapa {

	Integer getIdAjusteEtapa();

	Efetivo getEfetivo();

	void setEfetivo(Efetivo efetivo);

	OrganizacaoMilitarNacional getOrganizacaoMilitarDestino();

	void setOrganizacaoMilitarDestino(OrganizacaoMilitarNacional organizacaoMilitarDestino);

	Date getData();

	void setData(Date data);

	Date getDataInicio();

	Date getDataFim();

	boolean getEmailEnviado();

	void setEmailEnviado(boolean emailEnviado);

	String getUsuarioLogadoMisto();

	void setUsuarioLogadoMisto(String usuarioLogadoMisto);
}
