package cylaza_base.model.bean;

/**
 * Outro produto ja tem a mesma descricao.
 */
public class ProdutoDuplicadoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Insumo insumo;

	public ProdutoDuplicadoException(Insumo insumo) {
		this.insumo = insumo;
	}

	public Insumo getInsumo() {
		return insumo;
	}
}
