/*
 * Exception for refusing a monthly answer; codigo names the reason: month not closed, month not
 * oriented, or already answered.
 */
package cylaza.nacional.exception;

public class ResponderOrientacaoMensalServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int MES_NAO_FECHADO = 1;
	public static final int MES_NAO_ORIENTADO = 2;
	public static final int MES_JA_RESPONDIDO = 3;

	private final int codigo;

	public ResponderOrientacaoMensalServiceException(int codigo) {
		// Passes a null cause; the message reads "codigo " followed by the number.
		this(codigo, null);
	}

	public ResponderOrientacaoMensalServiceException(int codigo, Throwable causa) {
		super("codigo " + codigo, causa);
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}
}
