/*
 * Serializable holder of the month, year and unit criteria passed to
 * FechamentoNacionalService.findFechamentoNacional.
 */
package cylaza.nacional.relatorio;

import java.io.Serializable;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * Filtro dos fechamentos das unidades; campo nulo nao filtra.
 */
public class FechamentoNacionalFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The month is a String and the year an Integer, so either can be left null on its own. The
	 * unit is compared by its id through OrganizacaoMilitarNacional.equals.
	 */
	private String mes;
	private Integer ano;
	private OrganizacaoMilitarNacional organizacaoMilitarNacional;

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		this.ano = ano;
	}

	public OrganizacaoMilitarNacional getOrganizacaoMilitarNacional() {
		return organizacaoMilitarNacional;
	}

	public void setOrganizacaoMilitarNacional(OrganizacaoMilitarNacional organizacaoMilitarNacional) {
		this.organizacaoMilitarNacional = organizacaoMilitarNacional;
	}
}
