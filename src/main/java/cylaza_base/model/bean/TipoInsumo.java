/*
 * Kinds of input; PREPARACAO is the only value defined.
 */
package cylaza_base.model.bean;

public enum TipoInsumo {
	PREPARACAO
}
