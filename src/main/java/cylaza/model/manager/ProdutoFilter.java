/*
 * Serializable holder for the product name taken by findProdutos(ProdutoFilter).
 */
package cylaza.model.manager;

import java.io.Serializable;

/**
 * Filtro dos produtos pelo nome.
 */
public class ProdutoFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
