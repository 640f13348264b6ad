package cylaza_base.model.bean;

import cylaza.nacional.model.bean.InsumoNacional;

/**
 * Outro produto ja tem a mesma descricao, que e a mensagem.
 */
public class ProdutoDuplicadoException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProdutoDuplicadoException(InsumoNacional insumo) {
		super(insumo.getDescricao());
	}
}
