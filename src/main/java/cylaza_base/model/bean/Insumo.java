/*
 * Requires every Insumo implementation to expose only its TipoInsumo, read-only.
 */
package cylaza_base.model.bean;

public interface Insumo {

	TipoInsumo getTipoInsumo();
}
