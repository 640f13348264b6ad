/*
 * Immutable row of the ranking report: position, unit sigla and score, all set once in the
 * constructor.
 */
package cylaza.model.ranking;

import java.io.Serializable;

/**
 * Uma linha do relatorio de ranking.
 */
public class PosicaoRankingVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1; RankingService numbers the rows in descending score order.
	 */
	private final Integer posicao;
	private final String sigla;
	private final Integer pontuacao;

	public PosicaoRankingVO(Integer posicao, String sigla, Integer pontuacao) {
		this.posicao = posicao;
		this.sigla = sigla;
		this.pontuacao = pontuacao;
	}

	public Integer getPosicao() {
		return posicao;
	}

	public String getSigla() {
		return sigla;
	}

	public Integer getPontuacao() {
		return pontuacao;
	}
}
