/*
 * Looks up a stored configuration value by property name.
 */
package cylaza.model.manager;

public interface PropriedadeManager {

	String encontrarValor(String nome);
}
