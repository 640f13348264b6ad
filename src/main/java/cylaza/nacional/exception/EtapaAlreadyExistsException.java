package cylaza.nacional.exception;

/**
 * O efetivo ja tem ajuste de etapa no periodo.
 */
public class EtapaAlreadyExistsException extends Exception {

	private static final long serialVersionUID = 1L;
}
