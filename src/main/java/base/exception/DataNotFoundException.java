package base.exception;

/**
 * Lancada quando uma consulta nao encontra dados.
 */
public class DataNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;
}
