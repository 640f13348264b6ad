package cylaza.nacional.exception;

/**
 * Codigo 1: sem fechamento; 2: o fechamento ja tem orientacao; 3: falha no envio do e-mail.
 */
public class EmitirOrientacaoMensalException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int codigo;

	public EmitirOrientacaoMensalException(int codigo) {
		super("codigo " + codigo);
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}
}
