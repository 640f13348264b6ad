/*
 * Read-only view of a unit's monthly closing. It exposes the month, year, unit, monthly
 * orientation and rancho chief, plus the month's score, costs and meal counts.
 */
package cylaza.nacional.model.bean;

import java.math.BigDecimal;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

/**
 * Fechamento mensal do rancho de uma unidade.
 */
public interface FechamentoUnidadeMilitarNacional {

	int getMesFechamento();

	int getAnoFechamento();

	OrganizacaoMilitarNacional getOrganizacaoMilitar();

	OrientacaoMensal getOrientacaoMensal();

	String getChefeRancho();

	String getEmailChefeRancho();

	/**
	 * RankingService orders units by this value, highest first; a null value breaks that sort.
	 */
	Integer getPontuacao();

	BigDecimal getDisponibilidadeFinanceira1();

	BigDecimal getDisponibilidadeFinanceira2();

	BigDecimal getQualificacaoTabelaCeafa();

	Integer getTotalDiasAtraso();

	BigDecimal getCustoBaixasExtras();

	BigDecimal getValorConsumo();

	BigDecimal getReceita();

	Integer getTotalEfetivosCafeLeito();

	Integer getTotalEfetivosAlmocoLeito();

	Integer getTotalEfetivosJantarLeito();

	BigDecimal getCustoCafeLeito();

	BigDecimal getCustoAlmocoLeito();

	BigDecimal getCustoJantarLeito();
}
