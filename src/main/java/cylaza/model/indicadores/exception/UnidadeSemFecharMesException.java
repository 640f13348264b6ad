package cylaza.model.indicadores.exception;

/**
 * Alguma unidade ainda nao fechou o mes.
 */
public class UnidadeSemFecharMesException extends Exception {

	private static final long serialVersionUID = 1L;
}
