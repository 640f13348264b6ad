/*
 * JPA entity behind FechamentoUnidadeMilitarNacional, read only through getters. The annotations
 * sit on the fields, which selects field access, so JPA sets the fields directly. Each row holds
 * one unit's figures for a month and year.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

@Entity
public class FechamentoUnidadeMilitarNacionalBean implements FechamentoUnidadeMilitarNacional, Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idFechamento;

	/**
	 * Primitive int, so these are never null, unlike the Integer figures below.
	 */
	private int mesFechamento;

	private int anoFechamento;

	/**
	 * Many closings may point at the same unit.
	 */
	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitar;

	/**
	 * Inverse side of the one-to-one: the join column lives on
	 * OrientacaoMensalBean.fechamentoUnidadeMilitarNacional, so only that field writes the link.
	 * targetEntity is needed because the field is typed by an interface.
	 */
	@OneToOne(mappedBy = "fechamentoUnidadeMilitarNacional", targetEntity = OrientacaoMensalBean.class)
	private OrientacaoMensal orientacaoMensal;

	private String chefeRancho;

	private String emailChefeRancho;

	/**
	 * Integer, so it can be null; RankingService sorts on it and would then throw
	 * NullPointerException.
	 */
	private Integer pontuacao;

	/**
	 * The decimal figures use BigDecimal, so they are held without binary floating-point rounding.
	 */
	private BigDecimal disponibilidadeFinanceira1;

	private BigDecimal disponibilidadeFinanceira2;

	private BigDecimal qualificacaoTabelaCeafa;

	private Integer totalDiasAtraso;

	private BigDecimal custoBaixasExtras;

	private BigDecimal valorConsumo;

	private BigDecimal receita;

	/**
	 * The counts and costs per meal (cafe, almoco, jantar) come in matching pairs of fields.
	 */
	private Integer totalEfetivosCafeLeito;

	private Integer totalEfetivosAlmocoLeito;

	private Integer totalEfetivosJantarLeito;

	private BigDecimal custoCafeLeito;

	private BigDecimal custoAlmocoLeito;

	private BigDecimal custoJantarLeito;

	public int getMesFechamento() {
		return mesFechamento;
	}

	public int getAnoFechamento() {
		return anoFechamento;
	}

	public OrganizacaoMilitarNacional getOrganizacaoMilitar() {
		return organizacaoMilitar;
	}

	public OrientacaoMensal getOrientacaoMensal() {
		return orientacaoMensal;
	}

	public String getChefeRancho() {
		return chefeRancho;
	}

	public String getEmailChefeRancho() {
		return emailChefeRancho;
	}

	public Integer getPontuacao() {
		return pontuacao;
	}

	public BigDecimal getDisponibilidadeFinanceira1() {
		return disponibilidadeFinanceira1;
	}

	public BigDecimal getDisponibilidadeFinanceira2() {
		return disponibilidadeFinanceira2;
	}

	public BigDecimal getQualificacaoTabelaCeafa() {
		return qualificacaoTabelaCeafa;
	}

	public Integer getTotalDiasAtraso() {
		return totalDiasAtraso;
	}

	public BigDecimal getCustoBaixasExtras() {
		return custoBaixasExtras;
	}

	public BigDecimal getValorConsumo() {
		return valorConsumo;
	}

	public BigDecimal getReceita() {
		return receita;
	}

	public Integer getTotalEfetivosCafeLeito() {
		return totalEfetivosCafeLeito;
	}

	public Integer getTotalEfetivosAlmocoLeito() {
		return totalEfetivosAlmocoLeito;
	}

	public Integer getTotalEfetivosJantarLeito() {
		return totalEfetivosJantarLeito;
	}

	public BigDecimal getCustoCafeLeito() {
		return custoCafeLeito;
	}

	public BigDecimal getCustoAlmocoLeito() {
		return custoAlmocoLeito;
	}

	public BigDecimal getCustoJantarLeito() {
		return custoJantarLeito;
	}
}
