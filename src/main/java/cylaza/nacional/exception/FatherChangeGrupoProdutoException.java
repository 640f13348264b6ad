package cylaza.nacional.exception;

/**
 * Codigo 1: o pai tem produtos; 2: a arvore do filho tem produtos; 3: o filho tem codigo SIAFI.
 */
public class FatherChangeGrupoProdutoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int codigo;

	public FatherChangeGrupoProdutoException(int codigo) {
		super("codigo " + codigo);
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}
}
