/*
 * Looks up the FechamentoManagerNacional bean by its local JNDI name through
 * ManagerFactory.createManager.
 */
package cylaza.model.manager.factory;

import cylaza.model.manager.FechamentoManagerNacional;

public class FechamentoManagerNacionalFactory extends ManagerFactory<FechamentoManagerNacional> {

	public FechamentoManagerNacionalFactory() {
		super("FechamentoManagerNacionalBean/local");
	}
}
